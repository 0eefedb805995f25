/*
 * Runs one version check each time the service is started: it posts act=version, parses the reply
 * into InitActUpgradeModel, and opens TranslucentActivity when the server's version exceeds the
 * installed versionCode. The service stops itself once the request finishes, whatever the outcome.
 */
package com.zalvidex.p2p.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.activity.TranslucentActivity;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.InitActUpgradeModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDPackageUtil;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 检查新版本：服务器上的版本号比当前的大时打开升级提示（TranslucentActivity）.
 */
public class AppUpgradeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		requestVersion();
		// Not restarted if the process is killed mid-check; the next explicit start runs a fresh
		// check.
		return START_NOT_STICKY;
	}

	private void requestVersion() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "version");
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				// Runs on the request thread; a parse exception sends the call down the failure
				// path, which still reaches onFinishInMainThread.
				return JSON.parseObject(content, InitActUpgradeModel.class);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				InitActUpgradeModel actModel = (InitActUpgradeModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					PackageInfo info = SDPackageUtil.getCurrentAppPackageInfo(AppUpgradeService.this, getPackageName());
					if (actModel.getServerVersion() > info.versionCode) {
						Intent intent = new Intent(AppUpgradeService.this, TranslucentActivity.class);
						// Required when starting an activity from a Service context, which has no
						// task of its own.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("www_model", actModel);
						startActivity(intent);
					}
				}
			}

			@Override
			public void onFinishInMainThread(Object result) {
				stopSelf();
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
}
