/*
 * Carries the signin response; item stays raw JSON text that callers parse themselves, num must be
 * parsed before arithmetic, and t_sign_in is compared as text, with null meaning the key was
 * absent.
 */
package com.zalvidex.p2p.model.act;

/**
 * 我的积分(act signin)：积分、积分记录(JSON)、连续签到天数、今天是否已签到("1")
 */
public class JiFenActModel extends BaseActModel {

	private String score = null;
	private String item = null;
	private String num = null;
	private String t_sign_in = null;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getT_sign_in() {
		return t_sign_in;
	}

	public void setT_sign_in(String t_sign_in) {
		this.t_sign_in = t_sign_in;
	}

}
