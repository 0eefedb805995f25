/*
 * Holds the process-wide application object and the logged-in user. onCreate publishes the
 * instance, sets up the work path, image loader and push service, then restores the user saved as
 * JSON in preferences. setmLocalUser writes every change back, so a login lasts across restarts.
 */
package com.zalvidex.p2p.application;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.common.ImageLoaderManager;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.utils.FileUtils;
import com.zalvidex.p2p.utils.PreferenceUtil;

/**
 * 应用：保存登录用户（本地持久化，下次启动恢复），启动前初始化工作目录、图片加载和推送。
 */
public class App extends Application {

	/** 本地用户在 SharedPreferences 中的 key */
	private static final String KEY_LOCAL_USER = "www.weiwei.LOCAL_USER";

	/** 本进程是否刚启动（InitActivity 据此决定是否进入手势验证） */
	public static boolean isFirstStart = true;

	private static App mApp;

	/** 各界面设置自己的 UncaughtExceptionHandler 之前的默认处理器（系统的：报告并结束进程） */
	private static final Thread.UncaughtExceptionHandler SYSTEM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

	private LocalUserModel mLocalUser;

	public static App getApplication() {
		return mApp;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Published before the other steps, so the static getters return this instance from here
		// on.
		mApp = this;
		FileUtils.setWorkPath(this, getPackageName());
		ImageLoaderManager.init(this);
		JPushInterface.init(this);
		String json = PreferenceUtil.getString(KEY_LOCAL_USER, null);
		// A missing or empty entry leaves mLocalUser null, which the rest of the code reads as
		// logged out.
		if (!TextUtils.isEmpty(json)) {
			mLocalUser = JSON.parseObject(json, LocalUserModel.class);
		}
	}

	/** 界面的 UncaughtExceptionHandler 把异常交给系统的处理器，不吞掉 */
	public static void handOnUncaughtException(Thread thread, Throwable ex) {
		if (SYSTEM_HANDLER != null) {
			SYSTEM_HANDLER.uncaughtException(thread, ex);
		} else {
			ex.printStackTrace(); // 没有默认处理器时虚拟机也只打印
		}
	}

	public static String getStringById(int resId) {
		// Needs onCreate to have run, since mApp is null before then.
		return mApp.getString(resId);
	}

	/** 当前登录用户，未登录时为 null */
	public LocalUserModel getmLocalUser() {
		return mLocalUser;
	}

	/** 保存登录用户；null 表示退出登录 */
	public void setmLocalUser(LocalUserModel localUser) {
		mLocalUser = localUser;
		// A logout stores null. On the next start, onCreate restores a user only when the stored
		// string is non-empty.
		PreferenceUtil.putString(KEY_LOCAL_USER, localUser == null ? null : JSON.toJSONString(localUser));
	}

	public void clearAppsLocalUserModel() {
		setmLocalUser(null);
	}
}
