// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.utils;

/** the SDK's log, written to android.util.Log */
public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
