package com.zalvidex.p2p.model;

import com.zalvidex.p2p.model.act.BaseActModel;

public class UC_MobileActModle extends BaseActModel {

	/**
	 * The field is protected, so subclasses can read it directly without going through the
	 * accessors.
	 */
	protected String mobile = null;

	/**
	 * The accessors are getmobile and setmobile, in that exact lowercase form.
	 */
	public String getmobile() {
		return mobile;
	}

	public void setmobile(String mobile) {
		this.mobile = mobile;
	}

}
