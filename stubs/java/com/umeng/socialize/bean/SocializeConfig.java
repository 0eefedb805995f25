// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

import com.umeng.socialize.sso.UMSsoHandler;

/** settings of one share service */
public class SocializeConfig {

	private boolean mShowToast = true;
	private List<UMSsoHandler> mSsoHandlers = new ArrayList<UMSsoHandler>();

	public void closeToast() {
		mShowToast = false;
	}

	public boolean isShowToast() {
		return mShowToast;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		mSsoHandlers.add(handler);
	}

	/** the handler waiting for the result of an authorisation started with this request code: none here, as no authorisation is ever started */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
