/*
 * Serializable holder for a user's amount, a month count, an info string and a pending-withdrawal
 * flag; each field is read and written only through its plain getter and setter, with no checks or
 * derived values.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

public class NewPlayMoneyEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int minMonth;
	private double flag; // 是否有待审核的提现0.0 为没有 1.0为有待审核的提现
	/* 用户金额 */
	private String moeny;
	private String info;
	
	public int getMinMonth() {
		return minMonth;
	}
	public void setMinMonth(int minMonth) {
		this.minMonth = minMonth;
	}
	public double getFlag() {
		return flag;
	}
	public void setFlag(double flag) {
		this.flag = flag;
	}
	public String getMoeny() {
		return moeny;
	}
	public void setMoeny(String moeny) {
		this.moeny = moeny;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
}
