package com.zalvidex.p2p.model;

import com.zalvidex.p2p.model.act.BaseActModel;

import java.util.List;

/**
 * Every field starts null and stays null until set, so getItem and getPage may return null.
 */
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

	/**
	 * Returns the stored list itself, so a caller's changes show through this model.
	 */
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
