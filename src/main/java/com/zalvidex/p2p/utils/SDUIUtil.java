/*
 * Shows or hides the soft keyboard for one view through the system InputMethodManager.
 */
package com.zalvidex.p2p.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面操作：软键盘。
 */
public class SDUIUtil {

	/** show 为 true 时让 view 获得焦点并弹出软键盘，否则收起软键盘 */
	public static void showInputMethod(Context context, View view, boolean show) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			// Focus comes first because showSoftInput acts on the focused view; hiding only needs
			// the window token, which is null while the view is detached.
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
