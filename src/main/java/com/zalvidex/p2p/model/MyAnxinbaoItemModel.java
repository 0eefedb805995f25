/*
 * Serializable bean of nine private string fields, each with a getter and setter that store and
 * return the value as given, without parsing or validation. Values such as amount, ly_loan_money
 * and is_lock stay as text, so readers parse them themselves and must handle null, which every
 * field holds until it is set.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

public class MyAnxinbaoItemModel implements Serializable {
	/**
	 * A fixed UID keeps Java serialization compatible across added or removed fields; changing it
	 * breaks the reading of streams written earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String titlename;
	private String proceeds_rate_max;
	private String closedate;
	private String start_time_format;
	private String lock_time;
	/**
	 * is_lock is a string, not a boolean, and this class gives its values no meaning.
	 */
	private String is_lock;
	private String amount;
	private String ly_loan_money;
	private String periods;
	
	public String getPeriods() {
		return periods;
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
	public String getLy_loan_money() {
		return ly_loan_money;
	}
	public void setLy_loan_money(String ly_loan_money) {
		this.ly_loan_money = ly_loan_money;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getIs_lock() {
		return is_lock;
	}
	public void setIs_lock(String is_lock) {
		this.is_lock = is_lock;
	}
	public String getLock_time() {
		return lock_time;
	}
	public void setLock_time(String lock_time) {
		this.lock_time = lock_time;
	}
	public String getStart_time_format() {
		return start_time_format;
	}
	public void setStart_time_format(String start_time_format) {
		this.start_time_format = start_time_format;
	}
	public String getClosedate() {
		return closedate;
	}
	public void setClosedate(String closedate) {
		this.closedate = closedate;
	}
	public String getProceeds_rate_max() {
		return proceeds_rate_max;
	}
	public void setProceeds_rate_max(String proceeds_rate_max) {
		this.proceeds_rate_max = proceeds_rate_max;
	}
	public String getTitlename() {
		return titlename;
	}
	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}
	
	
	
}
