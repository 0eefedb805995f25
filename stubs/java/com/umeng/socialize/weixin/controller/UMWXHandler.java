// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
