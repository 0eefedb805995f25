/*
 * Shows a withdrawal for the user to confirm, using intent extras, and submits it to the server.
 * On launch it asks the server whether a fee notice applies; "is_n" equal to 1 opens a hint
 * dialog. Pressing the confirm button sends the withdrawal. Success opens WithdrawFinishActivity
 * with request code 0; when that returns, this screen sets RESULT_OK and finishes. Failure shows a
 * dialog with the server's message; closing it sets result code 2 and finishes.
 */
package com.zalvidex.p2p.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.view.MyCustomDialog;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmWithdrawActivity extends BaseActivity implements
		Thread.UncaughtExceptionHandler {
	public final static String TAG = "ConfirmWithdrawActivity";
	// 是否有银行卡
	private boolean noBank;
	/**
	 * Used only to build the masked bank label shown on screen and as an extra passed to the
	 * finish screen.
	 */
	private String noBankName;// 开户银行名称
	private String noBankCard; // 开户银行卡号
	private String noBankRealName;// 开户名
	/**
	 * Sent as "bankid" when a new card is added, and as "bid" when an existing card is used.
	 */
	private String noBankid;// 银行卡ID
	// 显示开户名
	private TextView mTxtBankRealName;
	// 显示银行卡用卡号后五位
	private TextView mTvYinHangka;
	// 显示实际提现金额
	private TextView mTvShiJiTiXianJinE;
	// 确认提现按钮
	private Button mBtnConfirmWithdraw;

	private TextView mtvTiXianJinE; // 提现金额
	private String moneyInfo;
	private String noBankKaihuhang;
	private String pwdInfo; // 提现密码
	private MyCustomDialog myCustomDialog;
	private MyCustomDialog myCustomHintDialog;
	private TextView up_content;
	private Button up_sure;
	/**
	 * Holds the server's "is_n" value from requestIsTouZi. It is written in the response callback,
	 * so it is 0 until that response arrives.
	 */
	private int flag;
	/**
	 * These three region ids come from the intent and are sent as region_lv2 to region_lv4, only
	 * on the new-card path.
	 */
	String provinceId;
	String cityId;
	String counyId;
	private boolean isSuccess = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_withdraw);
		// getData must run before setupView, because setupView reads the card and name fields it
		// fills.
		getData();
		setupView();
		addListener();
		requestIsTouZi();
	}

	private void getData() {
		// A missing extra defaults to true, so clickApplyWithdraw then takes the new-card branch.
		noBank = getIntent().getBooleanExtra("noBankCard", true);
		noBankid = getIntent().getStringExtra("bankid");
		noBankRealName = getIntent().getStringExtra("bankRealName");
		noBankName = getIntent().getStringExtra("bankname");
		noBankCard = getIntent().getStringExtra("bankcard");
		moneyInfo = getIntent().getStringExtra("moneyInfo");
		pwdInfo = getIntent().getStringExtra("pwdInfo");
		noBankKaihuhang = getIntent().getStringExtra("kaihuhang");
		provinceId = getIntent().getStringExtra("provinceId");
		cityId = getIntent().getStringExtra("cityId");
		counyId = getIntent().getStringExtra("counyId");
		Log.i(TAG, provinceId + "-" + cityId + "-" + counyId);
	}

	private void setupView() {
		setTitle("确认提现信息");
		// Sets this activity as the process-wide default handler; its uncaughtException hands
		// each exception on to the system's handler. Nothing here restores the previous handler
		// when the activity finishes.
		Thread.setDefaultUncaughtExceptionHandler(this);
		mTxtBankRealName = (TextView) findViewById(R.id.tv_confirm_widthdraw_kaihuming);
		mTvYinHangka = (TextView) findViewById(R.id.tv_confirm_widthdraw_yinhangka);
		mTvShiJiTiXianJinE = (TextView) findViewById(R.id.tv_confirm_withdraw_shiji_tixian_jine);
		mtvTiXianJinE = (TextView) findViewById(R.id.tv_confirm_withdraw_tixian_jine);
		mBtnConfirmWithdraw = (Button) findViewById(R.id.btn_confirm_withdraw);
		// 设置显示数据
		mTvYinHangka.setText(noBankName
				+ "****"
				+ noBankCard.substring(noBankCard.length() - 5,
						noBankCard.length()));
		// Keeps only the first character: "Zhang" shows as "Z**". An empty or null name throws.
		mTxtBankRealName
				.setText(noBankRealName.substring(0, 1) + "**");

		// Both the requested amount and the actual amount show the same moneyInfo string; no fee
		// is subtracted here.
		mTvShiJiTiXianJinE.setText(moneyInfo);
		mtvTiXianJinE.setText(moneyInfo);
	}

	private void addListener() {
		// Routes clicks to this activity's onClick, which dispatches by view id.
		mBtnConfirmWithdraw.setOnClickListener(this);
	}

	private void requestIsTouZi() {
		LocalUserModel user = App.getApplication().getmLocalUser();
		Map<String, Object> mapData = new HashMap<String, Object>();
		// Fee-status query, sent with the stored login name and password.
		mapData.put("act", "uc_carry_money_fee");
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());

		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			private Dialog nDialog = null;

			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				// The parsed model is returned, but onSuccessInMainThread below reads the raw
				// content string instead.
				BaseActModel model = JSON.parseObject(content,
						BaseActModel.class);
				return model;
			}

			@Override
			public void onStartInMainThread(Object arg0) {
				// The loading dialog opened here is closed in onFinishInMainThread.
				nDialog = mDialogUtil.showLoading("请稍候...");

			}

			@Override
			public void onFinishInMainThread(Object arg0) {
				if (nDialog != null)
					nDialog.cancel();
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					// optInt yields 0 when "is_n" is absent or not numeric, so such a reply shows
					// no dialog. Only the value 1 shows the hint; any other value does nothing.
					ConfirmWithdrawActivity.this.flag = jsonObject.optInt("is_n");
					if (flag == 0) {

					} else {
						if (1 == flag) {
							// 弹出dialog，内容为"您有充值未投资部分,未投资过的金额将扣除0.35%的手续费，建议您投资后再提现。";
							createHintDialog();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	protected void createHintDialog() {
		// The dialog is shown before its views are looked up and filled in, so its title and text
		// are set after it appears.
		myCustomHintDialog = new MyCustomDialog(this, 800, 600,
				R.layout.item_updialog, R.style.MyDialog);

		myCustomHintDialog.show();

		TextView up_Title = (TextView) myCustomHintDialog
				.findViewById(R.id.pay_title);
		TextView up_content = (TextView) myCustomHintDialog
				.findViewById(R.id.up_content);
		Button up_sure = (Button) myCustomHintDialog.findViewById(R.id.up_sure);
		Button up_cancel = (Button) myCustomHintDialog
				.findViewById(R.id.up_cancel);
		up_Title.setText("温馨提示");
		up_content
				.setText("您有充值未投资部分,未投资过的金额将扣除0.35%的手续费，建议您投资后再提现。");
		// Both buttons only close the hint, and the user stays on this screen either way.
		up_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (myCustomHintDialog.isShowing()) {
					myCustomHintDialog.dismiss();
				}
			}
		});

		up_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (myCustomHintDialog.isShowing()) {
					myCustomHintDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm_withdraw:
			clickApplyWithdraw();
			break;

		default:
			break;
		}
	}

	private void clickApplyWithdraw() {
		LocalUserModel user = App.getApplication().getmLocalUser();
		Map<String, Object> mapData = new HashMap<String, Object>();
		// Withdrawal request. Each field except the card details is sent on both card paths.
		mapData.put("act", "uc_save_carry");
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		if (noBank) {
			// 新添加银行卡
			mapData.put("bankid", noBankid);
			mapData.put("bankcard", noBankCard);
			mapData.put("bankzone", noBankKaihuhang);
			mapData.put("start_inc", "Bfwap");
			// 地区
			mapData.put("region_lv1", "1");
			mapData.put("region_lv2", provinceId);
			mapData.put("region_lv3", cityId);
			mapData.put("region_lv4", counyId);
		} else {
			// 已有银行卡
			mapData.put("bid", noBankid);
		}
		mapData.put("paypassword", pwdInfo);
		mapData.put("amount", moneyInfo);
		mapData.put("is_invest_source", "3");

		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			private Dialog nDialog = null;

			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				BaseActModel model = JSON.parseObject(content,
						BaseActModel.class);
				return model;
			}

			@Override
			public void onStartInMainThread(Object arg0) {
				nDialog = mDialogUtil.showLoading("请稍候...");

			}

			@Override
			public void onFinishInMainThread(Object arg0) {
				if (nDialog != null)
					nDialog.cancel();
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {

				BaseActModel actModel = (BaseActModel) result;
				// A null model returns early: no dialog opens and the screen stays as it is.
				if (SDInterfaceUtil.isActModelNull(actModel)) {
					return;
				}
				// Only response_code 1 counts as success. Any other code shows the server's
				// show_err text in the failure dialog.
				if (actModel.getResponse_code() == 1) {
					isSuccess = true;
					Intent intent = new Intent(ConfirmWithdrawActivity.this,
							WithdrawFinishActivity.class);
					intent.putExtra("isSuccess", isSuccess);
					intent.putExtra("bankcard", noBankCard);
					intent.putExtra("bankname", noBankName);
					intent.putExtra("show_err", actModel.getShow_err());
					intent.putExtra("moneyInfo", moneyInfo);
					intent.putExtra("pwdInfo", pwdInfo);
					// Request code 0 is the value onActivityResult checks to close this screen.
					ConfirmWithdrawActivity.this.startActivityForResult(intent,
							0);
				} else {
					createDialog(actModel.getShow_err());
				}
			}
		};

		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	protected void createDialog(String show_err) {
		myCustomDialog = new MyCustomDialog(this, 800, 600,
				R.layout.dialog_withdraw_fail, R.style.MyDialog);
		// Touching outside the dialog does not close it. The back key still cancels it and fires
		// the cancel listener below, which reports code 2 the same way the button does.
		myCustomDialog.setCanceledOnTouchOutside(false);

		myCustomDialog.show();
		myCustomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				Intent intent = new Intent();
				intent.putExtra("hah", "hahah");
				// Result code 2 tells the caller that the withdrawal failed.
				setResult(2, intent);
				ConfirmWithdrawActivity.this.finish();
			}
		});
		up_content = (TextView) myCustomDialog
				.findViewById(R.id.tv_dialog_withdraw_fail);
		up_sure = (Button) myCustomDialog
				.findViewById(R.id.btn_dialog_withdraw_fail);

		up_content.setText(show_err);
		up_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (myCustomDialog.isShowing()) {
					// dismiss does not fire the OnCancelListener, so this button sets the result
					// and finishes on its own.
					myCustomDialog.dismiss();
				}
				Intent intent = new Intent();
				intent.putExtra("hah", "hahah");
				setResult(2, intent);
				ConfirmWithdrawActivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is ignored. Any return from the finish screen reports RESULT_OK and closes
		// this screen too.
		if (requestCode == 0) {

			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 未捕获的异常交给系统的处理器
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Called for any thread's uncaught exception once setupView has made this activity the
		// default handler.
		App.handOnUncaughtException(thread, ex);
	}
}
