/*
 * Dialog that only applies the given theme and sets the item_paypassword layout; filling its texts
 * and wiring its buttons is left to the caller.
 */
package com.zalvidex.p2p.customview;

import android.app.Dialog;
import android.content.Context;

import com.zalvidex.p2p.R;

/**
 * 支付密码对话框（item_paypassword）：标题 pay_title、内容 pay_content、密码框 pay_box1、
 * 按钮 pay_sure / pay_cancel，由调用者设置文字和点击。
 */
public class DialogWidget extends Dialog {

	public DialogWidget(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.item_paypassword);
	}
}
