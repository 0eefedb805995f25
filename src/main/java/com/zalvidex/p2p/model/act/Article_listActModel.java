/*
 * Wraps a single list of Article_listActListModel2 rows on top of the common response fields; list
 * is null, not empty, when the response omits it.
 */
package com.zalvidex.p2p.model.act;

import com.zalvidex.p2p.model.Article_listActListModel2;

import java.util.List;

/**
 * 文章列表（article_list）和站内消息列表（uc_msg）接口的返回.
 */
public class Article_listActModel extends BaseActModel {

	private static final long serialVersionUID = 1L;

	private List<Article_listActListModel2> list = null;

	public List<Article_listActListModel2> getList() {
		return list;
	}

	public void setList(List<Article_listActListModel2> list) {
		this.list = list;
	}

}
