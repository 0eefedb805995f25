/*
 * Builds app folder paths under external storage when it is mounted, else under the app's private
 * files folder. setWorkPath must run first: it stores the context the fallback needs and fixes the
 * work folder that the tmp, database and picture getters extend, each making its folder on demand.
 */
package com.zalvidex.p2p.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
	
	private static final String TMP_PATH_NAME = "tmp";
	private static final String DB_PATH_NAME = "database";
	private static final String PIC_PATH_NAME = "picture";
	private static String mWorkPath = null;
	private static String mSDpath = null;
	private static Boolean mGetSDpath = false;
   
    private static Context mContext;
 
	/**
	 * Resolves the root once and caches it in mSDpath; it is resolved again only while the flag is
	 * false or the cached path is null.
	 */
	private static String getRootPath() {
		if (!mGetSDpath || mSDpath == null) {
			mGetSDpath = true;

			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (sdCardExist) {
				File sdDir = Environment.getExternalStorageDirectory();
				mSDpath = sdDir.toString();
			} else {
				// This branch reads mContext, so it relies on setWorkPath having stored the
				// context before calling here.
				mSDpath = mContext.getFilesDir().toString();
			}
		}
		return mSDpath;
	}
 
	/**
	 * FileUtil 工作目录，必须调用
	 */
	public static void setWorkPath(Context context, String appName) {
		mContext = context;
		if (getRootPath() != null) {
			// For example, root /sdcard and appName p2p give /sdcard/p2p.
			mWorkPath = mSDpath + "/" + appName;
		}
		File file = new File(mWorkPath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
 
	/**
	 * 获取工作目录
	 */
	public static String getWorkPath() {
		return mWorkPath;
	}
 
	/**
	 * 获取缓存目录
	 */
	public static String getTmpPath() {
		// mWorkPath is set only by setWorkPath, so that call must come before this and the other
		// getters.
		File file = new File(mWorkPath + "/" + TMP_PATH_NAME);
		if (!file.exists()) {
			file.mkdirs();
		}
		return mWorkPath + "/" + TMP_PATH_NAME;
	}
 
	/**
	 * 获取DB目录
	 */
	public static String getDBpath() {
		File file = new File(mWorkPath + "/" + DB_PATH_NAME);
		if (!file.exists()) {
			file.mkdirs();
		}
		return mWorkPath + "/" + DB_PATH_NAME;
	}
 
	/**
	 * 获取pic目录
	 */
	public static String getPicPath() {
		File file = new File(mWorkPath + "/" + PIC_PATH_NAME);
		if (!file.exists()) {
			file.mkdirs();
		}
		return mWorkPath + "/" + PIC_PATH_NAME;
	}
}
