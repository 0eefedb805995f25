/*
 * Reads and writes typed values in the default SharedPreferences of the application returned by
 * App.getApplication, so values are shared across every caller in the app.
 */
package com.zalvidex.p2p.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvidex.p2p.application.App;

/**
 * 应用默认 SharedPreferences 的读写。putString 传 null 即删除该 key。
 */
public class PreferenceUtil {

	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(App.getApplication());
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit writes to storage synchronously, so the value is persisted when this returns;
		// each put opens its own editor.
		getPreferences().edit().putString(key, value).commit();
	}

	public static boolean getBool(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void putBool(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}
}
