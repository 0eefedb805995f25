/*
 * Carries the personal centre response: account name and contact, balances, earnings, verification
 * state and bank data. Almost every field is a String kept as sent, so amounts must be parsed
 * before arithmetic and flags compared as text.
 */
package com.zalvidex.p2p.model.act;

/**
 * 个人中心 (act uc_center)
 */
public class Uc_CenterActModel extends BaseActModel {

	private String user_name = null;
	private String mobile = null;
	/**
	 * money and money_app are filled independently; nothing here derives one from the other.
	 */
	private String money = null;
	private String money_app = null;
	private String load_earnings = null;
	private String load_money = null;
	/**
	 * An int here, unlike the String count_num in InitActModel, so a missing value reads as 0
	 * rather than null.
	 */
	private int count_num = 0;
	private String is_effect = null;
	/**
	 * Same key as in InitActModel, where "0" marks an unverified user; compare as text.
	 */
	private String idcardpassed = null;
	private String real_name = null;
	/**
	 * real_name and idno are kept as sent; this class neither masks nor validates them.
	 */
	private String idno = null;
	/**
	 * user_bank and bank are separate Strings; in InitActModel a user_bank of "[]" means no card
	 * is bound.
	 */
	private String user_bank = null;
	private String bank = null;
	private String middle_url = null;
	private String chref = null;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney_app() {
		return money_app;
	}

	public void setMoney_app(String money_app) {
		this.money_app = money_app;
	}

	public String getLoad_earnings() {
		return load_earnings;
	}

	public void setLoad_earnings(String load_earnings) {
		this.load_earnings = load_earnings;
	}

	public String getLoad_money() {
		return load_money;
	}

	public void setLoad_money(String load_money) {
		this.load_money = load_money;
	}

	public int getCount_num() {
		return count_num;
	}

	public void setCount_num(int count_num) {
		this.count_num = count_num;
	}

	public String getIs_effect() {
		return is_effect;
	}

	public void setIs_effect(String is_effect) {
		this.is_effect = is_effect;
	}

	public String getIdcardpassed() {
		return idcardpassed;
	}

	public void setIdcardpassed(String idcardpassed) {
		this.idcardpassed = idcardpassed;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getUser_bank() {
		return user_bank;
	}

	public void setUser_bank(String user_bank) {
		this.user_bank = user_bank;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getMiddle_url() {
		return middle_url;
	}

	public void setMiddle_url(String middle_url) {
		this.middle_url = middle_url;
	}

	public String getChref() {
		return chref;
	}

	public void setChref(String chref) {
		this.chref = chref;
	}
}
