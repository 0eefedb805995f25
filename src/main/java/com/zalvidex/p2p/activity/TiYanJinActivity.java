/*
 * Shows the signed-in user's trial-money totals. On create it sends a "uc_plan_trial" request with
 * the local user's name and password. From the response it fills four labels with money_trial,
 * money_trial_used, money_trial_total and money_trial_surplus, each followed by "元". A loading
 * dialog covers the time from the request's start to its finish.
 */
package com.zalvidex.p2p.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TiYanJinActivity extends  BaseActivity {

	public static final String TAG = "TiYanJinActivity";
	private TextView yide;
	private TextView yiyong;
	private TextView leiji;
	private TextView shengyu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 请求无title
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tiyanjin);

		// setupView runs before getData so the label fields exist before the response callback
		// writes to them.
		setupView();
		getData();
		addListener();

	}

	private void getData() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_plan_trial");
		// A local user must already be present, since its name and password are read here without
		// a null check.
		mapData.put("email", App.getApplication().getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser()
				.getUserPassword());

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
				showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
			}

			
			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				// All four values are read before any label is set, so a missing key throws
				// JSONException and leaves every label unchanged. A JSON null total comes back
				// from getString as the text "null" and is shown as "0元".
				String yide1, yiyong1, leiji1, shengyu1;
				try {
					yide1 = new JSONObject(content).getString("money_trial");
					yiyong1 = new JSONObject(content).getString("money_trial_used");
					leiji1 = new JSONObject(content).getString("money_trial_total");
					shengyu1 = new JSONObject(content).getString("money_trial_surplus");
					
					yide.setText(yide1 + "元");
					yiyong.setText(yiyong1 + "元");
					
					if (leiji1.equals("null")) {
						leiji.setText("0" + "元");
					}else {
						leiji.setText(leiji1 + "元");
					}
					
					shengyu.setText(shengyu1 + "元");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	private void setupView() {
		setTitle("体验金");
		yide = (TextView) findViewById(R.id.yide);
		yiyong = (TextView) findViewById(R.id.yiyong);
		leiji = (TextView) findViewById(R.id.leiji);
		shengyu = (TextView) findViewById(R.id.shengyu);
		
	}

	
	private void addListener() {

	}

	@Override
	protected void onStart() {
		super.onStart();
	
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		default:
			break;
		}
	}

}
