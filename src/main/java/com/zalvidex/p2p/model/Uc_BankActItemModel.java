/*
 * Plain holder for one bound bank card: bank name, card number, holder's real name and img, all
 * strings that stay null until set.
 */
package com.zalvidex.p2p.model;

/**
 * 用户已绑定的银行卡（act uc_bank 的 item）
 */
public class Uc_BankActItemModel {

	private String bank_name = null;
	/**
	 * The card number is held as text, so leading zeros and length are kept as received.
	 */
	private String bankcard = null;
	private String real_name = null;
	private String img = null;

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBankcard() {
		return bankcard;
	}

	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
