/*
 * Carries the loan summary of a uc_quick_refund response; Uc_Quick_RefundActModel holds one
 * instance in its deal field. Every field is a String that starts null and changes only through
 * its setter, so a key missing from the response leaves null behind.
 */
package com.zalvidex.p2p.model;

/**
 * 还款页顶部的借款信息(act uc_quick_refund 的 deal)
 */
public class Uc_Quick_RefundActDealModel {

	/**
	 * Values stay exactly as received: nothing here parses, checks or rounds them, so any
	 * arithmetic on an amount or rate must parse the text first and handle null.
	 */
	private String id = null;
	private String name = null;
	private String borrow_amount_format = null;
	private String rate = null;
	private String annual_income = null;
	private String repay_time = null;
	private String repay_money_format = null;
	private String need_remain_repay_money_format = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBorrow_amount_format() {
		return borrow_amount_format;
	}

	public void setBorrow_amount_format(String borrow_amount_format) {
		this.borrow_amount_format = borrow_amount_format;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getAnnual_income() {
		return annual_income;
	}

	public void setAnnual_income(String annual_income) {
		this.annual_income = annual_income;
	}

	public String getRepay_time() {
		return repay_time;
	}

	public void setRepay_time(String repay_time) {
		this.repay_time = repay_time;
	}

	public String getRepay_money_format() {
		return repay_money_format;
	}

	public void setRepay_money_format(String repay_money_format) {
		this.repay_money_format = repay_money_format;
	}

	public String getNeed_remain_repay_money_format() {
		return need_remain_repay_money_format;
	}

	public void setNeed_remain_repay_money_format(String need_remain_repay_money_format) {
		this.need_remain_repay_money_format = need_remain_repay_money_format;
	}

}
