// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.sso;

import android.content.Intent;

/** one share platform's handler */
public abstract class UMSsoHandler {

	/** adds the platform to the share board; there is no board here */
	public void addToSocialSDK() {
	}

	/** hands an authorisation result to the platform; none is ever started here */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
