/*
 * Submits real-name verification. The user enters a name and ID number, which are checked for
 * blanks and posted with the stored credentials as uc_save_real_name. On a code-1 reply a local
 * flag records the pass, and dealSuccess uses the caller's extras to set result codes and to open
 * bank-card binding, withdrawal or nothing before closing. A skip link closes the screen unless
 * the caller hides it.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 实名认证界面
 */
public class ShiMingActivity extends BaseActivity {

	@ViewInject(id = R.id.act_shiming_et_real_name)
	private EditText mEtRealName = null;
	@ViewInject(id = R.id.act_shiming_et_idno)
	private EditText mEtIdno = null;
	@ViewInject(id = R.id.act_shiming_btn)
	private Button mBtnSubmit = null;
	@ViewInject(id = R.id.tv_shiming)
	private TextView mTvLater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shi_ming);
		SDIoc.injectView(this);
		setTitle("实名认证");
		// yincang 为 "1" 时隐藏 "以后再说"
		if ("1".equals(getIntent().getStringExtra("yincang"))) {
			mTvLater.setVisibility(View.GONE);
		}
		mTvLater.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.act_shiming_btn:
			// Trimmed text is checked, so whitespace-only input counts as blank; the name is
			// checked first, so at most one prompt shows per tap.
			if (TextUtils.isEmpty(mEtRealName.getText().toString().trim())) {
				SDToast.showToast("请输入真实姓名");
			} else if (TextUtils.isEmpty(mEtIdno.getText().toString().trim())) {
				SDToast.showToast("请输入身份证号");
			} else {
				requestData();
			}
			break;
		case R.id.tv_shiming:
			finish();
			break;
		default:
			break;
		}
	}

	private void requestData() {
		LocalUserModel user = App.getApplication().getmLocalUser();
		// With no signed-in user nothing is sent and the form stays open.
		if (user == null) {
			return;
		}
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_save_real_name");
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		// Sends the same trimmed values that were validated.
		mapData.put("real_name", mEtRealName.getText().toString().trim());
		mapData.put("idno", mEtIdno.getText().toString().trim());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, BaseActModel.class);
			}

			@Override
			public void onStartInMainThread(Object result) {
				showLoadingDialog("正在认证...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				BaseActModel actModel = (BaseActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					SDToast.showToast(actModel.getShow_err());
					PreferenceUtil.putString("idcardPassed", "1"); // 如首页 init 所给
					dealSuccess();
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	private void dealSuccess() {
		Intent intent = getIntent();
		// Result codes are set before any follow-up screen starts, so the caller gets them when
		// this activity finishes.
		if (intent.getBooleanExtra("issafe", false)) {
			setResult(2021);
		}
		if (intent.getBooleanExtra("isHuoDe_RedBag", false)) {
			// If issafe and isHuoDe_RedBag are both true, this call replaces the earlier one and
			// 2020 is returned.
			setResult(2020);
		}
		if (intent.getBooleanExtra("isTiYanBiao", false)) {
			// 体验标：实名后接着绑定银行卡
			Intent in = new Intent(this, AddBankCardActivity.class);
			// isshiming true goes to the bank-card screen.
			in.putExtra("isshiming", true);
			startActivity(in);
		} else if (intent.hasExtra("keyongyue")) {
			// 从提现进入：实名后接着提现
			Intent in = new Intent(this, ApplyWithdrawActivity.class);
			// Passes on the name and the ID number just entered (the ID number under user_id), the
			// keyongyue value unchanged, and noBankCard true.
			in.putExtra("user_name", mEtRealName.getText().toString().trim());
			in.putExtra("keyongyue", intent.getStringExtra("keyongyue"));
			in.putExtra("noBankCard", true);
			in.putExtra("user_id", mEtIdno.getText().toString().trim());
			startActivity(in);
		}
		// Closes in every case, after any follow-up screen has started, so Back skips this form.
		finish();
	}
}
