/*
 * GridView that measures itself tall enough for every row, so inside a scrolling parent it shows
 * all items instead of scrolling itself.
 */
package com.zalvidex.p2p.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView中的GridView: 显示全部行, 不自己滚动
 */
public class MyGrideView extends GridView {

	public MyGrideView(Context context) {
		super(context);
	}

	public MyGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and with AT_MOST the
		// grid takes the full height its rows need.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
