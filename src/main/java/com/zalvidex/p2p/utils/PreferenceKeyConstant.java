package com.zalvidex.p2p.utils;

/**
 * SharedPreferences中保存的Key值.
 */
public class PreferenceKeyConstant {
	
	/** 首页上次请求滚屏图片的时间，和上次获取到的滚屏图片信息*/
	public static final String HOME_PAGE_SCROLL_PIC = "www.weiwei.HOME_PAGE_SCROLL_PIC";
}
