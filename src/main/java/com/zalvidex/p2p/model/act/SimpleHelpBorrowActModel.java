/*
 * Extends BaseActModel with three int values, two single HelpBorrowItemModel entries, a list of
 * HelpBorrowItemModel entries and a PageModel. Fields are only stored and returned. Object fields
 * start as null and the ints as 0, so any field left unset reads back as null or 0.
 */
package com.zalvidex.p2p.model.act;

import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.model.PageModel;

import java.util.List;

public class SimpleHelpBorrowActModel extends BaseActModel {

	/**
	 * An int rather than a boolean; the class does not limit it to 0 and 1.
	 */
	private int is_old;

	private int is_plan_trial;

	private int is_invest;

	/**
	 * 计划
	 */
	private HelpBorrowItemModel plan_tiy = null;
	/**
	 * 计划试运行
	 */
	private HelpBorrowItemModel plan_trial = null;
	/**
	 * 散标
	 */
	private List<HelpBorrowItemModel> item = null;
	/**
	 * Null until set, even when item already holds entries.
	 */
	private PageModel page = null;

	public int getIs_old() {
		return is_old;
	}

	public void setIs_old(int is_old) {
		this.is_old = is_old;
	}

	public int getIs_plan_trial() {
		return is_plan_trial;
	}

	public void setIs_plan_trial(int is_plan_trial) {
		this.is_plan_trial = is_plan_trial;
	}

	public int getIs_invest() {
		return is_invest;
	}

	public void setIs_invest(int is_invest) {
		this.is_invest = is_invest;
	}

	public HelpBorrowItemModel getPlan_tiy() {
		return plan_tiy;
	}

	public void setPlan_tiy(HelpBorrowItemModel plan_tiy) {
		this.plan_tiy = plan_tiy;
	}

	public HelpBorrowItemModel getPlan_trial() {
		return plan_trial;
	}

	public void setPlan_trial(HelpBorrowItemModel plan_trial) {
		this.plan_trial = plan_trial;
	}

	public List<HelpBorrowItemModel> getItem() {
		return item;
	}

	public void setItem(List<HelpBorrowItemModel> item) {
		this.item = item;
	}

	public PageModel getPage() {
		return page;
	}

	public void setPage(PageModel page) {
		this.page = page;
	}
}
