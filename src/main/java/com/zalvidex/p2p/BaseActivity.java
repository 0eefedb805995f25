/*
 * Base for the app's activities. It can wrap each content view in a vertical root topped by
 * widget_title_bar, keeps at most one loading dialog, and registers the activity with the activity
 * stack and EventBus from onCreate to onDestroy. Subclasses call requestNoTilteBar before
 * setContentView, because both setContentView overloads read its flags. A static count of started
 * activities detects the return from background, and the first activity started then opens gesture
 * verification when it is enabled and saved for the user.
 */
package com.zalvidex.p2p;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sunday.busevent.SDBaseEvent;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.gesture.GestureEditActivity;
import com.zalvidex.p2p.gesture.GestureVerifyActivity;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.utils.ActivityStackControlutil;
import com.zalvidex.p2p.utils.DialogUtil;
import com.zalvidex.p2p.utils.PreferenceUtil;

import de.greenrobot.event.EventBus;

/**
 * 页面基类：标题栏（widget_title_bar，需在 setContentView 前调用 requestNoTilteBar(false, ...)）、
 * 加载中对话框、点击分发（标题栏返回）、EventBus 事件、应用从后台回到前台时的手势密码验证。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {


	/** 已 onStart 未 onStop 的页面数 */
	private static int mStartedCount = 0;
	/** 最后一个可见页面停止时并未关闭：应用进入了后台 */
	private static boolean mIsInBackground = false;

	/**
	 * Created in onCreate; null before that.
	 */
	public DialogUtil mDialogUtil = null;
	/**
	 * Holds the single current loading dialog; showLoadingDialog closes any earlier one first.
	 */
	private Dialog mLoadingDialog = null;

	/**
	 * Defaults to true, so an activity gets no title bar unless it calls requestNoTilteBar(false,
	 * ...).
	 */
	private boolean mIsNoTitle = true;
	private boolean mIsHideRightView = true;
	private boolean mIsShowLeftView = true;

	/** 标题栏左边的返回 */
	protected View mLeftView = null;
	/** 标题栏的标题 */
	protected TextView mTitleView = null;
	/** 标题栏右边的按钮（TextView） */
	protected View mRightViewEdit = null;

	/**
	 * 标题栏设置，在 setContentView 之前调用；不调用则没有标题栏。
	 *
	 * @param isNoTitle 是否不要标题栏
	 * @param isHideRightView 是否隐藏右边的按钮
	 * @param isShowLeftView 是否显示左边的返回
	 */
	public void requestNoTilteBar(boolean isNoTitle, boolean isHideRightView, boolean isShowLeftView) {
		mIsNoTitle = isNoTitle;
		mIsHideRightView = isHideRightView;
		mIsShowLeftView = isShowLeftView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialogUtil = new DialogUtil(this);
		ActivityStackControlutil.add(this);
		// EventBus rejects a subscriber that has no onEvent method; the empty onEventMainThread
		// below lets every subclass register.
		EventBus.getDefault().register(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		if (mIsNoTitle) {
			super.setContentView(layoutResID);
			return;
		}
		LinearLayout root = createTitleBarRoot();
		// Inflating with the root and attach set to true gives the layout LinearLayout parameters
		// and places it below the title bar.
		getLayoutInflater().inflate(layoutResID, root, true);
		super.setContentView(root);
	}

	@Override
	public void setContentView(View view) {
		if (mIsNoTitle) {
			super.setContentView(view);
			return;
		}
		LinearLayout root = createTitleBarRoot();
		root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		super.setContentView(root);
	}

	/** 竖直排列的根布局，上面是标题栏 */
	private LinearLayout createTitleBarRoot() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// The title bar is inflated without attaching and then added first, so it stays above the
		// content.
		View titleBar = getLayoutInflater().inflate(R.layout.widget_title_bar, root, false);
		root.addView(titleBar);
		mLeftView = titleBar.findViewById(R.id.ll_widget_title_bar_left);
		mTitleView = (TextView) titleBar.findViewById(R.id.title);
		mRightViewEdit = titleBar.findViewById(R.id.tv_widget_title_bar_edit);
		mLeftView.setVisibility(mIsShowLeftView ? View.VISIBLE : View.GONE);
		mRightViewEdit.setVisibility(mIsHideRightView ? View.GONE : View.VISIBLE);
		mLeftView.setOnClickListener(this);
		mRightViewEdit.setOnClickListener(this);
		// Copies any title set before setContentView; later setTitle calls update mTitleView
		// directly.
		mTitleView.setText(getTitle());
		return root;
	}

	/** 设置标题栏的标题 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// mTitleView is null without a title bar or before setContentView; then only the window
		// title changes.
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		// Subclasses must call super.onClick to keep the back button working; clicks on the
		// right-hand button also arrive here but are ignored.
		if (v.getId() == R.id.ll_widget_title_bar_left) {
			finish();
		}
	}

	public void showLoadingDialog(String msg) {
		hideLoadingDialog();
		mLoadingDialog = mDialogUtil.showLoading(msg);
	}

	public void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
	}

	/** EventBus 主线程事件，子类按 event.getEventTagInt() 处理 */
	public void onEventMainThread(SDBaseEvent event) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pressing home stops the last visible activity, so the count drops to 0 while it isn't
		// finishing and the flag is set; on return its onStart sees 0 with the flag set and checks
		// the gesture. Moving between activities never reaches 0, because the new activity starts
		// before the old one stops.
		if (mStartedCount == 0 && mIsInBackground) {
			mIsInBackground = false;
			startGestureVerifyIfSet();
		}
		mStartedCount++;
	}

	@Override
	protected void onStop() {
		super.onStop();
		mStartedCount--;
		// A finishing activity is excluded so that closing the last page doesn't count as going to
		// the background.
		if (mStartedCount == 0 && !isFinishing()) {
			mIsInBackground = true;
		}
	}

	/** 手势密码已开启且当前用户设置了手势密码时，打开手势验证 */
	private void startGestureVerifyIfSet() {
		// Prevents a verification screen from being opened over the gesture screens themselves.
		if (this instanceof GestureVerifyActivity || this instanceof GestureEditActivity) {
			return;
		}
		if (!PreferenceUtil.getBool("www.weiwei.GESTURE_STATE", false)) {
			return;
		}
		LocalUserModel user = App.getApplication().getmLocalUser();
		if (user == null) {
			return;
		}
		// The saved gesture is stored under the user's id as the preference key.
		String strGesture = PreferenceUtil.getString(user.getId(), null);
		if (strGesture == null) {
			return;
		}
		Intent intent = new Intent(this, GestureVerifyActivity.class);
		intent.putExtra("isBaseActivity", true);
		intent.putExtra("gesture", strGesture);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before the activity is destroyed so its window doesn't outlive the
		// activity.
		hideLoadingDialog();
		EventBus.getDefault().unregister(this);
		ActivityStackControlutil.remove(this);
		super.onDestroy();
	}
}
