package com.zalvidex.p2p.model.act;

public class QianDaoJiLuActModel extends BaseActModel {
	/**
	 * The value is a single String and is not split or parsed here.
	 */
	private String jiluval = null;

	public String getJiluval() {
		return jiluval;
	}

	public void setJiluval(String jiluval) {
		this.jiluval = jiluval;
	}
}
