/*
 * Places a colored View across the top of an activity's decor view, sized to the platform status
 * bar height, when the window already has FLAG_TRANSLUCENT_STATUS at construction. The flag is
 * read once in the constructor, so it must be set before the manager is created. Later calls show,
 * hide or color that view, and they leave it alone when the flag was absent.
 */
package com.zalvidex.p2p.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 透明状态栏(FLAG_TRANSLUCENT_STATUS)下, 在状态栏位置放一块着色的View
 */
public class SystemBarTintManager {

	/**
	 * Fixed at construction; when false, mStatusBarTintView stays null and every setter skips it.
	 */
	private boolean mStatusBarAvailable;
	private boolean mStatusBarTintEnabled;
	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		WindowManager.LayoutParams winParams = win.getAttributes();
		mStatusBarAvailable = (winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		if (mStatusBarAvailable) {
			mStatusBarTintView = new View(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
			params.gravity = Gravity.TOP;
			mStatusBarTintView.setLayoutParams(params);
			// Hidden until setStatusBarTintEnabled(true) is called.
			mStatusBarTintView.setVisibility(View.GONE);
			// Added after the decor's existing children, so it draws over them at the top.
			decorViewGroup.addView(mStatusBarTintView);
		}
	}

	private static int getStatusBarHeight(Resources res) {
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		// A missing resource gives 0, which makes the tint view zero height.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		// Recorded even without the flag, so isStatusBarTintEnabled reports what was requested
		// rather than what is visible.
		mStatusBarTintEnabled = enabled;
		if (mStatusBarAvailable) {
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public boolean isStatusBarTintEnabled() {
		return mStatusBarTintEnabled;
	}

	public void setStatusBarTintResource(int res) {
		if (mStatusBarAvailable) {
			mStatusBarTintView.setBackgroundResource(res);
		}
	}

	public void setStatusBarTintColor(int color) {
		if (mStatusBarAvailable) {
			mStatusBarTintView.setBackgroundColor(color);
		}
	}
}
