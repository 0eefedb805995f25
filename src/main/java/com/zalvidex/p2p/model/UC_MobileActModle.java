/*
 * Adds a single mobile string to BaseActModel's fields, read and written through getmobile and
 * setmobile.
 */
package com.zalvidex.p2p.model;

import com.zalvidex.p2p.model.act.BaseActModel;

public class UC_MobileActModle extends BaseActModel {

	protected String mobile = null;

	public String getmobile() {
		return mobile;
	}

	public void setmobile(String mobile) {
		this.mobile = mobile;
	}

}
