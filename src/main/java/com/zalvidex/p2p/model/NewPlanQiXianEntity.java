/*
 * Serializable bean with string fields time, money, money_max, minrate, maxrate, minrate_2,
 * maxrate_2, pro_one and pro_every, and int fields month_tf, month_lp, flag_one and flag_erery.
 * Its accessors store and return values unchanged.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

public class NewPlanQiXianEntity implements Serializable {
	
	/**
	 * Needed for Java serialization, because HelpBorrowItemModel, which is itself Serializable,
	 * holds instances of this class in its mdata list.
	 */
	private static final long serialVersionUID = 1L;
	private String time;
	private String money ;
	private String money_max ;
	/**
	 * minrate with maxrate, and minrate_2 with maxrate_2, are unchecked strings; nothing ensures
	 * that the min does not exceed the max or that either parses.
	 */
	private String minrate ;
	private String maxrate;
	private String minrate_2;
	private String maxrate_2;
	private String pro_one;
	private String pro_every;
	public String getPro_one() {
		return pro_one;
	}
	public void setPro_one(String pro_one) {
		this.pro_one = pro_one;
	}
	public String getPro_every() {
		return pro_every;
	}
	public void setPro_every(String pro_every) {
		this.pro_every = pro_every;
	}
	public int getFlag_one() {
		return flag_one;
	}
	public void setFlag_one(int flag_one) {
		this.flag_one = flag_one;
	}
	/**
	 * Uses the field spelled flag_erery; both int flags read 0 when never set.
	 */
	public int getFlag_erery() {
		return flag_erery;
	}
	public void setFlag_erery(int flag_erery) {
		this.flag_erery = flag_erery;
	}
	private int month_tf ;
	private int month_lp ;
	private int flag_one;
	private int flag_erery;
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getMoney_max() {
		return money_max;
	}
	public void setMoney_max(String money_max) {
		this.money_max = money_max;
	}
	public String getMinrate() {
		return minrate;
	}
	public void setMinrate(String minrate) {
		this.minrate = minrate;
	}
	public String getMaxrate() {
		return maxrate;
	}
	public void setMaxrate(String maxrate) {
		this.maxrate = maxrate;
	}
	public String getMinrate_2() {
		return minrate_2;
	}
	public void setMinrate_2(String minrate_2) {
		this.minrate_2 = minrate_2;
	}
	public String getMaxrate_2() {
		return maxrate_2;
	}
	public void setMaxrate_2(String maxrate_2) {
		this.maxrate_2 = maxrate_2;
	}
	public int getMonth_tf() {
		return month_tf;
	}
	public void setMonth_tf(int month_tf) {
		this.month_tf = month_tf;
	}
	public int getMonth_lp() {
		return month_lp;
	}
	public void setMonth_lp(int month_lp) {
		this.month_lp = month_lp;
	}
	
	
}
