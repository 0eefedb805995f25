/*
 * Shows four full-screen guide images in a ViewPager with a matching row of indicator dots.
 * onPageSelected moves the focused dot and reveals the start button only on the last page. Tapping
 * the button opens either the gesture check or the main screen. It then records the guide as seen
 * for the current version code and closes this screen.
 */
package com.zalvidex.p2p.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.MyMainActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.startViewPagerAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.gesture.GestureVerifyActivity;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDPackageUtil;

import java.util.ArrayList;
import java.util.List;

public class StartViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	public static final String TAG = "StartViewPagerActivity";

	private Button mBtnStart;
	private LinearLayout mLinearDots;
	private ViewPager mViewPager;
	private startViewPagerAdapter mAdatper;
	/**
	 * 引导页的视图列表
	 */
	private List<View> mViews;
	/**
	 * One page and one dot are built per image, so the page and dot counts match and the last
	 * index is 3.
	 */
	private static final int[] pics = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4 };
	/**
	 * The SharedPreferences file that setGuided writes.
	 */
	private static final String zalvidex = "first_pref";

	ImageView mIvDot;

	/**
	 * 当前位置
	 */
	private int curPos;

	/**
	 * 指示器圆点列表
	 */
	private List<ImageView> mDotList;

	/**
	 * 定义指示器的布局参数
	 */
	private LinearLayout.LayoutParams layoutParams;
	/**
	 * 标记需要移动的距离
	 */
	private Integer moveI;
	/**
	 * 指示器宽度
	 */
	private Integer dotWidth = 0;

	/**
	 * viewPager 宽度
	 */
	private Integer viewPagerWidth = 0;

	@Override
	protected void onCreate(Bundle savedInsanceState) {
		// The flag is set before super.onCreate and setContentView, so the window opens full
		// screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏

		super.onCreate(savedInsanceState);
		setContentView(R.layout.start_viewpager);
		setupView();
		setData();
		addListener();
	}

	private void setupView() {


		mIvDot = new ImageView(this);
		// LinearLayout.LayoutParams takes pixels, so this is a 16×16 pixel dot with 10 px left and
		// 5 px right margins.
		LinearLayout.LayoutParams paramsDot = new LinearLayout.LayoutParams(16,16);
		paramsDot.setMargins(10, 0, 5, 0);// 设置外边距

		mIvDot.setImageResource(R.drawable.dot_focused);
		mIvDot.setLayoutParams(paramsDot);

		mBtnStart = (Button) findViewById(R.id.btn_start_viewpager);
		mViewPager = (ViewPager) findViewById(R.id.viewPager_start_viewpager);
		mLinearDots = (LinearLayout) findViewById(R.id.linearLayout_start_viewPager_dots);

		mViews = new ArrayList<View>();
		mDotList = new ArrayList<ImageView>();
	}

	private void setData() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		// Each pass builds one FIT_XY page image and one dot with the same size and margins.
		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(pics[i]);
			mViews.add(iv);


				ImageView ivDot = new ImageView(this);

				LinearLayout.LayoutParams paramsDot = new LinearLayout.LayoutParams(16,16);
				paramsDot.setMargins(10, 0, 5, 0);// 设置外边距
				ivDot.setLayoutParams(paramsDot);
				mLinearDots.addView(ivDot);
				mDotList.add(ivDot);
		}

		// The first dot starts focused to match page 0, which the pager shows first.
		for (int i = 0; i < mDotList.size(); i++) {
			if (i == 0) {
				mDotList.get(i).setImageResource(R.drawable.dot_focused);
			} else {
				mDotList.get(i).setImageResource(R.drawable.dot_normal);
			}
		}
		mAdatper = new startViewPagerAdapter(mViews);// 实例化pagerAdapter

		// 取得指示器宽度
		dotWidth = mDotList.get(0).getWidth();
		layoutParams = (LinearLayout.LayoutParams) mDotList.get(0).getLayoutParams();
		mViewPager.setAdapter(mAdatper);


		viewPagerWidth = (dotWidth * 4) + (10 * 3);
	}

	private void addListener() {
		// Only the start button is registered for clicks here, so onClick handles its tap.
		mBtnStart.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
	}

	/**
	 * 显示指示器
	 * 
	 * @param position
	 *            第几张图
	 * @param positionOffsetPixels
	 *            每张移动的像素
	 */
	private void tabMove(int position, int positionOffsetPixels) {

		moveI = (int) (dotWidth * position + (((double) positionOffsetPixels) / viewPagerWidth) * dotWidth);
		layoutParams.leftMargin = moveI;
		mDotList.get(position).setLayoutParams(layoutParams);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With four dots, the button shows only at position 3.
		if (position == mDotList.size()-1) {
			mBtnStart.setVisibility(View.VISIBLE);
		} else {
			mBtnStart.setVisibility(View.GONE);
		}
		// Every dot is redrawn, so exactly one is focused.
		for (int i = 0; i < mDotList.size(); i++) {
			if (position == i) {
				mDotList.get(i).setImageResource(R.drawable.dot_focused);
			} else {
				mDotList.get(i).setImageResource(R.drawable.dot_normal);
			}
		}

	}

	private void moveCursorTo(int position) {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation tAnim = new TranslateAnimation(curPos, position,0, 0);
		animationSet.addAnimation(tAnim);
		animationSet.setDuration(300);
		animationSet.setFillAfter(true);
		mIvDot.startAnimation(animationSet);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
			// If the gesture flag is false, the home screen opens. If it is true and a user is
			// logged in with a gesture string stored under the user's id, the gesture check opens
			// with that string. Every other case goes home.
			if (!PreferenceUtil.getBool("www.weiwei.GESTURE_STATE", false)) {
				goHome();
			} else if (App.getApplication().getmLocalUser() != null) {
				String strGesture = PreferenceUtil.getString(App.getApplication().getmLocalUser().getId(), null);
				if (strGesture != null) {
					Intent intent = new Intent(this, GestureVerifyActivity.class);
					intent.putExtra("gesture", strGesture);
					// As in goHome, setGuided runs before finish.
					startActivity(intent);
					setGuided();
					finish();
				} else {
					goHome();
				}
			} else {
				goHome();
			}
	}

	private void goHome() {
		Intent i = new Intent(this, MyMainActivity.class);
		startActivity(i);
		setGuided();
		finish();
	}

	private void setGuided() {
		// Stores false under the current versionCode as its key, for example "12" → false. commit
		// writes it synchronously before the activity finishes.
		SharedPreferences preferences = getApplication().getSharedPreferences(zalvidex, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		PackageInfo info = SDPackageUtil.getCurrentAppPackageInfo(getApplicationContext(), getApplication().getPackageName());
		String curVersion = String.valueOf(info.versionCode);
		editor.putBoolean(curVersion, false);
		editor.commit();
	}
}
