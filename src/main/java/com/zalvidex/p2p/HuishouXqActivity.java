/*
 * Shows a read-only detail screen for one transfer record passed in through the launching Intent.
 * onCreate first binds the eight TextViews in setupView, then initIntentData reads a serialized
 * TransferModel under EXTRA_DEALS_ITEM_DETAIL and copies its formatted fields into them. setupView
 * has to run first because initIntentData writes straight into the bound views. Without the extra,
 * the record fields keep their layout text and only the local user's name is set.
 */
package com.zalvidex.p2p;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.TransferModel;

import java.io.Serializable;

public class HuishouXqActivity extends BaseActivity {

	/**
	 * Intent key under which the caller stores a Serializable that initIntentData casts to
	 * TransferModel.
	 */
	public static final String EXTRA_DEALS_ITEM_DETAIL = "extra_deals_item_details";

	/**
	 * Stays null unless the launching Intent carried the extra.
	 */
	private TransferModel transfermodel = null;

	private TextView tv_name;
	private TextView tv_daoqishijian;
	private TextView tv_qishu;
	private TextView tv_benjin;
	private TextView tv_lixi;
	private TextView tv_jiage;
	private TextView tv_chengjieren;
	private TextView tv_chengjieshijian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, false, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huishou_xq);
		setupView();
		initIntentData();
	}
	
	public void initIntentData() {
		Serializable serializableModel = getIntent().getSerializableExtra(EXTRA_DEALS_ITEM_DETAIL);
		if (serializableModel != null) {
			transfermodel = (TransferModel) serializableModel;

			tv_name.setText(transfermodel.getSub_name());
			tv_daoqishijian.setText(transfermodel.getFinal_repay_time_format());
			// Period text is written only when both parts exist, e.g. 3 and 12 give "3/12";
			// otherwise the view keeps its layout text.
			if (transfermodel.getHow_much_month() != null && transfermodel.getRepay_time() != null) {
				tv_qishu.setText(transfermodel.getHow_much_month() + "/" + transfermodel.getRepay_time());
			}
			tv_benjin.setText(transfermodel.getLeft_benjin() + "元");
			// substring(1, length) drops the first character of the formatted value before 元 is
			// appended, so a six-character string keeps its last five; an empty string would make
			// substring(1, 0) throw.
			tv_lixi.setText(transfermodel.getLeft_lixi_format().substring(1, transfermodel.getLeft_lixi_format().length()) + "元");

			tv_jiage.setText(transfermodel.getTransfer_amount_format().substring(1, transfermodel.getTransfer_amount_format().length()) + "元");
			if (transfermodel.getTuser_user_name() != null) {
				tv_chengjieren.setText(transfermodel.getTuser_user_name());
			} else {
				tv_chengjieren.setText("");
			}
			tv_chengjieshijian.setText(transfermodel.getTransfer_time_format());
		}
		tv_chengjieren.setText(App.getApplication().getmLocalUser().getUserName());
	}

	private void setupView() {
		setTitle("详情");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_daoqishijian = (TextView) findViewById(R.id.tv_daoqioshijian);
		tv_qishu = (TextView) findViewById(R.id.tv_qishu);
		tv_benjin = (TextView) findViewById(R.id.tv_benjin);
		tv_lixi = (TextView) findViewById(R.id.tv_lixi);
		tv_jiage = (TextView) findViewById(R.id.tv_jiage);
		tv_chengjieren = (TextView) findViewById(R.id.tv_chengjieren);
		tv_chengjieshijian = (TextView) findViewById(R.id.tv_shijian);
	}

}
