/*
 * Lists the user's money log. onCreate builds an adapter over mListModel, and requestData has
 * CommonInterface fetch uc_money_log items as raw JSON objects into that same list, update the
 * adapter and toggle the empty-text view. Rows are drawn straight from JSON fields, so there is no
 * typed model for log entries.
 */
package com.zalvidex.p2p;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvidex.p2p.adapter.SDBaseAdapter;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金日志：充值、投资、提现、回款等资金变动
 */
public class RechargeLogActivity extends BaseActivity {

	/**
	 * The same list instance goes to both the adapter and the request, which is how fetched items
	 * reach the ListView.
	 */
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
		// The null final argument is passed straight through; what CommonInterface does with it is
		// decided there.
		CommonInterface.requestUserItemList(this, "uc_money_log", JSONObject.class, mListModel, mAdapter, mTxtEmpty, null);
	}

	private static class RechargeLogAdapter extends SDBaseAdapter<JSONObject> {

		public RechargeLogAdapter(List<JSONObject> listModel, Activity activity) {
			super(listModel, activity);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent, JSONObject model) {
			if (convertView == null) {
				// Inflates only when no recycled row is offered; ViewHolder.get then finds the
				// child views on whichever row is used.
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
			// Shows the frozen amount only when present and nonzero: "0.00" parses to 0 and blanks
			// the text, while "12.5" shows 冻结 12.5元. Blanking also clears text left over on a
			// recycled row.
			tvLock.setText(lock == null || Double.parseDouble(lock) == 0 ? "" : "冻结 " + lock + "元");
			return convertView;
		}
	}
}
