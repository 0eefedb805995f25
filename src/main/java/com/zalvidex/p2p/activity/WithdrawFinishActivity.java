/*
 * Shows the outcome of a withdrawal from intent extras: a success or failure panel, the bank name,
 * a masked card number and the amount. The finish button and the title bar's left control are
 * handled the same way. Each posts an SDBaseEvent with code 2 on the default EventBus, sets
 * RESULT_OK and closes the screen.
 */
package com.zalvidex.p2p.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.sunday.busevent.SDBaseEvent;

import de.greenrobot.event.EventBus;

/**
 * 提现结束界面
 * 
 */
public class WithdrawFinishActivity extends BaseActivity {

	private LinearLayout mllWithdrawSuccess, mllWithdrawFail;
	private TextView mTvBankName, mTvKaHao, mTvJinE, mTvFailHint;
	private Button mBtnWithdrawFinish;
	private boolean isSuccess;
	private String noBankName;
	private String noBankCard;
	private String moneyInfo;
	private String show_err;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_finish);
		getData();
		setupView();
		addListener();
	}

	private void getData() {
		noBankName = getIntent().getStringExtra("bankname");
		noBankCard = getIntent().getStringExtra("bankcard");
		// Defaults to true, so the success panel is shown when the extra is absent.
		isSuccess = getIntent().getBooleanExtra("isSuccess", true);
		moneyInfo = getIntent().getStringExtra("moneyInfo");
		// Shown only in the failure panel.
		show_err = getIntent().getStringExtra("show_err");
	}

	private void setupView() {
		setTitle("提现完成");
		mllWithdrawSuccess = (LinearLayout) findViewById(R.id.ll_withdraw_finish_success);
		mllWithdrawFail = (LinearLayout) findViewById(R.id.ll_withdraw_finish_fail);
		mTvBankName = (TextView) findViewById(R.id.tv_withdraw_finish_name);
		mTvKaHao = (TextView) findViewById(R.id.tv_withdraw_finish_kahao);
		mTvJinE = (TextView) findViewById(R.id.tv__withdraw_finish_tixian_jine);
		mBtnWithdrawFinish = (Button) findViewById(R.id.btn_withdraw_finish);
		mTvFailHint = (TextView) findViewById(R.id.tv_withdraw_finish_fail);
		if (isSuccess) {
			mllWithdrawSuccess.setVisibility(View.VISIBLE);
			mllWithdrawFail.setVisibility(View.GONE);
		} else {
			mllWithdrawSuccess.setVisibility(View.GONE);
			mllWithdrawFail.setVisibility(View.VISIBLE);
			//失败原因
			mTvFailHint.setText(show_err);
		}
		mTvBankName.setText(noBankName);
		// Only the last five characters are kept, e.g. "6222020012345678" shows as "****45678".
		// The card extra must be non-null and at least five characters long, or substring throws.
		mTvKaHao.setText("****"
				+ noBankCard.substring(noBankCard.length() - 5,
						noBankCard.length()));
		mTvJinE.setText(moneyInfo);
	}

	private void addListener() {
		// The activity itself is the listener; onClick dispatches by view id.
		mBtnWithdrawFinish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_withdraw_finish:
			EventBus.getDefault().post(new SDBaseEvent(null, 2));
			setResult(RESULT_OK);
			finish();
			break;
		// Gets the same event, result and finish as the finish button.
		case R.id.ll_widget_title_bar_left:
			EventBus.getDefault().post(new SDBaseEvent(null, 2));
			setResult(RESULT_OK);
			finish();
		default:
			break;
		}
	}
}
