/*
 * Extends BaseActModel with an amount string, a list of YueBiaoItemModel entries and a PageModel;
 * all three start as null and stay null until set.
 */
package com.zalvidex.p2p.model;

import com.zalvidex.p2p.model.act.BaseActModel;

import java.util.List;

public class SimpleYueBiaoActModel extends BaseActModel {
	private String money = null;
	private List<YueBiaoItemModel> item = null;
	private PageModel page = null;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public List<YueBiaoItemModel> getItem() {
		return item;
	}

	public void setItem(List<YueBiaoItemModel> item) {
		this.item = item;
	}

	public PageModel getPage() {
		return page;
	}

	public void setPage(PageModel page) {
		this.page = page;
	}
}
