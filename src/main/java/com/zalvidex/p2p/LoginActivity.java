/*
 * Logs the user in with the typed username and password through CommonInterface.requestLogin. On
 * success it sets RESULT_OK and closes, so callers that started it for a result know a login
 * happened. When launched with isGestureVerify true, it passes 3 instead of 2 to the login call
 * and also opens the main tab screen on success. After any child screen returns, onActivityResult
 * closes this screen with RESULT_OK if a local user now exists.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.ClearEditText;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.utils.UIHelper;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;

/**
 * 登录 (需要登录的页面打开它, 登录成功后结束; 忘记手势密码时打开它, isGestureVerify, 登录后进入首页)
 */
public class LoginActivity extends BaseActivity {

	@ViewInject(id = R.id.act_login_et_username)
	private ClearEditText mEtUsername = null;
	@ViewInject(id = R.id.act_login_et_password)
	private ClearEditText mEtPassword = null;
	@ViewInject(id = R.id.act_login_btn_login)
	private Button mBtnLogin = null;
	@ViewInject(id = R.id.act_login_tv_forget)
	private TextView mTvForget = null;
	@ViewInject(id = R.id.act_login_tv_reg)
	private TextView mTvReg = null;

	private boolean isGestureVerify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		SDIoc.injectView(this);
		setTitle("登录");
		// This defaults to false when the caller sets no extra, giving the ordinary
		// log-in-and-close path.
		isGestureVerify = getIntent().getBooleanExtra("isGestureVerify", false);
		mBtnLogin.setOnClickListener(this);
		mTvForget.setOnClickListener(this);
		mTvReg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.act_login_btn_login:
			// The third argument is chosen only by the gesture flag, 3 or 2. Only the success
			// callback is handled here.
			CommonInterface.requestLogin(this, mEtUsername.getText().toString(),
					mEtPassword.getText().toString(), isGestureVerify ? 3 : 2,
					new CommonInterface.LoginListener() {
						@Override
						public void onLoginSuccess(LocalUserModel user) {
							loginFinish();
						}
					});
			break;
		case R.id.act_login_tv_forget:
			UIHelper.showNormal(this, ResetPasswordActivity.class, false);
			break;
		case R.id.act_login_tv_reg:
			UIHelper.showNormal(this, RegisteActivity.class, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 设置手势密码后GestureEditActivity已完成登录 (返回键则没有)
		if (App.getApplication().getmLocalUser() != null) {
			// This runs regardless of requestCode or resultCode; the only test is whether a local
			// user is set.
			setResult(RESULT_OK);
			finish();
		}
	}

	private void loginFinish() {
		// The main screen is started before finish, so the user lands there instead of going back
		// to whatever screen opened this one.
		if (isGestureVerify) {
			startActivity(new Intent(this, MyMainActivity.class));
		}
		setResult(RESULT_OK);
		finish();
	}
}
