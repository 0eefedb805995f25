/*
 * Button subclass with no added behavior; the three constructors pass their arguments straight to
 * Button, covering creation from code, from layout XML and with a default style.
 */
package com.zalvidex.p2p.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 详情页底部的支付按钮
 */
public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
