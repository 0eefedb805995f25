/*
 * Carries the user returned by login; RegisterActModel extends it unchanged, so any field added
 * here also appears in register responses.
 */
package com.zalvidex.p2p.model.act;

/**
 * 登录 (act login) 返回的用户信息
 */
public class LoginActModel extends BaseActModel {

	private String id = null;
	private String user_name = null;
	private String user_money = null;
	/**
	 * user_money and user_money_format are separate Strings filled independently from the
	 * response; nothing here derives one from the other, so they can disagree if the server sends
	 * mismatched values.
	 */
	private String user_money_format = null;
	private String user_avatar = null;
	private String is_invest = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_money() {
		return user_money;
	}

	public void setUser_money(String user_money) {
		this.user_money = user_money;
	}

	public String getUser_money_format() {
		return user_money_format;
	}

	public void setUser_money_format(String user_money_format) {
		this.user_money_format = user_money_format;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getIs_invest() {
		return is_invest;
	}

	public void setIs_invest(String is_invest) {
		this.is_invest = is_invest;
	}
}
