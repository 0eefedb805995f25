/*
 * Shows the signed-in user's own loans in a list and sends the user on to a detail screen or a
 * repayment screen. Each onResume posts a "uc_borrow_list" request with the stored username and
 * password. When the response code is 1, the helper puts the returned items into mListModel, the
 * adapter redraws, and the empty-text view is toggled. Tapping a row opens the detail screen with
 * that item. Rows whose deal status is "4" also show a repay label, which calls startRepay. That
 * method adds bank-card or identity extras taken from the user-center model the caller passed in.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.adapter.SDBaseAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.DealsActModel;
import com.zalvidex.p2p.model.act.Uc_CenterActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDViewUtil;
import com.zalvidex.p2p.utils.SDTypeParseUtil;
import com.zalvidex.p2p.utils.ViewHolder;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 贷款中心：我的借款。点一行看借款详情（PublishedBorrowActivity8），还款中的借款点“还款”去还款（RepayBorrowRepayActivity2）
 */
public class LoanCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** 还款中 */
	private static final String DEAL_STATUS_REPAYING = "4";

	private ListView mLsvDeals;
	private TextView mTvEmpty;
	/**
	 * The adapter and the request callback both work on this one list instance, so it must not be
	 * replaced with a new list, or the adapter would keep showing the old one.
	 */
	private List<DealsActItemModel> mListModel = new ArrayList<DealsActItemModel>();
	private LoanAdapter mAdapter;
	private Uc_CenterActModel mUcCenterModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_center);
		setTitle("贷款中心");
		// This is null when the caller did not pass it; startRepay then launches the repay screen
		// with only the deal id.
		mUcCenterModel = (Uc_CenterActModel) getIntent().getSerializableExtra("extra_uccenter_model");
		mLsvDeals = (ListView) findViewById(R.id.act_published_borrow_lsv_deals);
		mTvEmpty = (TextView) findViewById(R.id.act_published_borrow_txt_empty);
		mAdapter = new LoanAdapter(mListModel);
		mLsvDeals.setAdapter(mAdapter);
		mLsvDeals.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on every resume, not only in onCreate, so the list reloads after the
		// user comes back from the detail or repay screen.
		requestData();
	}

	private void requestData() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_borrow_list");
		// getmLocalUser() is dereferenced directly, so this screen expects a signed-in user; the
		// credentials go with the request.
		mapData.put("email", App.getApplication().getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				// The JSON is parsed on the request thread, so the main-thread callback only casts
				// the ready object.
				return JSON.parseObject(content, DealsActModel.class);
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
				DealsActModel actModel = (DealsActModel) result;
				// Only code 1 touches the list; any other code, or a null model, leaves the
				// previous rows and the empty text as they were.
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					SDViewUtil.updateAdapterByList(mListModel, actModel.getItem(), mAdapter, false);
					SDViewUtil.toggleEmptyMsgByList(mListModel, mTvEmpty);
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PublishedBorrowActivity8.class);
		// This ListView has no header row, so position is used directly as the list index.
		intent.putExtra(PublishedBorrowActivity8.EXTRA_DEALS_ITEM_S_HELP_MODEL, mListModel.get(position));
		startActivity(intent);
	}

	/** 还款页，带上充值（余额不足时）要用的实名或银行卡信息 */
	private void startRepay(DealsActItemModel model) {
		Intent intent = new Intent(this, RepayBorrowRepayActivity2.class);
		intent.putExtra(RepayBorrowRepayActivity2.EXTRA_DEAL_ID, model.getId());
		// Without the user-center model, none of the extras below are added.
		if (mUcCenterModel != null) {
			// The literal "[]" means no bank card. If the identity check field is anything but
			// "0", "byd" is "1" and the real name and id number go along. Otherwise "byd" is "2"
			// and nothing else is added.
			if ("[]".equals(mUcCenterModel.getUser_bank())) {
				if (!"0".equals(mUcCenterModel.getIdcardpassed())) {
					intent.putExtra("byd", "1");
					intent.putExtra("realname", mUcCenterModel.getReal_name());
					intent.putExtra("idno", mUcCenterModel.getIdno());
				} else {
					intent.putExtra("byd", "2");
				}
			} else {
				// Otherwise user_bank is read as a JSON object: "byd" becomes "0" and five bank
				// fields are copied. If parsing fails or a key is missing, the catch ends the
				// block and the intent goes out with whatever extras were already added. For
				// example, unparsable JSON leaves only the deal id.
				try {
					JSONObject bank = new JSONObject(mUcCenterModel.getUser_bank());
					intent.putExtra("byd", "0");
					intent.putExtra("bkname", bank.getString("bank_name"));
					intent.putExtra("bkid", bank.getString("id"));
					intent.putExtra("bkno", bank.getString("bankcard"));
					intent.putExtra("bkimg", bank.getString("img"));
					intent.putExtra("bkmsg", bank.getString("bk_msg"));
				} catch (Exception e) {
				}
			}
		}
		startActivity(intent);
	}

	class LoanAdapter extends SDBaseAdapter<DealsActItemModel> {

		public LoanAdapter(List<DealsActItemModel> listModel) {
			super(listModel, LoanCenterActivity.this);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent, final DealsActItemModel model) {
			// A row view is inflated only when the list has no recycled one to reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_lsv_published_borrow, parent, false);
			}
			TextView tvName = ViewHolder.get(convertView, R.id.item_lsv_published_borrow_txt_borrow_name);
			TextView tvMoney = ViewHolder.get(convertView, R.id.item_lsv_published_borrow_txt_amount_of_money);
			TextView tvRate = ViewHolder.get(convertView, R.id.item_lsv_published_borrow_txt_borrow_rate_year);
			TextView tvTime = ViewHolder.get(convertView, R.id.item_lsv_published_borrow_txt_time_limit);
			ProgressBar pgb = ViewHolder.get(convertView, R.id.item_lsv_published_borrow_pgb_borrow_progress);
			TextView tvRepay = ViewHolder.get(convertView, R.id.loan_bill);
			tvName.setText(model.getName());
			tvMoney.setText(model.getBorrow_amount_app() + "元");
			tvRate.setText(model.getRate() + "%");
			tvTime.setText(model.getRepay_time() + model.getRepay_time_type_format());
			// progress_point arrives as a string and is parsed to a float, with 0 given as the
			// fallback argument. The cast then truncates, so "66.7" draws as 66.
			pgb.setProgress((int) SDTypeParseUtil.getFloatFromString(model.getProgress_point(), 0));
			// Because rows are recycled, the else branch must hide the label again. The listener
			// is set anew each time so it captures this row's model.
			if (DEAL_STATUS_REPAYING.equals(model.getDeal_status())) {
				tvRepay.setVisibility(View.VISIBLE);
				tvRepay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startRepay(model);
					}
				});
			} else {
				tvRepay.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
