package com.zalvidex.p2p;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvidex.p2p.adapter.SDBaseAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDViewUtil;
import com.zalvidex.p2p.utils.ViewHolder;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 资金日志：充值、投资、提现、回款等资金变动
 */
public class RechargeLogActivity extends BaseActivity {

	private List<JSONObject> mListModel = new ArrayList<JSONObject>();
	private RechargeLogAdapter mAdapter = null;
	private TextView mTxtEmpty = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recharge_log);
		setTitle("资金日志");
		mTxtEmpty = (TextView) findViewById(R.id.act_recharge_log_txt_empty);
		ListView lsv = (ListView) findViewById(R.id.act_recharge_log_lsv_recharge_log);
		mAdapter = new RechargeLogAdapter(mListModel, this);
		lsv.setAdapter(mAdapter);
		requestData();
	}

	private void requestData() {
		LocalUserModel user = App.getApplication().getmLocalUser();
		if (user == null) {
			return;
		}
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_money_log");
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		InterfaceServer.getInstance().requestInterface(new RequestModel(mapData), new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, BaseActModel.class);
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
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				BaseActModel actModel = (BaseActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					SDViewUtil.updateAdapterByList(mListModel, JSON.parseArray(JSON.parseObject(content)
							.getString("item"), JSONObject.class), mAdapter, false);
					SDViewUtil.toggleEmptyMsgByList(mListModel, mTxtEmpty);
				}
			}
		}, true);
	}

	private static class RechargeLogAdapter extends SDBaseAdapter<JSONObject> {

		public RechargeLogAdapter(List<JSONObject> listModel, Activity activity) {
			super(listModel, activity);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent, JSONObject model) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_lsv_recharge_log, null);
			}
			TextView tvType = ViewHolder.get(convertView, R.id.item_lsv_recharge_log_txt_log_type);
			TextView tvMoney = ViewHolder.get(convertView, R.id.item_lsv_recharge_log_txt_log_money);
			TextView tvTime = ViewHolder.get(convertView, R.id.item_lsv_recharge_log_txt_log_time);
			TextView tvLock = ViewHolder.get(convertView, R.id.item_lsv_recharge_log_txt_lock_or_withdraw_money);
			tvType.setText(model.getString("log_info"));
			tvMoney.setText(model.getString("money") + "元");
			tvTime.setText(model.getString("log_time"));
			String lock = model.getString("lock_money");
			tvLock.setText(lock == null || Double.parseDouble(lock) == 0 ? "" : "冻结 " + lock + "元");
			return convertView;
		}
	}
}
