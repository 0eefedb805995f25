/*
 * Lays out the nine-point gesture grid as a square. The constructor creates nine ImageViews
 * numbered 1 to 9 row by row, wraps each in a GesturePoint, and hands that list to a
 * GestureDrawline. The GestureDrawline is added last, so it sits above the points and receives the
 * touches made over them. onLayout places each point inside its third of the width and records its
 * bounds, which the draw layer then uses for hit testing and line ends. The point state picks the
 * image each point shows, and clearDrawlineState is passed straight to the draw layer.
 */
package com.zalvidex.p2p.gesture;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvidex.p2p.R;

/**
 * 手势密码的九宫格: 9个点, 上面盖一层画线的GestureDrawline
 */
public class GestureContentView extends ViewGroup {

	private List<GesturePoint> list = new ArrayList<GesturePoint>();
	private GestureDrawline gestureDrawline;

	/**
	 * @param isVerify 是否校验密码 (否则把画出的密码交给callBack.onGestureCodeInput)
	 * @param passWord 校验用的密码
	 */
	public GestureContentView(Context context, boolean isVerify, String passWord,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		for (int i = 0; i < 9; i++) {
			ImageView image = new ImageView(context);
			addView(image);
			list.add(new GesturePoint(image, i + 1));
		}
		gestureDrawline = new GestureDrawline(context, list, isVerify, passWord, callBack);
		addView(gestureDrawline);
	}

	/**
	 * 显示到哪个布局里面
	 */
	public void setParentView(ViewGroup parent) {
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The view is forced square. With an unspecified height the side is the width, otherwise
		// it is the smaller of the two (e.g. 1080 by 1920 gives 1080). Every child is then
		// measured exactly at that size.
		int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
		setMeasuredDimension(size, size);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example with a 900 px width: block is 300 and pad is 60. Point 5 (row 1, column 1,
		// counting from 0) then spans 360,360 to 540,540, and every point is 180 px square.
		int block = (r - l) / 3;
		int pad = block / 5;
		for (GesturePoint p : list) {
			int left = (p.num - 1) % 3 * block + pad;
			int top = (p.num - 1) / 3 * block + pad;
			p.setBounds(left, top, left + block - 2 * pad, top + block - 2 * pad);
		}
		gestureDrawline.layout(0, 0, r - l, b - t);
	}

	/**
	 * 清除画线, delayMillis大于0时先以错误状态显示这么久
	 */
	public void clearDrawlineState(long delayMillis) {
		gestureDrawline.clearDrawlineState(delayMillis);
	}

	/**
	 * 九宫格中的一个点
	 */
	static class GesturePoint {
		final ImageView image;
		/** 1-9, 按行排列 */
		final int num;
		int leftX, rightX, topY, bottomY;
		private int pointState;

		GesturePoint(ImageView image, int num) {
			this.image = image;
			this.num = num;
			setPointState(Constants.POINT_STATE_NORMAL);
		}

		void setBounds(int left, int top, int right, int bottom) {
			leftX = left;
			topY = top;
			rightX = right;
			bottomY = bottom;
			image.layout(left, top, right, bottom);
		}

		/**
		 * Bounds are half-open: the right and bottom edges do not count as inside.
		 */
		boolean contains(float x, float y) {
			return x >= leftX && x < rightX && y >= topY && y < bottomY;
		}

		int getCenterX() {
			return (leftX + rightX) / 2;
		}

		int getCenterY() {
			return (topY + bottomY) / 2;
		}

		int getPointState() {
			return pointState;
		}

		void setPointState(int state) {
			pointState = state;
			if (state == Constants.POINT_STATE_SELECTED) {
				image.setImageResource(R.drawable.gesture_node_pressed_center);
			} else if (state == Constants.POINT_STATE_WRONG) {
				image.setImageResource(R.drawable.gesture_node_pressed__error_center);
			} else {
				image.setImageResource(R.drawable.gesture_node_normal);
			}
		}
	}
}
