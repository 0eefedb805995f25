/*
 * Serializable record of one entry in the list carried by SimpleYueBiaoActModel. Each value, such
 * as the name, rates, minimum, multiple, amounts and progress, is kept as a String that starts as
 * null. The class does no parsing or checks, so numeric fields reach callers as text, and any
 * arithmetic or comparison needs a parse with a null check first.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

public class YueBiaoItemModel implements Serializable{

	/**
	 * Fixed at 1, so adding a field does not stop earlier serialized items from being read; the
	 * added fields then read back as null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String name = null;
	private String program_title = null;
	private String rate = null;
	private String investment_minimum = null;
	private String repay_time = null;
	/**
	 * Separate from rate; the two are stored and returned independently.
	 */
	private String yb_rate = null;
	private String id = null;
	private String borrow_amount = null;
	private String remain_time_format = null;
	/**
	 * Text only; nothing here checks that an amount is a multiple of it or that it is non-zero.
	 */
	private String investment_multiple = null;
	/**
	 * Progress as text with no range enforced, so out-of-range values pass through.
	 */
	private String progress_point = null;
	private String annual_income = null;
	/**
	 * Held apart from borrow_amount; setting one leaves the other unchanged.
	 */
	private String borrow_amount_app = null;

	public String getInvestment_multiple() {
		return investment_multiple;
	}

	public void setInvestment_multiple(String investment_multiple) {
		this.investment_multiple = investment_multiple;
	}

	public String getBorrow_amount() {
		return borrow_amount;
	}

	public void setBorrow_amount(String borrow_amount) {
		this.borrow_amount = borrow_amount;
	}

	public String getRemain_time_format() {
		return remain_time_format;
	}

	public void setRemain_time_format(String remain_time_format) {
		this.remain_time_format = remain_time_format;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProgram_title() {
		return program_title;
	}

	public void setProgram_title(String program_title) {
		this.program_title = program_title;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getInvestment_minimum() {
		return investment_minimum;
	}

	public void setInvestment_minimum(String investment_minimum) {
		this.investment_minimum = investment_minimum;
	}

	public String getRepay_time() {
		return repay_time;
	}

	public void setRepay_time(String repay_time) {
		this.repay_time = repay_time;
	}

	public String getYb_rate() {
		return yb_rate;
	}

	public void setYb_rate(String yb_rate) {
		this.yb_rate = yb_rate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProgress_point() {
		return progress_point;
	}

	public void setProgress_point(String progress_point) {
		this.progress_point = progress_point;
	}

	public String getAnnual_income() {
		return annual_income;
	}

	public void setAnnual_income(String annual_income) {
		this.annual_income = annual_income;
	}

	public String getBorrow_amount_app() {
		return borrow_amount_app;
	}

	public void setBorrow_amount_app(String borrow_amount_app) {
		this.borrow_amount_app = borrow_amount_app;
	}

}
