/*
 * ScrollView subclass with no added behavior; each constructor passes its arguments straight to
 * ScrollView.
 */
package com.zalvidex.p2p.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页的滚动视图
 */
public class OnTouchScrollView extends ScrollView {

	public OnTouchScrollView(Context context) {
		super(context);
	}

	public OnTouchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnTouchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
