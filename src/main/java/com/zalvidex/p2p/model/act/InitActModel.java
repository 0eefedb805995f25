/*
 * Carries the home init response: share and invite texts, account status and a nested index_list.
 * Status values arrive as Strings and are compared against literal markers rather than parsed, so
 * an absent key leaves null, which matches no marker. As a BaseActModel it should be read only
 * after response_code has been checked.
 */
package com.zalvidex.p2p.model.act;

import com.zalvidex.p2p.model.InitActIndex_listModel;

/**
 * 首页 init 接口的返回（同一份数据也按 SimpleHelpBorrowActModel 读取体验标和招财帮）.
 */
public class InitActModel extends BaseActModel {

	/**
	 * Fixed so serialized copies stay readable while the field set remains compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 分享好友的文字 */
	private String refmsg = null;
	/** 活动说明 */
	private String pro_msg = null;
	/** 未读消息条数 */
	private String count_num = null;
	/** 是否已实名，"0" 为未实名 */
	private String idcardpassed = null;
	/** 绑定的银行卡，"[]" 为未绑卡 */
	private String user_bank = null;
	/** "1" 时首页显示抽奖按钮 */
	private String dist_true = null;
	/** 邀请好友页面 */
	private String refurl = null;
	/** 分享出去的邀请链接 */
	private String refurl_app = null;
	/** 手机号 */
	private String mobile = null;
	/** 抽奖分享的链接 */
	private String disturl = null;
	/** 抽奖分享的文字 */
	private String distmsg = null;
	/**
	 * Nested payload for the home lists; unlike the other fields it is an object, so it is null
	 * when absent and must be checked before its members are read.
	 */
	private InitActIndex_listModel index_list = null;

	public String getRefmsg() {
		return refmsg;
	}

	public void setRefmsg(String refmsg) {
		this.refmsg = refmsg;
	}

	public String getPro_msg() {
		return pro_msg;
	}

	public void setPro_msg(String pro_msg) {
		this.pro_msg = pro_msg;
	}

	/**
	 * Kept as a String here while Uc_CenterActModel keeps its count_num as an int, so parse before
	 * comparing.
	 */
	public String getCount_num() {
		return count_num;
	}

	public void setCount_num(String count_num) {
		this.count_num = count_num;
	}

	public String getIdcardpassed() {
		return idcardpassed;
	}

	public void setIdcardpassed(String idcardpassed) {
		this.idcardpassed = idcardpassed;
	}

	public String getUser_bank() {
		return user_bank;
	}

	public void setUser_bank(String user_bank) {
		this.user_bank = user_bank;
	}

	public String getDist_true() {
		return dist_true;
	}

	public void setDist_true(String dist_true) {
		this.dist_true = dist_true;
	}

	public String getRefurl() {
		return refurl;
	}

	public void setRefurl(String refurl) {
		this.refurl = refurl;
	}

	public String getRefurl_app() {
		return refurl_app;
	}

	public void setRefurl_app(String refurl_app) {
		this.refurl_app = refurl_app;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDisturl() {
		return disturl;
	}

	public void setDisturl(String disturl) {
		this.disturl = disturl;
	}

	public String getDistmsg() {
		return distmsg;
	}

	public void setDistmsg(String distmsg) {
		this.distmsg = distmsg;
	}

	public InitActIndex_listModel getIndex_list() {
		return index_list;
	}

	public void setIndex_list(InitActIndex_listModel index_list) {
		this.index_list = index_list;
	}

}
