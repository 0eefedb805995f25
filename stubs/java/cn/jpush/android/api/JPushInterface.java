// Stand-in for the JPush push SDK (cn.jpush.android.api), served only as an AAR: no push service
// exists here; it only keeps whether the app stopped push.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private static boolean sStopped;

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void resumePush(Context context) {
		sStopped = false;
	}

	public static void stopPush(Context context) {
		sStopped = true;
	}

	public static boolean isPushStopped(Context context) {
		return sStopped;
	}
}
