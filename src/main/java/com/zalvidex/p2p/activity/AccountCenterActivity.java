/*
 * Shows the account total, available balance, principal still to be received and accumulated
 * earnings from the Uc_CenterActModel passed in the "model" extra, and makes no request of its
 * own.
 */
package com.zalvidex.p2p.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.act.Uc_CenterActModel;
import com.zalvidex.p2p.utils.SDViewBinder;

/**
 * 账户中心：显示账户总额、可用余额、待收本金、累计收益
 */
public class AccountCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accuountcenter);
		setTitle("账户中心");
		Uc_CenterActModel model = (Uc_CenterActModel) getIntent().getSerializableExtra("model");
		// Without the extra nothing is bound and the layout's own texts stay.
		if (model != null) {
			SDViewBinder.setTextView((TextView) findViewById(R.id.zhanghujine), model.getMoney(), "0.00");
			SDViewBinder.setTextView((TextView) findViewById(R.id.keyong), model.getMoney_app(), "0.00");
			SDViewBinder.setTextView((TextView) findViewById(R.id.daishou), model.getLoad_money(), "0.00");
			SDViewBinder.setTextView((TextView) findViewById(R.id.shouyi), model.getLoad_earnings(), "0.00");
		}
	}
}
