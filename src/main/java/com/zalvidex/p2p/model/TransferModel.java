/*
 * Serializable record of one transfer entry that stores each value as a String, with a plain
 * getter and setter for each and no logic of its own. Amounts, rates, month counts and times are
 * all kept as text. A caller that needs to compare or sum them must parse them and handle null,
 * since every field starts as null. Several values come in raw and formatted pairs, such as
 * left_benjin and left_benjin_format, which the class keeps independent: setting one never updates
 * the other.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and bytes written with the earlier shape then fail to deserialize.
 */
public class TransferModel implements Serializable {
	
	/**
	 * These two fields have no initializer, unlike the rest, but Java still defaults them to null,
	 * so they behave the same as the fields set to null explicitly.
	 */
	private String left_benjin;// 剩余本金
	private String left_lixi;// 剩余利息
	private String dlid = null;
	private String sub_name = null;
	private String dltid = null;
	private String tras_status = null;
	private String tras_status_format = null;
	private String tras_status_op = null;
	private String repay_time = null;
	private String how_much_month = null;
	/**
	 * Kept apart from left_benjin; writing either one leaves the other unchanged, so code filling
	 * this model must set each one on its own.
	 */
	private String left_benjin_format = null;
	private String left_lixi_format = null;
	private String transfer_amount_format = null;
	private String final_repay_time_format = null;
	/**
	 * Held as plain text; nothing here checks that it is a well-formed URL.
	 */
	private String app_url = null;
	private String id = null;
	private String basic = null;
	private String record = null;
	private String info_yt = null;
	private String info_cs = null;
	/**
	 * Named like a list but typed as String, so any list it carries has to be parsed by whoever
	 * reads it.
	 */
	private String load_list = null;
	private String tuser_user_name = null;
	private String transfer_time_format = null;
	/**
	 * Rate as text with no range or format enforced, so an empty or non-numeric value passes
	 * through unchanged.
	 */
	private String rate = null;
	/**
	 * Also a String despite its list name; the reader must parse it.
	 */
	private String deal_transfer_repay_list = null;
	private String annual_income = null;
	private String next_repay_time_format = null;
	private String remain_time_format = null;
	private String transfer_income_format = null;
	/**
	 * Separate from id, dlid and dltid; the class ties none of these identifiers together.
	 */
	private String deal_id = null;
	/**
	 * Raw counterpart of transfer_income_format; like every field here it accepts null.
	 */
	private String transfer_income = null;

	/**
	 * Returns the stored text as is, or null when it was never set, so callers that parse it must
	 * check for null first.
	 */
	public String getLeft_benjin() {
		return left_benjin;
	}

	public void setLeft_benjin(String left_benjin) {
		this.left_benjin = left_benjin;
	}

	public String getLeft_lixi() {
		return left_lixi;
	}

	public void setLeft_lixi(String left_lixi) {
		this.left_lixi = left_lixi;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getTuser_user_name() {
		return tuser_user_name;
	}

	public void setTuser_user_name(String tuser_user_name) {
		this.tuser_user_name = tuser_user_name;
	}

	public String getTransfer_time_format() {
		return transfer_time_format;
	}

	public void setTransfer_time_format(String transfer_time_format) {
		this.transfer_time_format = transfer_time_format;
	}

	public String getLoad_list() {
		return load_list;
	}

	public void setLoad_list(String load_list) {
		this.load_list = load_list;
	}

	public String getInfo_yt() {
		return info_yt;
	}

	public void setInfo_yt(String info_yt) {
		this.info_yt = info_yt;
	}

	public String getInfo_cs() {
		return info_cs;
	}

	public void setInfo_cs(String info_cs) {
		this.info_cs = info_cs;
	}

	public String getBasic() {
		return basic;
	}

	public void setBasic(String basic) {
		this.basic = basic;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDlid() {
		return dlid;
	}

	public void setDlid(String dlid) {
		this.dlid = dlid;
	}

	public String getSub_name() {
		return sub_name;
	}

	public void setSub_name(String sub_name) {
		this.sub_name = sub_name;
	}

	public String getDltid() {
		return dltid;
	}

	public void setDltid(String dltid) {
		this.dltid = dltid;
	}

	public String getTras_status() {
		return tras_status;
	}

	public void setTras_status(String tras_status) {
		this.tras_status = tras_status;
	}

	public String getTras_status_op() {
		return tras_status_op;
	}

	public void setTras_status_op(String tras_status_op) {
		this.tras_status_op = tras_status_op;
	}

	public String getTras_status_format() {
		return tras_status_format;
	}

	public void setTras_status_format(String tras_status_format) {
		this.tras_status_format = tras_status_format;
	}

	public String getRepay_time() {
		return repay_time;
	}

	public void setRepay_time(String repay_time) {
		this.repay_time = repay_time;
	}

	/**
	 * Month count kept as text; callers comparing it numerically must parse it.
	 */
	public String getHow_much_month() {
		return how_much_month;
	}

	public void setHow_much_month(String how_much_month) {
		this.how_much_month = how_much_month;
	}

	public String getLeft_benjin_format() {
		return left_benjin_format;
	}

	public void setLeft_benjin_format(String left_benjin_format) {
		this.left_benjin_format = left_benjin_format;
	}

	public String getLeft_lixi_format() {
		return left_lixi_format;
	}

	public void setLeft_lixi_format(String left_lixi_format) {
		this.left_lixi_format = left_lixi_format;
	}

	public String getTransfer_amount_format() {
		return transfer_amount_format;
	}

	public void setTransfer_amount_format(String transfer_amount_format) {
		this.transfer_amount_format = transfer_amount_format;
	}

	public String getFinal_repay_time_format() {
		return final_repay_time_format;
	}

	public void setFinal_repay_time_format(String final_repay_time_format) {
		this.final_repay_time_format = final_repay_time_format;
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public String getDeal_transfer_repay_list() {
		return deal_transfer_repay_list;
	}

	public void setDeal_transfer_repay_list(String deal_transfer_repay_list) {
		this.deal_transfer_repay_list = deal_transfer_repay_list;
	}

	public String getAnnual_income() {
		return annual_income;
	}

	public void setAnnual_income(String annual_income) {
		this.annual_income = annual_income;
	}

	public String getNext_repay_time_format() {
		return next_repay_time_format;
	}

	public void setNext_repay_time_format(String next_repay_time_format) {
		this.next_repay_time_format = next_repay_time_format;
	}

	public String getRemain_time_format() {
		return remain_time_format;
	}

	public void setRemain_time_format(String remain_time_format) {
		this.remain_time_format = remain_time_format;
	}

	public String getTransfer_income_format() {
		return transfer_income_format;
	}

	public void setTransfer_income_format(String transfer_income_format) {
		this.transfer_income_format = transfer_income_format;
	}

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getTransfer_income() {
		return transfer_income;
	}

	public void setTransfer_income(String transfer_income) {
		this.transfer_income = transfer_income;
	}

}
