/*
 * TextView that draws a filled bar along its bottom edge while its flag is set. Both setters
 * change state and call invalidate, so the next onDraw shows the change; the bar starts black.
 */
package com.zalvidex.p2p.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题栏的文字标签, 选中时在底部画一条横线
 */
public class NewsTitleTextView extends TextView {

	private boolean isHorizontaline = false;
	private Paint mLinePaint = new Paint();

	public NewsTitleTextView(Context context) {
		// Delegates so the paint setup runs for both constructors.
		this(context, null);
	}

	public NewsTitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(Color.BLACK);
		mLinePaint.setStyle(Paint.Style.FILL);
	}

	public void setIsHorizontaline(boolean isHorizontaline) {
		this.isHorizontaline = isHorizontaline;
		invalidate();
	}

	public boolean isHorizontaline() {
		return isHorizontaline;
	}

	public void setHorizontalineColor(int color) {
		mLinePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The text is drawn first, so the bar lies over it.
		super.onDraw(canvas);
		if (isHorizontaline) {
			// One fifteenth of the height but at least 2 px: a height of 45 gives 3, and a height
			// of 20 gives 1, which is raised to 2.
			int lineHeight = Math.max(2, getHeight() / 15);
			canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), mLinePaint);
		}
	}
}
