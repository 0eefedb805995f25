/*
 * Carries one installment row of a uc_quick_refund response; Uc_Quick_RefundActModel keeps these
 * in its loan_list in the order the parser fills it. Fields are Strings that default to null, so a
 * row missing a key exposes null rather than an empty or zero value.
 */
package com.zalvidex.p2p.model;

/**
 * 一期还款(act uc_quick_refund 的 loan_list)，has_repay "0" 未还 "1" 已还
 */
public class Uc_Quick_RefundActLoan_ListModel {

	/**
	 * Row key as sent; this class does not require it to be unique across the list.
	 */
	private String l_key = null;
	/**
	 * Read as text, not a boolean: compare with "1" or "0" using equals, since null (key absent)
	 * matches neither state.
	 */
	private String has_repay = null;
	private String repay_day_format = null;
	private String month_repay_money_format = null;
	private String month_manage_money_format = null;
	private String impose_money_format = null;
	/**
	 * The only amount with both a plain field and a _format twin on the next line; the two are
	 * separate Strings, so nothing here keeps them in step when either is set.
	 */
	private String month_need_all_repay_money = null;
	private String month_need_all_repay_money_format = null;
	private String month_has_repay_money_all_format = null;

	public String getL_key() {
		return l_key;
	}

	public void setL_key(String l_key) {
		this.l_key = l_key;
	}

	public String getHas_repay() {
		return has_repay;
	}

	public void setHas_repay(String has_repay) {
		this.has_repay = has_repay;
	}

	public String getRepay_day_format() {
		return repay_day_format;
	}

	public void setRepay_day_format(String repay_day_format) {
		this.repay_day_format = repay_day_format;
	}

	public String getMonth_repay_money_format() {
		return month_repay_money_format;
	}

	public void setMonth_repay_money_format(String month_repay_money_format) {
		this.month_repay_money_format = month_repay_money_format;
	}

	public String getMonth_manage_money_format() {
		return month_manage_money_format;
	}

	public void setMonth_manage_money_format(String month_manage_money_format) {
		this.month_manage_money_format = month_manage_money_format;
	}

	public String getImpose_money_format() {
		return impose_money_format;
	}

	public void setImpose_money_format(String impose_money_format) {
		this.impose_money_format = impose_money_format;
	}

	public String getMonth_need_all_repay_money() {
		return month_need_all_repay_money;
	}

	public void setMonth_need_all_repay_money(String month_need_all_repay_money) {
		this.month_need_all_repay_money = month_need_all_repay_money;
	}

	public String getMonth_need_all_repay_money_format() {
		return month_need_all_repay_money_format;
	}

	public void setMonth_need_all_repay_money_format(String month_need_all_repay_money_format) {
		this.month_need_all_repay_money_format = month_need_all_repay_money_format;
	}

	public String getMonth_has_repay_money_all_format() {
		return month_has_repay_money_all_format;
	}

	public void setMonth_has_repay_money_all_format(String month_has_repay_money_all_format) {
		this.month_has_repay_money_all_format = month_has_repay_money_all_format;
	}

}
