/*
 * Lets the user pick a bank from the server's bank_list and returns the choice to the caller.
 * onCreate wires the list to mAdapter, which holds mListModel, then calls requestData. The
 * response's item array replaces mListModel's contents and refreshes the adapter. A tap puts that
 * row's name and id into the result Intent as bank_name and bank_id with RESULT_OK, then finishes.
 * The caller must start this screen for a result to read them.
 */
package com.zalvidex.p2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.SDBaseAdapter;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.model.act.Uc_Add_BankActItemModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.SDViewUtil;
import com.zalvidex.p2p.utils.ViewHolder;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 选择银行（充值），返回 bank_name、bank_id
 */
public class BankListActivity extends BaseActivity {

	/**
	 * Shared with BankAdapter. Item clicks index into it by position, so it must stay in the same
	 * order as the rows shown.
	 */
	private List<Uc_Add_BankActItemModel> mListModel = new ArrayList<Uc_Add_BankActItemModel>();
	private BankAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_finance_bank_list);
		setTitle("选择银行");
		ListView lsv = (ListView) findViewById(R.id.my_bank_list);
		mAdapter = new BankAdapter(mListModel, this);
		lsv.setAdapter(mAdapter);
		lsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("bank_name", mListModel.get(position).getName());
				data.putExtra("bank_id", mListModel.get(position).getId());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		requestData();
	}

	private void requestData() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "bank_list");
		InterfaceServer.getInstance().requestInterface(new RequestModel(mapData), new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				// Runs off the main thread and parses only the common envelope; the bank items are
				// read later from the same content.
				return JSON.parseObject(content, BaseActModel.class);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				BaseActModel actModel = (BaseActModel) result;
				// A null model or any response_code other than 1 leaves mListModel as it was, so
				// the screen keeps showing whatever it had.
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					// The item array is taken from the raw JSON by key and converted to
					// Uc_Add_BankActItemModel rows, which then replace the adapter's list.
					SDViewUtil.updateAdapterByList(mListModel, JSON.parseArray(JSON.parseObject(content)
							.getString("item"), Uc_Add_BankActItemModel.class), mAdapter, false);
				}
			}
		}, true);
	}

	private static class BankAdapter extends SDBaseAdapter<Uc_Add_BankActItemModel> {

		public BankAdapter(List<Uc_Add_BankActItemModel> listModel, Activity activity) {
			super(listModel, activity);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent, Uc_Add_BankActItemModel model) {
			if (convertView == null) {
				// Inflated with a null parent, so the root layout parameters of the row layout are
				// not applied.
				convertView = mInflater.inflate(R.layout.fragment_finance_bank_list_item, null);
			}
			// Icon and name are set on every call, so a recycled row never keeps the previous
			// bank's icon or name.
			ImageView ivIcon = ViewHolder.get(convertView, R.id.bank_icon);
			TextView tvName = ViewHolder.get(convertView, R.id.bank_name);
			SDViewBinder.setImageView(ivIcon, model.getImg());
			tvName.setText(model.getName());
			return convertView;
		}
	}
}
