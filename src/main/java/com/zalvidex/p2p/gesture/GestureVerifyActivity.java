/*
 * Checks a drawn gesture for access to the app. It can let the user through, turn the gesture off,
 * or force a new login. The stored pattern from the "gesture" extra is handed to the gesture view,
 * which calls checkedSuccess or checkedFail. A success clears the saved gesture and returns CLOSE
 * when isSafe is set, otherwise opens the main screen unless isBaseActivity is set, then finishes.
 * Failures count down failNum, and the last one opens a dialog that the forgot-gesture link also
 * uses; onCancel tells the two uses apart by the dialog text. With isBaseActivity set, turning the
 * screen off finishes the activity.
 */
package com.zalvidex.p2p.gesture;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.LoginActivity;
import com.zalvidex.p2p.MyMainActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.service.AppUpgradeService;
import com.zalvidex.p2p.utils.ActivityStackControlutil;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.view.CircleImageView;
import com.zalvidex.p2p.view.MyCustomDialog;

public class GestureVerifyActivity extends BaseActivity implements
		DialogInterface.OnCancelListener,Thread.UncaughtExceptionHandler
{
	public static final String TAG = "GestureVerifyActivity";

	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	private LinearLayout mllTitle, mllBack;

	private TextView mTextPhoneNumber, mTextTip, mTextForgetGesture,
			mTvDialogContent, mBtnResetLogin, mBtnCancel;
	private CircleImageView mImgUserLogo;
	private String picurl;

	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;

	private long mExitTime = 0;
	/**
	 * Default avatar used when no picture URL is saved.
	 */
	public static final String MOREN_PIC = "http://www.p2pshop.example/public/avatar/noavatar_middle.gif";
	private boolean isSafe;
	private String userName;
	private MyCustomDialog myCustomDialog;

	// 返回安全中心的 resultCode：手势密码已关闭 / 已开启
	public static final int CLOSE = 1236;
	public static final int OPEN = 1235;

	/**
	 * 5 解锁次数 默认
	 */
	private int failNum = 5;

	private String strGesture;
	/**
	 * Set from the isBaseActivity extra. When true, a success only finishes, the logout starts
	 * login for a result, and screen-off finishes the activity.
	 */
	private boolean isBaseActivity;
	private LocalUserModel mLocalUserModel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);
		ObtainExtraData();
		setUpViews();
		setUpListeners();
	}

	private void ObtainExtraData() {
		isSafe = getIntent().getBooleanExtra("isSafe", false);
		isBaseActivity = getIntent().getBooleanExtra("isBaseActivity", false);
		strGesture = getIntent().getStringExtra("gesture");

		// userName stays null when there is no local user, which leaves the name view empty.
		mLocalUserModel = App.getApplication().getmLocalUser();
		if (mLocalUserModel != null) {
			userName = mLocalUserModel.getUserName();
		}

		// A null URL makes setUpViews fall back to MOREN_PIC.
		picurl = PreferenceUtil.getString("www.weiwei.USER_PIC_URL", null);
	}

	/**
	 * Binds the views and builds the failure dialog. It also installs this activity as the
	 * process-wide default uncaught-exception handler, so a crash on any thread reaches
	 * uncaughtException below.
	 */
	private void setUpViews()
	{
		// 未捕获异常交由本界面处理
		Thread.setDefaultUncaughtExceptionHandler(this);

		mllTitle = (LinearLayout) findViewById(R.id.ll_gesture_verify_top_title);

		mllBack = (LinearLayout) findViewById(R.id.ll_gesture_verify_left);
		mTextForgetGesture = (TextView) findViewById(R.id.text_forget_gesture);

		// 用户头像和用户名
		mImgUserLogo = (CircleImageView) findViewById(R.id.user_logo);
		mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		// 初始化一个显示各个点的viewGroup
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

		// 手势密码输入错误五次，提示dialog对话框
		myCustomDialog = new MyCustomDialog(this, 800, 600,
				R.layout.dialog_gesture_fail, R.style.MyDialog);
		// Cancel events go to onCancel, which reads the dialog text to decide what the cancel
		// means.
		myCustomDialog.setOnCancelListener(this);
		mTvDialogContent = (TextView) myCustomDialog
				.findViewById(R.id.tv_dialog_gesture_fail_content);
		mBtnResetLogin = (TextView) myCustomDialog
				.findViewById(R.id.btn_dialog_gesture_fail_login);
		mBtnCancel = (TextView) myCustomDialog
				.findViewById(R.id.btn_dialog_gesture_fail_cancel);

		// Both dialog buttons are handled by this activity's onClick.
		mBtnResetLogin.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		mTextPhoneNumber.setText(userName);
		if (picurl != null) {
			SDViewBinder.setImageView(mImgUserLogo, picurl);
		} else {
			SDViewBinder.setImageView(mImgUserLogo, MOREN_PIC);
		}

		if (isSafe) {
			mllTitle.setVisibility(View.VISIBLE);
		} else {
			mllTitle.setVisibility(View.GONE);
		}

		mGestureContentView = new GestureContentView(this, true, strGesture,
				new GestureDrawline.GestureCallBack()
				{

					@Override
					public void onGestureCodeInput(String inputCode)
					{
					}

					@Override
					public void checkedSuccess()
					{
						mGestureContentView.clearDrawlineState(0L);
						// From the security screen, a correct gesture turns the gesture off: the
						// saved pattern for this user is set to null and CLOSE is returned.
						if (isSafe) {
							//清空保存登录的手势密码
							PreferenceUtil.putString(App.getApplication().getmLocalUser().getId(), null);
							SDToast.showToast("关闭成功");
							setResult(CLOSE);
						} else if (!isBaseActivity) {
							goHome();
						}
						finish();
					}

					@Override
					public void checkedFail()
					{
						if (1 < failNum)
						{
							failNum--;
							mGestureContentView.clearDrawlineState(1300L);
							mTextTip.setVisibility(View.VISIBLE);
							mTextTip.setText("密码错误,还可以输入" + failNum + "次");
							// 左右移动动画
							Animation shakeAnimation = AnimationUtils
									.loadAnimation(GestureVerifyActivity.this,
											R.anim.shake);
							mTextTip.startAnimation(shakeAnimation);
						} else
						{
							// Cancel is hidden for the lockout. The remaining choice is to log in
							// again, and onCancel treats cancelling this text the same way.
							mTvDialogContent.setText("很抱歉,您的手势密码连续5次输入错误,请重新登录");
							mBtnCancel.setVisibility(View.GONE);
							myCustomDialog.show();
						}
					}
				});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
	}

	private void setUpListeners()
	{
		mTextForgetGesture.setOnClickListener(this);
		mllBack.setOnClickListener(this);
	}

	/**
	 * 获取中间四位数字被隐藏的电话号
	 */
	private String getProtectedMobile(String phoneNumber)
	{
		// Keeps the first 3 and last 4 characters of an 11-character number. For example,
		// "12345678901" gives "123****8901". Empty or shorter input gives "", and characters past
		// index 10 are dropped.
		return TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11 ? ""
				: phoneNumber.subSequence(0, 3) + "****"
						+ phoneNumber.subSequence(7, 11);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.ll_gesture_verify_left:
			// The back arrow reports OPEN, so the gesture stays enabled.
			setResult(OPEN);
			finish();
			break;
		case R.id.text_forget_gesture:
			// onCancel compares against this exact text to tell this use from the lockout.
			mTvDialogContent.setText("重新设置手势密码需要重新登录");
			mBtnCancel.setVisibility(View.VISIBLE);
			myCustomDialog.show();
			break;
		case R.id.btn_dialog_gesture_fail_cancel:
			if (myCustomDialog.isShowing())
			{
				myCustomDialog.dismiss();
			}
			break;
		case R.id.btn_dialog_gesture_fail_login:
			clearUserDataAndStartHome();
			break;
		default:
			break;
		}

	}

	/**
	 * Logs out: it clears this user's saved gesture, turns the gesture state off when isSafe is
	 * set, clears the local user and opens login. The user id is read before
	 * clearAppsLocalUserModel runs, so the cleared key belongs to the current user.
	 */
	private void clearUserDataAndStartHome()
	{

		if (myCustomDialog.isShowing())
		{
			myCustomDialog.dismiss();
		}
		PreferenceUtil.putString(App.getApplication().getmLocalUser().getId(), null);

		// 手势密码的状态
		if (isSafe) {
			PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
		}
		App.getApplication().clearAppsLocalUserModel();
		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		// Without isBaseActivity, login gets a plain start with isGestureVerify true. With it,
		// login starts for a result with request code 2 and isGestureVerify false.
		if (!isBaseActivity) {
			intent.putExtra("isGestureVerify", true);
			startActivity(intent);
		} else {
			intent.putExtra("isGestureVerify", false);
			startActivityForResult(intent, 2);
		}
		finish();
	}

	/**
	 * Starts the upgrade service and then the main screen before finishing; checkedSuccess calls
	 * finish again afterwards.
	 */
	protected void goHome()
	{
		// 开启升级服务，进入MainActivity页面
		startUpgradeService();

		Intent i = new Intent(this, MyMainActivity.class);
		// 启动页面
		startActivity(i);
		// 销毁当前页面
		finish();
	}

	/**
	 * 开启升级服务
	 */
	private void startUpgradeService()
	{
		Intent updateIntent = new Intent(this, AppUpgradeService.class);
		startService(updateIntent); // 启动服务
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{

		String content = mTvDialogContent.getText().toString().trim();
		// The forgot-gesture text only dismisses the dialog. Any other text, meaning the
		// five-failure lockout, forces the logout even on cancel.
		if ("重新设置手势密码需要重新登录".equals(content))
		{
			if (myCustomDialog.isShowing())
			{
				myCustomDialog.dismiss();
			}
		} else
		{
			clearUserDataAndStartHome();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		App.handOnUncaughtException(thread, ex);
	}
	private long exitTime = 0;
	@Override
	public void onBackPressed()
	{
		// From the security screen, back reports OPEN. Elsewhere, two presses within 2000 ms are
		// needed to exit. Example: a first press always shows the toast because exitTime starts at
		// 0. A second press 1500 ms later ends the program, while one 2500 ms later shows the
		// toast again.
		if (isSafe) {
			setResult(OPEN);
			finish();	
		} else {
			// 判断2次点击事件时间
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				SDToast.showToast("再按一次退出安盈通");
				exitTime = System.currentTimeMillis();
			} else
			{
				ActivityStackControlutil.finishProgram();
				finish();
			}
		}
	}

	private ScreenObserver mScreenObserver;

	@Override
	protected void onStart()
	{
		super.onStart();
		// 启动屏幕监听（只注册一次，销毁时注销），发现息屏状态，那么就结束。
		if (isBaseActivity && mScreenObserver == null)
		{
			mScreenObserver = new ScreenObserver(this);
			mScreenObserver
			.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener()
			{

				@Override
				public void onUserPresent()
				{

				}

				@Override
				public void onScreenOn()
				{

				}

				@Override
				public void onScreenOff()
				{
					doSomethingOnScreenOff();
				}
			});
		}
	}

	@Override
	protected void onDestroy()
	{
		// The observer is non-null only if onStart registered it, which needs isBaseActivity.
		if (mScreenObserver != null)
		{
			mScreenObserver.stopScreenStateUpdate();
		}
		super.onDestroy();
	}

	protected void doSomethingOnScreenOff()
	{
		// 屏幕在黑屏的情况下，即使是手势密码也应该结束当前的页面
		// ，那么用户在启动屏幕之后会自动返回上一个页面。
		finish();
	}

}
