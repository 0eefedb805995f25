/*
 * Lets the user draw a new gesture pattern twice and, when both drawings match, saves it in
 * PreferenceUtil under a user id. Intent extras read in getData decide the rest of the success
 * path: isLogin picks which login or registration result becomes the app's local user, and isSafe
 * shows the title bar and returns OPEN to the caller. onCreate must run getData before setUpViews,
 * because the title visibility and the gesture callback read those fields. The gesture view
 * reports each finished drawing through onGestureCodeInput, where mIsFirstInput and mFirstPassword
 * carry the first drawing over to the confirming second one.
 */
package com.zalvidex.p2p.gesture;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.MyMainActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.act.LoginActModel;
import com.zalvidex.p2p.model.act.RegisterActModel;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.sunday.busevent.SDBaseEvent;

import de.greenrobot.event.EventBus;

public class GestureEditActivity extends BaseActivity implements
		View.OnClickListener
{
	public static final String TAG = "GestureEditActivity";

	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";
	private LinearLayout mllTitle, mllBack;
	private TextView mTextTip, mTextReset;
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;

	private TextView mTvTopHint;

	// 第一次输入
	private boolean mIsFirstInput = true;
	// 第一次输入的密码
	private String mFirstPassword = null;

	/**
	 * True when the security screen opens this activity (YanZhengPwdActivity passes it). It shows
	 * the title bar and makes a successful match also store the code and return OPEN.
	 */
	private boolean isSafe;

	/**
	 * Login password taken from the intent; it is copied into the LocalUserModel built on success.
	 */
	private String pwd;

	private LoginActModel actModel;
	private RegisterActModel registeActModel;
	/**
	 * Selects the success branch: 0 is registration, and 1, 2 and 3 are login variants. -1, the
	 * default when the extra is absent, runs none of them.
	 */
	private int isLogin;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);

		getData();
		setUpViews();
		setUpListeners();
	}

	/*
	 * 获取界面数据
	 */
	private void getData()
	{

		isSafe = getIntent().getBooleanExtra("isSafe", false);
		isLogin = getIntent().getIntExtra("isLogin", -1);
		actModel = (LoginActModel) getIntent()
				.getSerializableExtra("actModel");
		registeActModel = (RegisterActModel) getIntent()
				.getSerializableExtra("registeActModel");
		pwd = getIntent().getStringExtra("pwd");
	}

	private void setUpViews()
	{
		// 安全中心进入设置或修改手势密码
		mllTitle = (LinearLayout) findViewById(R.id.ll_gesture_edit_top_title);
		mllBack = (LinearLayout) findViewById(R.id.ll_gesture_edit_left);
		mTextReset = (TextView) findViewById(R.id.text_reset);
		// 第一次输入时默认不可以被点击
		mTextReset.setClickable(false);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mTvTopHint = (TextView) findViewById(R.id.tv_gesture_edit_top_hint);
		// 初始化一个显示各个点的viewGroup
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

		if (isSafe) {
			mllTitle.setVisibility(View.VISIBLE);
		} else {
			mllTitle.setVisibility(View.GONE);
		}

		// 登录，修改手势密码
		mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack()
				{

					@Override
					public void onGestureCodeInput(String inputCode)
					{

						// Empty codes and codes shorter than 4 characters are rejected before
						// mIsFirstInput changes, so the user stays on the same step.
						if (!isInputPassValidate(inputCode))
						{
							mTextTip.setText(Html
									.fromHtml("<font color='#ff4343'>请链接至少4个点</font>"));

							// 左右移动动画
							Animation shakeAnimation = AnimationUtils
									.loadAnimation(GestureEditActivity.this,
											R.anim.shake);
							mTextTip.startAnimation(shakeAnimation);

							mGestureContentView.clearDrawlineState(0L);
							return;
						}

						// First drawing: remember it, make reset clickable and ask for
						// confirmation. mIsFirstInput is cleared at the end of the method.
						if (mIsFirstInput)
						{
							mFirstPassword = inputCode;
							mGestureContentView.clearDrawlineState(0L);

							mTextReset.setClickable(true);
							mTextReset.setText(getString(R.string.reset_gesture_code));
							mTvTopHint.setText(getString(R.string.confirm_gesture_code));

						} else
						{
							// The second drawing equals the first, so the gesture is stored under
							// the user id and the activity finishes.
							if (inputCode.equals(mFirstPassword))
							{
								SDToast.showToast("设置成功");

								mGestureContentView.clearDrawlineState(0L);
								// Each branch builds the local user from its own model, so that
								// model must be in the intent: actModel for 1, 2 and 3,
								// registeActModel for 0.
								if (-1 != isLogin) {
									if (1 == isLogin)
									{
										dealLoginSuccess(actModel, pwd);
										PreferenceUtil.putString(
												actModel
														.getId(),
												inputCode);
										finish();
									} else if (2 == isLogin) {
										dealLoginSuccess(actModel, pwd);
										PreferenceUtil.putString(
												actModel
														.getId(),
												inputCode);
										// Result code 1 reports success to the caller; the finish
										// for this branch happens in the shared steps below.
										setResult(1);
									} else if (0 == isLogin) {
										dealRegisteSuccess(registeActModel,
												pwd);
										PreferenceUtil.putString(
												registeActModel
														.getId(),
												inputCode);
										PreferenceUtil.putBool(
												"ToTouZiFragment", false);
										finish();
										PreferenceUtil.putBool(
												"isGestureEditSuccess", true);
									} else if (3 == isLogin) {
										dealLoginSuccess(actModel, pwd);
										PreferenceUtil.putString(
												actModel
														.getId(),
												inputCode);
										Intent intent = new Intent(
												GestureEditActivity.this,
												MyMainActivity.class);
										PreferenceUtil.putBool(
												"isGestureEditSuccess", true);
										startActivity(intent);
										finish();
									}
								}

								// These steps run after whichever isLogin branch ran, so every
								// successful match sets the gesture state flag and reaches finish.
								if (isSafe) {
									// Here the key is the id of the app's current local user
									// rather than an id from an intent model.
									PreferenceUtil.putString(
											App.getApplication()
													.getmLocalUser().getId(),
											inputCode);
									setResult(GestureVerifyActivity.OPEN);
								}
								PreferenceUtil.putBool(
										"www.weiwei.GESTURE_STATE", true);
								finish();

							} else
							{
								mTextTip.setText(Html
										.fromHtml("<font color='#ff4343'>您两次绘制的手势密码不一致,请重新绘制</font>"));
								// 左右移动动画
								Animation shakeAnimation = AnimationUtils
										.loadAnimation(GestureEditActivity.this,
												R.anim.shake);
								mTextTip.startAnimation(shakeAnimation);
								// A mismatch keeps mFirstPassword, so the next drawing is checked
								// against it again. This clear passes 1300 where the other clears
								// pass 0.
								mGestureContentView.clearDrawlineState(1300L);
							}
						}

						// Set after every accepted code, so each later drawing counts as a
						// confirmation until reset is clicked.
						mIsFirstInput = false;

					}

					@Override
					public void checkedSuccess()
					{
					}

					@Override
					public void checkedFail()
					{
					}
				});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
	}

	private void setUpListeners()
	{
		mTextReset.setOnClickListener(this);
		mllBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.text_reset:
			// Reset only switches back to first-input mode; the next valid drawing overwrites
			// mFirstPassword.
			mIsFirstInput = true;
			mTvTopHint.setText(getString(R.string.set_gesture_pattern));
			mTextTip.setText("");
			break;
		case R.id.ll_gesture_edit_left:
			// The back arrow reports CLOSE, the same result as the system back key.
			setResult(GestureVerifyActivity.CLOSE);
			finish();
			break;

		default:
			break;
		}
	}

	private boolean isInputPassValidate(String inputPassword) {
		// Example: "123" fails and "1234" passes; a null input counts as empty.
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
			return false;
		}
		return true;
	}

	private void dealLoginSuccess(LoginActModel actModel, String pwd)
	{

		// Copies the id, user name, password and balance fields from the login response into a new
		// LocalUserModel, which becomes the app-wide user.
		LocalUserModel localUserModel = new LocalUserModel();
		localUserModel.setId(actModel.getId());
		localUserModel.setUserName(actModel.getUser_name());
		localUserModel.setUserPassword(pwd);
		localUserModel.setUserMoneyFormat(actModel.getUser_money_format());
		localUserModel.setUserMoney(actModel.getUser_money());

		SharedPreferences sp = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("is_invest", actModel.getIs_invest());
		// commit writes synchronously, so is_invest is saved before the event is posted.
		editor.commit();

		App.getApplication().setmLocalUser(localUserModel);
		// Subscribers receive an SDBaseEvent with code 5; the registration path posts 6 instead.
		EventBus.getDefault().post( new SDBaseEvent(null,5 ));
	}

	/**
	 * Same steps as dealLoginSuccess for a registration result, but it writes no is_invest
	 * preference.
	 */
	private void dealRegisteSuccess(RegisterActModel actModel, String pwd)
	{
		LocalUserModel localUserModel = new LocalUserModel();
		localUserModel.setId(actModel.getId());
		localUserModel.setUserName(actModel.getUser_name());
		localUserModel.setUserPassword(pwd);
		localUserModel.setUserMoneyFormat(actModel.getUser_money_format());
		localUserModel.setUserMoney(actModel.getUser_money());
		App.getApplication().setmLocalUser(localUserModel);
		EventBus.getDefault().post( new SDBaseEvent(null,6 ));
	}

	@Override
	public void onBackPressed()
	{
		setResult(GestureVerifyActivity.CLOSE);
		finish();
		super.onBackPressed();
	}
}
