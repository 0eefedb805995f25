/*
 * Carries one debt transfer listing between screens. Each server field is stored as a raw string,
 * null until its setter runs, and the class is serializable so the whole object can be passed as
 * one value. id and deal_id are separate fields holding separate values. No method here interprets
 * or formats any value.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

/**
 * 一条债权转让。deal_transfer_repay_list 是 JSON 数组的文本。
 */
public class TransferActItemModel implements Serializable {

	/**
	 * Java serialization checks this number on read, and a mismatch makes older serialized copies
	 * unreadable with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id = null;
	/**
	 * Separate from id, so one must not be used in place of the other.
	 */
	private String deal_id = null;
	private String name = null;
	private String user_id = null;
	private String transfer_amount = null;
	private String transfer_income = null;
	/**
	 * left_benjin and left_lixi are plain strings with no numeric check, so they must be parsed
	 * before any arithmetic.
	 */
	private String left_benjin = null;
	private String left_lixi = null;
	private String near_repay_time_format = null;
	private String annual_income = null;
	private String repay_time = null;
	private String remain_time_format = null;
	/**
	 * Stored as the unparsed text of a JSON array; any reader has to parse it and handle null or
	 * malformed text itself.
	 */
	private String deal_transfer_repay_list = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTransfer_amount() {
		return transfer_amount;
	}

	public void setTransfer_amount(String transfer_amount) {
		this.transfer_amount = transfer_amount;
	}

	public String getTransfer_income() {
		return transfer_income;
	}

	public void setTransfer_income(String transfer_income) {
		this.transfer_income = transfer_income;
	}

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

	public String getNear_repay_time_format() {
		return near_repay_time_format;
	}

	public void setNear_repay_time_format(String near_repay_time_format) {
		this.near_repay_time_format = near_repay_time_format;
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

	public String getRemain_time_format() {
		return remain_time_format;
	}

	public void setRemain_time_format(String remain_time_format) {
		this.remain_time_format = remain_time_format;
	}

	public String getDeal_transfer_repay_list() {
		return deal_transfer_repay_list;
	}

	public void setDeal_transfer_repay_list(String deal_transfer_repay_list) {
		this.deal_transfer_repay_list = deal_transfer_repay_list;
	}

}
