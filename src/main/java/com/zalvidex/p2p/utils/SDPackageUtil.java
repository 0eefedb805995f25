/*
 * Looks up package metadata through the PackageManager with flags 0, so only basic fields such as
 * versionCode are filled; a package that is not installed yields null.
 */
package com.zalvidex.p2p.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包信息。
 */
public class SDPackageUtil {

	/** 包 packageName 的信息，未安装时返回 null */
	public static PackageInfo getCurrentAppPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
