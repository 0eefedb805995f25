/*
 * Lets the logged-in user set a new payment password. The user enters a mobile number and asks for
 * an SMS verification code, which they type in or which is filled in from an incoming SMS. They
 * then enter the new password twice. On submit, validateParams reads and checks the fields in a
 * fixed order and caches them in fields. A "save_pay_pwd" request then sends the stored account
 * name and password together with the cached values. The screen closes when the server replies
 * with response code 1, and an SMS receiver is registered in onStart and unregistered in
 * onDestroy.
 */
package com.zalvidex.p2p;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.ClearEditText;
import com.zalvidex.p2p.customview.SDSendValidateButton;
import com.zalvidex.p2p.listener.SMSBroadcastReceiver;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDUIUtil;
import com.zalvidex.p2p.utils.SDValidateUtil;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 修改支付密码界面
 */
public class ResetPayPasswordActivity extends BaseActivity {

	@ViewInject(id = R.id.act_reset_paypassword_edt_cellphone_number)
	private ClearEditText mEdtCellphoneNumber = null;
	@ViewInject(id = R.id.act_reset_paypassword_btn_sand_validate)
	private SDSendValidateButton mBtnSendValidate = null;
	@ViewInject(id = R.id.act_reset_paypassword_edt_validate_code)
	private ClearEditText mEdtValidateCode = null;
	@ViewInject(id = R.id.act_reset_paypassword_edt_paypassword)
	private ClearEditText mEdtpayPassword = null;
	@ViewInject(id = R.id.act_reset_paypassword_edt_paypassword_confirm)
	private ClearEditText mEdtpayPasswordConfirm = null;
	@ViewInject(id = R.id.act_reset_paypassword_btn_submit)
	private Button mBtnSubmit = null;
	@ViewInject(id = R.id.kfphone)
	private TextView kfphone = null;

	/**
	 * Set only by validateParams from the edit texts; the submit handler reads them right after a
	 * successful check, so they hold the values of the latest submit attempt.
	 */
	private String mStrpayPassword = null;
	private String mStrConfirmpayPassword = null;
	private String mStrCellphoneNumber = null;
	private String mStrValidateCode = null;

	/**
	 * Read once when the activity object is constructed; if no user is logged in at that moment it
	 * stays null, and submit then does nothing.
	 */
	LocalUserModel user = App.getApplication().getmLocalUser();
	/**
	 * 匹配接收的验证码的action
	 */
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * 短信广播接收器
	 */
	private SMSBroadcastReceiver mSMSBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 是否隐藏标题栏
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reset_pay_password);
		// setupView injects the annotated views, so it must run before initSendValidateCodeButton
		// and registeClick, which use those view fields.
		setupView();
		initSendValidateCodeButton();

		registeClick();
	}

	private void setupView() {
		SDIoc.injectView(this);
		setTitle("设置支付密码");
	}

	private void registeClick() {
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without a logged-in user there is no account name and password to send, so the
				// click is ignored without any message.
				if (user == null) {
					return;
				}
				if (validateParams()) {
					Map<String, Object> mapData = new HashMap<String, Object>();
					mapData.put("act", "save_pay_pwd");
					mapData.put("email", user.getUserName());
					mapData.put("pwd", user.getUserPassword());
					mapData.put("mobile", mStrCellphoneNumber);
					mapData.put("mobile_code", mStrValidateCode);
					mapData.put("pay_pwd", mStrpayPassword);
					mapData.put("pay_pwd_confirm", mStrConfirmpayPassword);
					RequestModel model = new RequestModel(mapData);
					SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
						private Dialog nDialog = null;
						@Override
						public Object onSuccessInRequestThread(int statusCode,Header[] headers, String content) {
							BaseActModel model = null;
							try {
								model = JSON.parseObject(content,BaseActModel.class);
							} catch (Exception e) {
							}
							return model;
						}

						@Override
						public void onStartInMainThread(Object result) {
							// The dialog is kept in the handler so onFinishInMainThread dismisses
							// the same one it opened.
							nDialog = mDialogUtil.showLoading("正在重置支付密码...");
						}

						@Override
						public void onFinishInMainThread(Object result) {
							if (nDialog != null) {
								nDialog.dismiss();
							}
						}

						@Override
						public void onSuccessInMainThread(int statusCode,Header[] headers, String content, Object result) {
							BaseActModel actModel = (BaseActModel) result;
							if (!SDInterfaceUtil.isActModelNull(actModel)) {
								// Code 1 closes the screen, code 0 shows the server-supplied error
								// text, and any other code leaves the screen as it is with no
								// message.
								switch (actModel.getResponse_code()) {
								case 0:
									SDToast.showToast(actModel.getShow_err());
									break;
								case 1:
									finish();
									break;

								default:
									break;
								}
							}
						}
					};
					InterfaceServer.getInstance().requestInterface(model,
							handler, true);
				}
			}
		});
		kfphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to press call.
				Intent in = new Intent(Intent.ACTION_DIAL);
				in.setData(Uri.parse("tel:555-010-0199"));
				startActivity(in);
			}
		});
	}

	/**
	 * Checks stop at the first failure, which is toasted and has its field focused with the
	 * keyboard shown. For example, a valid phone number with an empty code fails at the third
	 * check, so the password fields are not looked at. Returns true only when all six checks pass.
	 */
	private boolean validateParams() {
		boolean valid = false;
		mStrCellphoneNumber = mEdtCellphoneNumber.getText().toString();
		mStrConfirmpayPassword = mEdtpayPasswordConfirm.getText().toString();
		mStrpayPassword = mEdtpayPassword.getText().toString();
		mStrValidateCode = mEdtValidateCode.getText().toString();

		if (TextUtils.isEmpty(mStrCellphoneNumber)) {
			SDToast.showToast("手机号不能为空!");
			SDUIUtil.showInputMethod(this, mEdtCellphoneNumber, true);
		} else if (!SDValidateUtil.isCellPhoneNumber(mStrCellphoneNumber)) {
			SDToast.showToast("手机号格式不正确!");
			SDUIUtil.showInputMethod(this, mEdtCellphoneNumber, true);
		} else if (TextUtils.isEmpty(mStrValidateCode)) {
			SDToast.showToast("验证码不能为空!");
			SDUIUtil.showInputMethod(this, mEdtValidateCode, true);
		} else if (TextUtils.isEmpty(mStrpayPassword)) {
			SDToast.showToast("支付密码不能为空!");
			SDUIUtil.showInputMethod(this, mEdtpayPassword, true);
		} else if (TextUtils.isEmpty(mStrConfirmpayPassword)) {
			SDToast.showToast("再次输入支付密码不能为空!");
			SDUIUtil.showInputMethod(this, mEdtpayPasswordConfirm, true);
		} else if (!mStrpayPassword.equals(mStrConfirmpayPassword)) {
			SDToast.showToast("两次支付密码不一致!");
			SDUIUtil.showInputMethod(this, mEdtpayPasswordConfirm, true);
		} else {
			valid = true;
		}
		return valid;
	}

	private void initSendValidateCodeButton() {
		// Binds the send-code button to the phone number field so the code is requested for the
		// number currently typed.
		CommonInterface.initSendValidateButton(this, mEdtCellphoneNumber, mBtnSendValidate, "send_reset_pwd_code");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A receiver left from an earlier onStart is unregistered first, so restarting the
		// activity does not leave two receivers registered.
		if (mSMSBroadcastReceiver != null) {
			unregisterReceiver(mSMSBroadcastReceiver);
		}
		mSMSBroadcastReceiver = new SMSBroadcastReceiver();
		// 注册广播监听短信
		IntentFilter intentFilter = new IntentFilter(ACTION);
		// Maximum priority so this receiver is among the first to be handed the SMS broadcast.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mSMSBroadcastReceiver, intentFilter);
		mSMSBroadcastReceiver
				.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
					@Override
					public void onReceived(String message) {
						// Messages shorter than 34 characters are ignored. Otherwise the six
						// characters at indexes 28 to 33 are copied into the code field, so a
						// 40-character message yields its characters 28 through 33.
						if (message != null && message.length() >= 34) {
							mEdtValidateCode.setText(message.substring(28, 34));
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered by the most recent onStart.
		unregisterReceiver(mSMSBroadcastReceiver);
	}
}
