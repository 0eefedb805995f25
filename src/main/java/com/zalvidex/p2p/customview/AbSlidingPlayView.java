/*
 * Declares the carousel view type and its click callback interface; the view adds nothing to
 * LinearLayout.
 */
package com.zalvidex.p2p.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 轮播图控件；首页只用到它的点击回调接口.
 */
public class AbSlidingPlayView extends LinearLayout {

	/** 点击第 position 张图 */
	public interface AbOnItemClickListener {
		void onClick(int position);
	}

	public AbSlidingPlayView(Context context) {
		super(context);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
