/*
 * Splash screen that requests an advertising entry, may download and show its image, and after a
 * fixed delay opens the guide pager, a gesture check or the main screen. requestData starts the
 * request from onCreate. Each handled outcome reaches startMainActivity: no ad, bad JSON, an empty
 * model, a failed request, or a failed or finished download. startMainActivity reads a per-version
 * first-run flag and posts GO_GUIDE or GO_HOME to mHandler with a 3000 ms delay. The download
 * thread hands its bitmap back through SHOW_PIC, so views are changed only on the main thread.
 */
package com.zalvidex.p2p;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.activity.StartViewPagerActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.gesture.GestureVerifyActivity;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.service.AppUpgradeService;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDPackageUtil;
import com.sunday.ioc.SDIoc;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitActivity extends BaseActivity {
	public static final String TAG = InitActivity.class.getSimpleName();
	/**
	 * Set by startMainActivity; true when the first_pref file has no value yet under the current
	 * version code.
	 */
	private boolean isFirstIn = false;
	/**
	 * Delay in milliseconds before routing, counted from the startMainActivity call, so when an ad
	 * is shown the wait starts after the download.
	 */
	private static final int TIME = 3000;
	/**
	 * Message codes for mHandler; SHOW_PIC carries the decoded Bitmap in msg.obj.
	 */
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	private static final int SHOW_PIC = 1002;
	private RelativeLayout mRlMax;
	private ImageView mIvHuoDong;
	Bitmap bitmap;
	/**
	 * Built on the main thread with the default constructor, so messages posted from the download
	 * thread or with a delay are handled on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The gesture screen opens only when App.isFirstStart is true, the gesture-state flag
			// is true and a gesture string is stored under the logged-in user's id; every other
			// case goes to goHome.
			case GO_HOME:
				// 判断当前应用是否是正常进入应用的正常向导页面
				if (App.isFirstStart) {
					// 判断是否设置手势密码，直接进入应用
					if (!PreferenceUtil.getBool(
							"www.weiwei.GESTURE_STATE", false)) {
						goHome();
						return;
					}
					// 进入手势验证
					if (App.getApplication().getmLocalUser() != null) {
						// 根据用户id查询本地是否有手势密码,防止切换登录账户的问题
						String strGesture = PreferenceUtil.getString(App
								.getApplication().getmLocalUser().getId(), null);
						if (strGesture != null) {
							Intent intent = new Intent(InitActivity.this,
									GestureVerifyActivity.class);
							intent.putExtra("gesture", strGesture);
							startActivity(intent);
							finish();
							// Cleared only on this path; the goHome branches leave the flag
							// unchanged.
							App.isFirstStart = false;
						} else {
							goHome();
						}
					} else {
						goHome();
					}
				} else {
					goHome();
				}
				break;

			case GO_GUIDE:
				goGuide();
				break;

			case SHOW_PIC:
				// The image stays visible for the TIME delay that startMainActivity schedules
				// next.
				mIvHuoDong.setVisibility(View.VISIBLE);
				mIvHuoDong.setImageBitmap((Bitmap) msg.obj);
				startMainActivity();
				break;
			}

		}
	};
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_init);
		SDIoc.injectView(this);
		mRlMax = (RelativeLayout) findViewById(R.id.rl_init_max);
		mIvHuoDong = (ImageView) findViewById(R.id.iv_init);
		requestData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 请求服务器的图片展示活动数据
	 */
	private void requestData() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "adv_n");
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				BaseActModel actModel = JSON.parseObject(content,
						BaseActModel.class);
				return actModel;
			}

			@Override
			public void onStartInMainThread(Object result) {
			}

			@Override
			public void onFinishInMainThread(Object result) {
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				final BaseActModel actModel = (BaseActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel)) {
					try {
						JSONObject json = new JSONObject(content);
						// 返回是否有活动
						if (1 == json.optInt("android_adv")) {
							// adv_list
							JSONArray advList = json
									.getJSONObject("android_list").getJSONArray(
											"adv_list");
							final JSONObject adv = advList
									.getJSONObject(0);
							// getHttpBitmap itself posts SHOW_PIC or routes on failure, so the
							// value stored in the field is not what gets displayed.
							Thread thread = new Thread(new Runnable() {
								@Override
								public void run() {
									bitmap = getHttpBitmap(adv
											.optString("img"));
								}
							});
							thread.start();
						} else {
							// 没有活动
							mIvHuoDong.setVisibility(View.GONE);
							startMainActivity();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						startMainActivity();
					}
				} else {
					startMainActivity();
				}
			}

			@Override
			public void onFailureInMainThread(Throwable error, String content, Object result) {
				startMainActivity();
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	/**
	 * 获取网络图片
	 * 
	 * @param url
	 * @return bitmap
	 */
	protected Bitmap getHttpBitmap(String url) {
		// On a malformed URL or an IOException this calls startMainActivity from the download
		// thread; that method only reads preferences and posts a delayed message, so routing still
		// runs on the main thread.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			startMainActivity();
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setConnectTimeout(3000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode; the null is still posted, and
			// the handler then shows no image before routing.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			mHandler.obtainMessage(SHOW_PIC, bitmap).sendToTarget();
		} catch (IOException e) {
			e.printStackTrace();
			startMainActivity();
		}

		return bitmap;

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	private void startUpgradeService() {
		Intent updateIntent = new Intent(this, AppUpgradeService.class);
		startService(updateIntent);
	}

	/**
	 * Name of the preferences file whose keys are version codes as text.
	 */
	private static final String zalvidex = "first_pref";

	private void startMainActivity() {

		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		SharedPreferences customerPreferences = getSharedPreferences(
				zalvidex, MODE_PRIVATE);
		PackageInfo info = SDPackageUtil.getCurrentAppPackageInfo(
				InitActivity.this, getPackageName());
		// Example: versionCode 12 reads key "12"; a missing key yields true, so each new version
		// code leads to the guide until false is stored under that key.
		String curVersion = String.valueOf(info.versionCode);// 当前应用的版本
		isFirstIn = customerPreferences.getBoolean(curVersion, true);
		// 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
		if (isFirstIn) {

			mHandler.sendEmptyMessageDelayed(GO_GUIDE, TIME);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_HOME, TIME);
		}
	}

	/**
	 * 跳转到引导界面
	 */
	protected void goGuide() {
		Intent i = new Intent(InitActivity.this, StartViewPagerActivity.class);
		startActivity(i);
		finish();

	}

	/**
	 * 跳转到主界面
	 */
	protected void goHome() {
		// The upgrade service starts only on this path, not before the guide; finish keeps Back
		// from returning to the splash.
		startUpgradeService();
		Intent i = new Intent(InitActivity.this, MyMainActivity.class);
		startActivity(i);
		finish();
	}

}
