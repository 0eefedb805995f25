/*
 * Holds one page of MyAnxinbaoItemModel rows plus its PageModel; item is null rather than empty
 * when absent, so check it before iterating or sizing.
 */
package com.zalvidex.p2p.model.act;

import com.zalvidex.p2p.model.MyAnxinbaoItemModel;
import com.zalvidex.p2p.model.PageModel;
import java.util.List;

/**
 * 我的安心宝(act uc_plan_anxinbao)
 */
public class SimpleMyAnxinbaoActModel extends BaseActModel {

	private List<MyAnxinbaoItemModel> item = null;
	private PageModel page = null;

	public List<MyAnxinbaoItemModel> getItem() {
		return item;
	}

	public void setItem(List<MyAnxinbaoItemModel> item) {
		this.item = item;
	}

	public PageModel getPage() {
		return page;
	}

	public void setPage(PageModel page) {
		this.page = page;
	}

}
