/*
 * Builds and shows a themed loading dialog; the caller owns the returned Dialog and must dismiss
 * it.
 */
package com.zalvidex.p2p.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalvidex.p2p.R;

/**
 * 对话框：加载中。
 */
public class DialogUtil {

	private Context mContext;

	public DialogUtil(Context context) {
		mContext = context;
	}

	/** 显示加载中对话框，返回它以便调用者关闭 */
	public Dialog showLoading(String msg) {
		Dialog dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_custom_loading);
		TextView txtMsg = (TextView) dialog.findViewById(R.id.dialog_custom_loading_txt_progress_msg);
		txtMsg.setText(msg);
		// The back key dismisses it, but a tap outside does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
