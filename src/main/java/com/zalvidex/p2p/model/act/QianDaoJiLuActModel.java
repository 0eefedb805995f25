/*
 * Extends BaseActModel with one record text field, which is null until set.
 */
package com.zalvidex.p2p.model.act;

public class QianDaoJiLuActModel extends BaseActModel {
	/** 签到记录, JSON 数组的文本 */
	private String jiluval = null;

	public String getJiluval() {
		return jiluval;
	}

	public void setJiluval(String jiluval) {
		this.jiluval = jiluval;
	}
}
