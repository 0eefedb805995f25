/*
 * Serializable holder of the signed-in user's id, name, password and balance strings, plus a local
 * avatar path. The class has plain accessors and no logic of its own. Unlike the other fields,
 * benDiPic is public and has no accessor.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

/**
 * 本地保存的登录用户，由 App 保存和恢复。
 */
public class LocalUserModel implements Serializable {

	/**
	 * Saved copies are read back by Java serialization, which rejects them if this value has
	 * changed.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String userName;
	private String userPassword;
	private String userMoney;
	private String userMoneyFormat;
	/** 本地头像文件路径 */
	public String benDiPic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String getUserMoneyFormat() {
		return userMoneyFormat;
	}

	public void setUserMoneyFormat(String userMoneyFormat) {
		this.userMoneyFormat = userMoneyFormat;
	}
}
