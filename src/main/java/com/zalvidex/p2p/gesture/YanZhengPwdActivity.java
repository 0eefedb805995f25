/*
 * Asks for the login password before the gesture can be changed. The verify button is enabled only
 * while the trimmed input is non-empty, and a click compares that input with the password held by
 * the app's local user. A match opens GestureEditActivity with isSafe set and closes this screen;
 * a mismatch shows a toast and keeps it open.
 */
package com.zalvidex.p2p.gesture;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.ClearEditText;
import com.zalvidex.p2p.utils.SDToast;

public class YanZhengPwdActivity extends BaseActivity implements TextWatcher {
	public static final String TAG = "YanZhengPwdActivity";
	private TextView mTvYanZheng;
	private ClearEditText mEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanzheng_pwd);
		setTitle("修改手势密码");
		setupView();
		addListener();
	}

	private void setupView() {
		mEt = (ClearEditText) findViewById(R.id.et_yanzheng_pwd);
		mTvYanZheng = (TextView) findViewById(R.id.tv_yanzheng_pwd_yanzheng);
		// Starts disabled because the field starts empty.
		mTvYanZheng.setEnabled(false);
	}

	private void addListener() {
		mEt.addTextChangedListener(this);
		mTvYanZheng.setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole field rather than the changed part, and whitespace-only input counts as
		// empty. Example: "  " keeps the button disabled.
		String text = mEt.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			mTvYanZheng.setEnabled(true);
			mTvYanZheng.setBackgroundColor(getResources().getColor(
					R.color.yanzheng_yes));
		} else {
			mTvYanZheng.setEnabled(false);
			mTvYanZheng.setBackgroundColor(getResources().getColor(
					R.color.yanzheng_no));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onClick(View v) {
		// Base handling runs first; only the verify button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_yanzheng_pwd_yanzheng:
			// 判断登录密码是否正确
			String pwd = App.getApplication().getmLocalUser()
					.getUserPassword();
			String input = mEt.getText().toString().trim();
			// The trimmed input must equal the stored password exactly; a null stored password
			// never matches.
			if (input.equals(pwd)) {
				Intent i = new Intent(this, GestureEditActivity.class);
				i.putExtra("isSafe", true);
				startActivity(i);
				finish();
			} else {
				SDToast.showToast("输入的密码有误,请重新输入");
			}
			break;

		default:
			break;
		}
	}

}
