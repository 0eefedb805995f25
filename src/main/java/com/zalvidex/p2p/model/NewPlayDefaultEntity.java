/*
 * Serializable pair of int fields, month_def and money_def, with plain accessors; both read 0
 * until set, so an unset value and a zero look alike.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

public class NewPlayDefaultEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private int  month_def;
	private int money_def;
	public int getMonth_def() {
		return month_def;
	}
	public void setMonth_def(int month_def) {
		this.month_def = month_def;
	}
	public int getMoney_def() {
		return money_def;
	}
	public void setMoney_def(int money_def) {
		this.money_def = money_def;
	}
	
}
