/*
 * Security settings screen with rows for identity verification, login password, payment password
 * and bank card, plus a gesture lock switch. On creation it sends a "uc_center" request. From the
 * response it labels the verification and bank card rows and sets their click actions. Screens
 * started from those rows report back through onActivityResult, which repeats the request to
 * refresh the labels. The gesture switch state is kept in preferences under GESTURE_STATE.
 * Toggling it opens the gesture edit or verify screen, and the result code they return decides
 * whether the stored state is changed or the switch is reset to it.
 */
package com.zalvidex.p2p;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.SDSimpleSetItemView;
import com.zalvidex.p2p.gesture.GestureEditActivity;
import com.zalvidex.p2p.gesture.GestureVerifyActivity;
import com.zalvidex.p2p.gesture.YanZhengPwdActivity;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.Uc_CenterActModel;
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

public class SafeActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	public static final String TAG = "SafeActivity";
	/**
	 * Preference key for the gesture lock state; a missing value is read as true.
	 */
	public static final String GESTURE_STATE = "www.weiwei.GESTURE_STATE";
	/**
	 * Request codes for the gesture setup and verify screens; onActivityResult handles both in the
	 * same branch.
	 */
	public static final int GESTURE_OPEN = 1234;
	public static final int GESTURE_CLOSE = 1233;
	private ToggleButton mToggleBtnGesture;
	private LinearLayout mRlEditGesture;
	private RelativeLayout mRlXiuGaiGesture;
	/**
	 * Request code for the identity verification screen; a result code of 2021 from it triggers
	 * RequestData again.
	 */
	public static final int SAFE = 101;
	@ViewInject(id = R.id.act_safe_shiming)
	private SDSimpleSetItemView shiming = null;
	@ViewInject(id = R.id.act_safe_xiugaimima)
	private SDSimpleSetItemView xiugaimima = null;
	@ViewInject(id = R.id.act_safe_xiugaizhifumima)
	private SDSimpleSetItemView xiugaizhifumima = null;
	@ViewInject(id = R.id.act_safe_yinhangka)
	private SDSimpleSetItemView yinhangka = null;
	LocalUserModel user = null;
	/**
	 * Request code for the bank card screen; a matching result code from
	 * WithdrawSelectBankCardActivity triggers a reload.
	 */
	private int requestCodeToBankCard = 2222;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 是否隐藏标题栏
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe);
		setupView();
		addListener();
		// The request is asynchronous, so the static row texts set below are already in place when
		// the response adds status labels and listeners to the verification and bank card rows.
		RequestData();
		shiming.setShow(false);
		shiming.setTitleText("实名认证");
		shiming.setTitleImageArrowRight(R.drawable.jiantouyou);
		xiugaimima.setShow(false);
		xiugaimima.setTitleText("修改密码");
		xiugaimima.setTitleImageArrowRight(R.drawable.jiantouyou);
		xiugaizhifumima.setShow(false);
		xiugaizhifumima.setTitleText("修改支付密码");
		xiugaizhifumima.setTitleImageArrowRight(R.drawable.jiantouyou);
		yinhangka.setShow(false);
		yinhangka.setTitleText("银行卡");
		yinhangka.setTitleImageArrowRight(R.drawable.jiantouyou);

		xiugaimima.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(),
						ResetPasswordActivity.class));
			}
		});

		xiugaizhifumima.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(),
						ResetPayPasswordActivity.class));
			}
		});
	}
	private void RequestData() {
		user = App.getApplication().getmLocalUser();
		// Without a user or stored credentials no request is sent, so the verification and bank
		// card rows get no status text and no click action.
		if(user == null || user.getUserName() == null || user.getUserPassword() == null){
			return;
		}
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_center");
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				Uc_CenterActModel model = JSON.parseObject(content,
						Uc_CenterActModel.class);
				return model;
			}

			@Override
			public void onStartInMainThread(Object result) {
				 showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				 hideLoadingDialog();
			}

			@Override
			public void onSuccessInMainThread(int statusCode,
					Header[] headers, String content, Object result) {
				final Uc_CenterActModel actModel = (Uc_CenterActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel)) {
					if (actModel.getResponse_code() == 1) {
						// An idcardpassed value of "0" shows the row as unverified and opens the
						// verification screen for a result. Any other value shows it as verified,
						// and a click then only shows a toast.
						if (actModel.getIdcardpassed().equals("0")) {
							shiming.setTitleNumber("未认证");
							// 添加响应
							shiming.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent in = new Intent(
											SafeActivity.this,
											ShiMingActivity.class);
									in.putExtra("yincang", "1");
									in.putExtra("issafe", true);
									startActivityForResult(in, SAFE);
								}
							});
						} else {
							shiming.setTitleNumber("已认证");
							// 添加响应
							shiming.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									SDToast.showToast("您已经实名认证过");
								}
							});
						}
						// The bank list arrives as text; exactly "[]" is shown as not bound, any
						// other text as bound.
						if (actModel.getUser_bank().equals("[]")) {
							yinhangka.setTitleNumber("未绑定");
						} else {
							yinhangka.setTitleNumber("已绑定");
						}
						// The listener keeps this response's actModel, so later clicks use its
						// verification state until the next reload replaces the listener.
						// Unverified users are asked to verify before reaching the bank card
						// screen.
						yinhangka
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (actModel.getIdcardpassed().equals("0")) {
									shiMingRenZheng();
								}else {
									startActivityForResult(new Intent(SafeActivity.this,WithdrawSelectBankCardActivity.class), requestCodeToBankCard);
								}
							}
						});
					}
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
	Dialog updia;
	private TextView up_content;
	private Button up_sure;
	private TextView up_Title;
	private Button up_cancel;
	
	/**
	 * Builds the prompt dialog once and keeps its views in fields; later calls only show it again.
	 * Title, text and button listeners are set again on every call.
	 */
	private void shiMingRenZheng() {
		if (updia == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_updialog,null);
			up_Title = (TextView) view.findViewById(R.id.pay_title);
			up_content = (TextView) view.findViewById(R.id.up_content);
			up_sure = (Button) view.findViewById(R.id.up_sure);
			up_cancel = (Button) view.findViewById(R.id.up_cancel);
			// AlertDialog.Builder.show() creates and displays the dialog, so only later calls need
			// updia.show().
			updia = new AlertDialog.Builder(this, R.style.MyDialog).setView(view) .show();
		}else {
			updia.show();
		}
		up_Title.setText("温馨提示");
		up_content.setText("请先进行实名认证");
		up_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				updia.dismiss();
				Intent in = new Intent(
						getApplicationContext(),
						ShiMingActivity.class);
				in.putExtra("yincang", "1");
				in.putExtra("issafe", true);
				startActivityForResult(in, SAFE);
			}
		});
		up_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				updia.dismiss();
			}
		});
	}
	
	private void setupView() {
		SDIoc.injectView(this);
		setTitle("安全中心");
		mToggleBtnGesture = (ToggleButton) findViewById(R.id.toggleButton_safe_gesture);
		mRlEditGesture = (LinearLayout) findViewById(R.id.rl_safe_edit_gesture);
		mRlXiuGaiGesture = (RelativeLayout) findViewById(R.id.rl_safe_xiugai_gesture);
		// Defaults to true, so before anything is stored the switch is on and the gesture edit row
		// is visible.
		if (PreferenceUtil.getBool(GESTURE_STATE, true)) {
			mToggleBtnGesture.setChecked(true);
			mRlEditGesture.setVisibility(View.VISIBLE);
		} else {
			mToggleBtnGesture.setChecked(false);
			mRlEditGesture.setVisibility(View.GONE);
		}

	}

	private void addListener() {
		// 设置手势的保护开启关闭
		mToggleBtnGesture.setOnCheckedChangeListener(this);
		// 设置修改手势
		mRlXiuGaiGesture.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning the switch on opens gesture setup only when no gesture is stored under the
		// user's id. Turning it off opens verification only when one is stored, and passes it in.
		// In the other cases nothing is opened and nothing is stored.
		if (isChecked) {
			// 点击打开开关进入设置界面
			Intent intent = new Intent(this, GestureEditActivity.class);
			intent.putExtra("isSafe", true);
			// The stored gesture is keyed by the local user's id, so this lookup needs a logged-in
			// user.
			String strGesture = PreferenceUtil.getString(App.getApplication()
					.getmLocalUser().getId(), null);
			if (strGesture == null) {
				startActivityForResult(intent, GESTURE_OPEN);
			}
		} else {
			// 点击关闭开关进入验证界面
			Intent intent = new Intent(this, GestureVerifyActivity.class);
			intent.putExtra("isSafe", true);
			String strGesture = PreferenceUtil.getString(App.getApplication()
					.getmLocalUser().getId(), null);
			if (strGesture != null) {
				// 传入手势密码
				intent.putExtra("gesture", strGesture);
				startActivityForResult(intent, GESTURE_CLOSE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1236 stores off, unchecks the switch and hides the edit row. Result 1235 stores
		// on and shows it. Any other result, such as backing out, resets the switch to the stored
		// state (default true) without changing the edit row.
		if (GESTURE_CLOSE == requestCode || GESTURE_OPEN == requestCode) {
			// 设置手势完成后需要设置开关状态
			if (1236 == resultCode) {
				PreferenceUtil.putBool(GESTURE_STATE, false);
				mToggleBtnGesture.setChecked(false);
				mRlEditGesture.setVisibility(View.GONE);
			} else if (1235 == resultCode) {
				PreferenceUtil.putBool(GESTURE_STATE, true);
				mToggleBtnGesture.setChecked(true);
				mRlEditGesture.setVisibility(View.VISIBLE);
			} else {
				mToggleBtnGesture.setChecked(PreferenceUtil.getBool(GESTURE_STATE, true));
			}
		} else if (SAFE == requestCode && 2021 == resultCode) {
			// 请求数据
			RequestData();
		}else if (requestCodeToBankCard == requestCode && WithdrawSelectBankCardActivity.resultCodeToSafe == resultCode) {
			RequestData();
		}
		// The base class handles the result after this screen's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the view id selects this screen's action.
		super.onClick(v);
		switch (v.getId()) {
		// 修改手势密码
		case R.id.rl_safe_xiugai_gesture:
			Intent intent = new Intent(this, YanZhengPwdActivity.class);
			// Reuses GESTURE_OPEN as the request code, so this screen's result passes through the
			// gesture branch of onActivityResult.
			startActivityForResult(intent, GESTURE_OPEN);
			break;
		}
	}

}
