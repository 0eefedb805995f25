/*
 * Adds one pdata string to BaseActModel, null until set.
 */
package com.zalvidex.p2p.model.act;

public class RecharModel extends BaseActModel {

	private String pdata = null;

	public String getPdata() {
		return pdata;
	}

	public void setPdata(String pdata) {
		this.pdata = pdata;
	}
}
