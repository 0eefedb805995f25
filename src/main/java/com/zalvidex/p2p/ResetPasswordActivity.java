/*
 * Resets the login password with a mobile number, SMS code and a new password entered twice. Setup
 * mirrors registration: views are injected, the send-code button is bound to send_reset_pwd_code,
 * and the submit button runs the shared validation before requestResetPassword posts
 * save_reset_pwd. On a code-1 reply the server's message is shown, a signed-in local user gets the
 * new password, and the screen closes.
 */
package com.zalvidex.p2p;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.ClearEditText;
import com.zalvidex.p2p.customview.SDSendValidateButton;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 重设登录密码: 手机号 + 短信验证码 + 新密码
 */
public class ResetPasswordActivity extends BaseActivity {

	@ViewInject(id = R.id.act_reset_password_edt_cellphone_number)
	private ClearEditText mEdtCellphoneNumber = null;
	@ViewInject(id = R.id.act_reset_password_btn_sand_validate)
	private SDSendValidateButton mBtnSendValidate = null;
	@ViewInject(id = R.id.act_reset_password_edt_validate_code)
	private ClearEditText mEdtValidateCode = null;
	@ViewInject(id = R.id.act_reset_password_edt_password)
	private ClearEditText mEdtPassword = null;
	@ViewInject(id = R.id.act_reset_password_edt_password_confirm)
	private ClearEditText mEdtPasswordConfirm = null;
	@ViewInject(id = R.id.act_reset_password_btn_submit)
	private Button mBtnSubmit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reset_password);
		SDIoc.injectView(this);
		setTitle("重设登录密码");
		CommonInterface.initSendValidateButton(this, mEdtCellphoneNumber, mBtnSendValidate,
				"send_reset_pwd_code");
		// Only the submit button is registered here; onClick still calls super first, so any
		// clicks the base class handles keep working.
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.act_reset_password_btn_submit
				&& CommonInterface.validateMobileCodePassword(this, mEdtCellphoneNumber, mEdtValidateCode,
						mEdtPassword, mEdtPasswordConfirm)) {
			requestResetPassword();
		}
	}

	private void requestResetPassword() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "save_reset_pwd");
		mapData.put("mobile", mEdtCellphoneNumber.getText().toString());
		mapData.put("mobile_code", mEdtValidateCode.getText().toString());
		mapData.put("user_pwd", mEdtPassword.getText().toString());
		// Unlike registration, this action also takes the confirmation value.
		mapData.put("user_pwd_confirm", mEdtPasswordConfirm.getText().toString());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			private Dialog nDialog = null;

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				BaseActModel model = null;
				try {
					// A malformed body is swallowed and null is returned instead of an exception
					// reaching the request thread.
					model = JSON.parseObject(content, BaseActModel.class);
				} catch (Exception e) {
				}
				return model;
			}

			@Override
			public void onStartInMainThread(Object result) {
				nDialog = mDialogUtil.showLoading("正在重设登录密码...");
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
				BaseActModel actModel = (BaseActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					// The success text comes from the reply's show_err field, not from a fixed
					// string.
					SDToast.showToast(actModel.getShow_err());
					// 已登录时本地用户改用新密码，之后的请求才不会被拒
					LocalUserModel user = App.getApplication().getmLocalUser();
					if (user != null) {
						// Only the password changes, taken from the form; setmLocalUser then
						// stores the updated model back on the application.
						user.setUserPassword(mEdtPassword.getText().toString());
						App.getApplication().setmLocalUser(user);
					}
					// Reached only on a code-1 reply, so any other reply keeps the form open for
					// another try.
					finish();
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
}
