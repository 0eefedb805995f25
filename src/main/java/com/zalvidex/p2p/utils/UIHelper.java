/*
 * Starts activities: an explicit screen by class, optionally finishing the caller, or a URL
 * through an ACTION_VIEW intent so the system picks a viewer.
 */
package com.zalvidex.p2p.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 页面跳转。
 */
public class UIHelper {

	/** 打开 cls 页面；isFinish 为 true 时关闭当前页面 */
	public static void showNormal(Context context, Class<?> cls, boolean isFinish) {
		context.startActivity(new Intent(context, cls));
		// A non-Activity context cannot be finished, so the flag only takes effect for activities.
		if (isFinish && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** 用浏览器打开网址 */
	public static void showHTML(Context context, String url) {
		// No NEW_TASK flag here, so this variant needs an Activity context.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** 用浏览器打开网址（context 不一定是 Activity） */
	public static void showHTMLContext(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-Activity context, such as the application, start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
