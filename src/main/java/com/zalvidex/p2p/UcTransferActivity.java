/*
 * Shows the user's claims on two tabs fed by one request. onCreate builds an adapter per list,
 * wires the tab labels and row clicks, shows the left tab and calls requestData. The uc_transfer
 * reply carries both lists: item for held claims and log for transfer records. These are copied
 * into mListHold and mListLog and their adapters refreshed. After the reply each tab's empty
 * message is toggled from its list. Switching tabs only changes visibility and label colour, so
 * both lists stay loaded and nothing is requested again.
 */
package com.zalvidex.p2p;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.adapter.SDBaseAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.TransferModel;
import com.zalvidex.p2p.model.act.UcTransferActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.SDViewUtil;
import com.zalvidex.p2p.utils.ViewHolder;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的债权: 持有的债权 / 转让记录
 */
public class UcTransferActivity extends BaseActivity {

	@ViewInject(id = R.id.actUcTransfer_sd_tabLeft1)
	private TextView mTabLeft = null;
	@ViewInject(id = R.id.actUcTransfer_sd_tabRight2)
	private TextView mTabRight = null;
	@ViewInject(id = R.id.actUcTransfer_frame_left1)
	private View mFrameLeft = null;
	@ViewInject(id = R.id.actUcTransfer_frame_right2)
	private View mFrameRight = null;
	@ViewInject(id = R.id.fragUcTransferLeft_list)
	private ListView mLsvLeft = null;
	@ViewInject(id = R.id.fragUcTransferLeft_tv_error)
	private TextView mTxtEmptyLeft = null;
	@ViewInject(id = R.id.fragUcTransferRight_list)
	private ListView mLsvRight = null;
	@ViewInject(id = R.id.fragUcTransferRight_tv_error)
	private TextView mTxtEmptyRight = null;

	/** 持有的债权 */
	private List<TransferModel> mListHold = new ArrayList<TransferModel>();
	/** 转让记录 */
	private List<TransferModel> mListLog = new ArrayList<TransferModel>();
	/**
	 * Each adapter wraps one of the list fields, so the click handlers read the clicked row by
	 * position from that same list.
	 */
	private TransferAdapter mAdapterHold;
	private TransferAdapter mAdapterLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The third argument differs from the other screens here (false instead of true); its
		// effect is decided by BaseActivity.
		requestNoTilteBar(false, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_uc_transfer);
		SDIoc.injectView(this);
		setTitle("我的债权");
		mAdapterHold = new TransferAdapter(mListHold, this);
		mAdapterLog = new TransferAdapter(mListLog, this);
		mLsvLeft.setAdapter(mAdapterHold);
		mLsvRight.setAdapter(mAdapterLog);
		mTabLeft.setOnClickListener(this);
		mTabRight.setOnClickListener(this);
		mLsvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(UcTransferActivity.this, MytransferDetailNewActivity.class);
				// Passes the held claim at the clicked position to the detail screen.
				intent.putExtra(MytransferDetailNewActivity.EXTRA_DEALS_ITEM_S_HELP_MODEL, mListHold.get(position));
				startActivity(intent);
			}
		});
		mLsvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TransferModel model = mListLog.get(position);
				// 承接人是自己: 回收详情; 否则是自己转出的债权
				boolean isMine = App.getApplication().getmLocalUser().getUserName().equals(model.getTuser_user_name());
				Intent intent = new Intent(UcTransferActivity.this, isMine ? HuishouXqActivity.class
						: DetailsActivity.class);
				intent.putExtra(DetailsActivity.EXTRA_DEALS_ITEM_DETAIL, model);
				startActivity(intent);
			}
		});
		// Tab 0 is selected before data arrives, so only the holdings frame shows on entry.
		selectTab(0);
		requestData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.actUcTransfer_sd_tabLeft1) {
			selectTab(0);
		} else if (v.getId() == R.id.actUcTransfer_sd_tabRight2) {
			selectTab(1);
		}
	}

	private void selectTab(int index) {
		// Index 0 shows the left frame and highlights its label, and 1 does the same for the
		// right; any other value hides both frames and gives both labels the plain colour.
		mFrameLeft.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		mFrameRight.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		mTabLeft.setTextColor(Color.parseColor(index == 0 ? "#23a7f1" : "#333333"));
		mTabRight.setTextColor(Color.parseColor(index == 1 ? "#23a7f1" : "#333333"));
	}

	private void requestData() {
		LocalUserModel user = App.getApplication().getmLocalUser();
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_transfer");
		// The logged-in user's name and password go with the request.
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, UcTransferActModel.class);
			}

			@Override
			public void onStartInMainThread(Object result) {
				showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
				// Toggled after the reply is handled, from whatever each list holds at that point,
				// so each tab's message matches its own list.
				SDViewUtil.toggleEmptyMsgByList(mListHold, mTxtEmptyLeft);
				SDViewUtil.toggleEmptyMsgByList(mListLog, mTxtEmptyRight);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				UcTransferActModel actModel = (UcTransferActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					// Both lists are refreshed from the same reply: holdings from item, records
					// from log.
					SDViewUtil.updateAdapterByList(mListHold, actModel.getItem(), mAdapterHold, false);
					SDViewUtil.updateAdapterByList(mListLog, actModel.getLog(), mAdapterLog, false);
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	/**
	 * 债权一行
	 */
	static class TransferAdapter extends SDBaseAdapter<TransferModel> {

		public TransferAdapter(List<TransferModel> listModel, Activity activity) {
			super(listModel, activity);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent, TransferModel model) {
			if (convertView == null) {
				// Inflates only when no recycled row is offered; the binder calls below overwrite
				// every field, so recycled rows show no stale text.
				convertView = mInflater.inflate(R.layout.act_transfer_listitem, null);
			}
			// Every field is a formatted string from the server; nothing is calculated on the
			// client.
			SDViewBinder.setTextView((TextView) ViewHolder.get(convertView, R.id.actTrans_tv_subname), model.getSub_name());
			SDViewBinder.setTextView((TextView) ViewHolder.get(convertView, R.id.actTrans_tv_transfer_amount_format),
					model.getTransfer_amount_format());
			SDViewBinder.setTextView((TextView) ViewHolder.get(convertView, R.id.actTrans_tv_left_benjin_format),
					model.getLeft_benjin_format());
			SDViewBinder.setTextView((TextView) ViewHolder.get(convertView, R.id.actTrans_tv_left_lixi_format),
					model.getLeft_lixi_format());
			SDViewBinder.setTextView((TextView) ViewHolder.get(convertView, R.id.actTrans_tv_monthAndrepayTime),
					model.getHow_much_month() + "/" + model.getRepay_time());
			SDViewBinder.setTextView((TextView) ViewHolder.get(convertView, R.id.actTrans_tv_final_repay_time_format),
					model.getFinal_repay_time_format());
			SDViewBinder.setTextView((TextView) ViewHolder.get(convertView, R.id.actTrans_tv_tras_status_format),
					model.getTras_status_format());
			return convertView;
		}
	}
}
