// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public String targetUrl;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}
}
