/*
 * Serializable bean whose every field is a private string with a getter and setter that store and
 * return the value unchanged. The list field keeps text rather than parsed objects, so whoever
 * reads it builds any structure. Flag-like values such as is_lock, is_repay, is_start and
 * is_plan_only are strings too. Nothing here ties current_time, start_time, start_time_m3,
 * end_time or closedate to one another.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

public class MyHelpBorrowItemModel implements Serializable{
	
	/**
	 * Held at 1L so Java serialization still matches streams across compatible field changes;
	 * altering it causes InvalidClassException on data written earlier.
	 */
	private static final long serialVersionUID = 1L;
	
	private String program_title = null;           //产品名称
	private String lock_time = null;
	private String ly_loan_money = null;           //投资金额
	private String proceeds_rate_yuan = null;      //期望利率
	private String proceeds_rate_max = null;       //最大返利利率
	private String borrow_money = null;            //目标金额          
	private String closedate = null;               //结束时间
	private String periods = null;                 //期限
	private String titlename = null;               //标题名称 
	private String id = null;                      //计划ID
	/**
	 * plid is a separate string from id, and nothing here links or checks the two.
	 */
	private String plid = null;
	/** 交易记录, JSON 数组的文本 */
	private String list = null;
	private String is_lock = null;
	private String start_time_m3 = null;
	/**
	 * start_time, is_plan_only and end_time omit the null initializer but start as null all the
	 * same.
	 */
	private String start_time;
	private String is_plan_only;
	private String end_time;
	
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getIs_plan_only() {
		return is_plan_only;
	}
	public void setIs_plan_only(String is_plan_only) {
		this.is_plan_only = is_plan_only;
	}
	/**
	 * Reads proceeds_rate_app, which is declared further down; Java allows a method to use a field
	 * declared after it.
	 */
	public String getProceeds_rate_app() {
		return proceeds_rate_app;
	}
	public void setProceeds_rate_app(String proceeds_rate_app) {
		this.proceeds_rate_app = proceeds_rate_app;
	}
	/**
	 * current_time is stored text, not read from the clock, and holds only what a caller set.
	 */
	private String current_time = null;
	private String is_repay = null;
	private String is_start = null;
	
	private String proceeds_rate_app = null;
	public String getIs_lock() {
		return is_lock;
	}
	public void setIs_lock(String is_lock) {
		this.is_lock = is_lock;
	}
	public String getStart_time_m3() {
		return start_time_m3;
	}
	public void setStart_time_m3(String start_time_m3) {
		this.start_time_m3 = start_time_m3;
	}
	public String getCurrent_time() {
		return current_time;
	}
	public void setCurrent_time(String current_time) {
		this.current_time = current_time;
	}
	public String getIs_repay() {
		return is_repay;
	}
	public void setIs_repay(String is_repay) {
		this.is_repay = is_repay;
	}
	public String getIs_start() {
		return is_start;
	}
	public void setIs_start(String is_start) {
		this.is_start = is_start;
	}
	/**
	 * Returns the raw text as set, or null if it was never set. No parsing happens here, so
	 * callers parse it and handle malformed input.
	 */
	public String getList() {
		return list;
	}
	public void setList(String list) {
		this.list = list;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPeriods() {
		return periods;
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
	public String getTitlename() {
		return titlename;
	}
	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}
	public String getProgram_title() {
		return program_title;
	}
	public void setProgram_title(String program_title) {
		this.program_title = program_title;
	}
	public String getLock_time() {
		return lock_time;
	}
	public void setLock_time(String lock_time) {
		this.lock_time = lock_time;
	}
	public String getLy_loan_money() {
		return ly_loan_money;
	}
	public void setLy_loan_money(String ly_loan_money) {
		this.ly_loan_money = ly_loan_money;
	}
	public String getProceeds_rate_yuan() {
		return proceeds_rate_yuan;
	}
	public void setProceeds_rate_yuan(String proceeds_rate_yuan) {
		this.proceeds_rate_yuan = proceeds_rate_yuan;
	}
	public String getProceeds_rate_max() {
		return proceeds_rate_max;
	}
	public void setProceeds_rate_max(String proceeds_rate_max) {
		this.proceeds_rate_max = proceeds_rate_max;
	}
	public String getBorrow_money() {
		return borrow_money;
	}
	public void setBorrow_money(String borrow_money) {
		this.borrow_money = borrow_money;
	}
	public String getClosedate() {
		return closedate;
	}
	public void setClosedate(String closedate) {
		this.closedate = closedate;
	}
	public String getPlid() {
		return plid;
	}
	public void setPlid(String plid) {
		this.plid = plid;
	}
	
	
}
