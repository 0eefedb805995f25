// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.bean;

/** the share platforms the app names */
public enum SHARE_MEDIA {
	WEIXIN_CIRCLE
}
