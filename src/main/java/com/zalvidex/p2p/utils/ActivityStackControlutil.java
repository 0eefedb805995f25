/*
 * Keeps a static list of live activities so finishProgram can close them all at once.
 */
package com.zalvidex.p2p.utils;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * 打开着的页面（BaseActivity 创建时加入、销毁时移除），用于退出程序。
 */
public class ActivityStackControlutil {

	private static final List<Activity> mActivities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		mActivities.add(activity);
	}

	public static void remove(Activity activity) {
		mActivities.remove(activity);
	}

	/** 关闭所有页面 */
	public static void finishProgram() {
		// Iterates a copy so remove calls made while finishing cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			activity.finish();
		}
		mActivities.clear();
	}
}
