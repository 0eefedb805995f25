/*
 * Registers a new account with a mobile number, SMS code and password. onCreate injects the
 * annotated views, binds the send-code button to the send_register_code action and listens for the
 * register button. onClick validates the four fields before requestRegister posts the register
 * action. On a code-1 reply, a stored gesture preference decides whether the user goes on to
 * gesture setup with the reply and password or is logged in directly.
 */
package com.zalvidex.p2p;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.ClearEditText;
import com.zalvidex.p2p.customview.SDSendValidateButton;
import com.zalvidex.p2p.gesture.GestureEditActivity;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.RegisterActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 注册: 手机号 + 短信验证码 + 密码; 成功后设置手势密码 (GestureEditActivity, isLogin 0), 未开启手势密码时直接登录
 */
public class RegisteActivity extends BaseActivity {

	@ViewInject(id = R.id.act_registe_edt_cellphone_number)
	private ClearEditText mEdtCellphoneNumber = null;
	@ViewInject(id = R.id.act_registe_btn_sand_validate)
	private SDSendValidateButton mBtnSendValidate = null;
	@ViewInject(id = R.id.act_registe_edt_validate_code)
	private ClearEditText mEdtValidateCode = null;
	@ViewInject(id = R.id.act_registe_edt_password)
	private ClearEditText mEdtPassword = null;
	@ViewInject(id = R.id.act_registe_edt_confirm_password)
	private ClearEditText mEdtPasswordConfirm = null;
	@ViewInject(id = R.id.act_registe_btn_registe)
	private Button mBtnRegiste = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_registe);
		// Must follow setContentView so the @ViewInject fields find their views in the inflated
		// layout; the calls below already use those fields.
		SDIoc.injectView(this);
		setTitle("注册");
		CommonInterface.initSendValidateButton(this, mEdtCellphoneNumber, mBtnSendValidate,
				"send_register_code");
		mBtnRegiste.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Validation runs before any request, so a field that fails the shared checks in
		// CommonInterface never reaches the server.
		if (v.getId() == R.id.act_registe_btn_registe
				&& CommonInterface.validateMobileCodePassword(this, mEdtCellphoneNumber, mEdtValidateCode,
						mEdtPassword, mEdtPasswordConfirm)) {
			requestRegister();
		}
	}

	private void requestRegister() {
		// Copied into finals because the handler still needs mobile and pwd when the reply
		// arrives, after the fields may have changed.
		final String mobile = mEdtCellphoneNumber.getText().toString();
		final String pwd = mEdtPassword.getText().toString();
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "register");
		mapData.put("mobile", mobile);
		mapData.put("mobile_code", mEdtValidateCode.getText().toString());
		mapData.put("user_pwd", pwd);
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			private Dialog nDialog = null;

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				RegisterActModel model = null;
				// A parse error is swallowed, leaving model null rather than throwing on the
				// request thread.
				try {
					model = JSON.parseObject(content, RegisterActModel.class);
				} catch (Exception e) {
				}
				return model;
			}

			@Override
			public void onStartInMainThread(Object result) {
				nDialog = mDialogUtil.showLoading("正在注册...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				// The null check covers a dialog that was never created.
				if (nDialog != null) {
					nDialog.dismiss();
				}
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				RegisterActModel actModel = (RegisterActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					// The gesture preference defaults to true, so a device with no stored value
					// goes to gesture setup.
					if (PreferenceUtil.getBool("www.weiwei.GESTURE_STATE", true)) {
						Intent intent = new Intent(RegisteActivity.this, GestureEditActivity.class);
						// Gesture setup receives isLogin 0, the register reply and the typed
						// password; finishing here keeps Back from returning to the filled form.
						intent.putExtra("isLogin", 0);
						intent.putExtra("registeActModel", actModel);
						intent.putExtra("pwd", pwd);
						startActivity(intent);
						finish();
					} else {
						// With gestures off, the new account logs in at once with the same
						// credentials; the screen closes only in onLoginSuccess, so a failed login
						// leaves the form open.
						CommonInterface.requestLogin(RegisteActivity.this, mobile, pwd, 0,
								new CommonInterface.LoginListener() {
									@Override
									public void onLoginSuccess(LocalUserModel user) {
										finish();
									}
								});
					}
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
}
