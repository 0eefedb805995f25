/*
 * Records one gesture over the shared point list. Each down or move event marks any normal point
 * under the finger as selected and appends its number. The first up after at least one selection
 * locks input and either reports the digit string or compares it with the expected password.
 * onDraw joins the selected centres and, while input is open, draws a trailing segment to the
 * finger. clearDrawlineState must be called afterwards to reset the points and accept a new
 * gesture.
 */
package com.zalvidex.p2p.gesture;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势密码的画线层: 处理触摸, 选中经过的点, 抬手时校验或交出画出的密码
 */
public class GestureDrawline extends View {

	private List<GestureContentView.GesturePoint> list;
	private List<GestureContentView.GesturePoint> lineList = new ArrayList<GestureContentView.GesturePoint>();
	private StringBuilder passWordSb = new StringBuilder();
	private boolean isVerify;
	private String passWord;
	private GestureCallBack callBack;
	/** 一次画完到clearDrawlineState之前不再接受触摸 */
	private boolean isDrawEnable = true;
	private float mMoveX, mMoveY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GestureDrawline(Context context, List<GestureContentView.GesturePoint> list, boolean isVerify,
			String passWord, GestureCallBack callBack) {
		super(context);
		this.list = list;
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
		paint.setStrokeWidth(8);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isDrawEnable) {
			return true;
		}
		mMoveX = event.getX();
		mMoveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			for (GestureContentView.GesturePoint p : list) {
				// Only NORMAL points are taken, so each digit appears at most once and in the
				// order touched; crossing 1, 2, 3 and then 5 yields "1235".
				if (p.contains(mMoveX, mMoveY) && p.getPointState() == Constants.POINT_STATE_NORMAL) {
					p.setPointState(Constants.POINT_STATE_SELECTED);
					lineList.add(p);
					passWordSb.append(p.num);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// An up event with nothing selected leaves input enabled and reports nothing.
			if (lineList.isEmpty()) {
				break;
			}
			isDrawEnable = false;
			if (!isVerify) {
				callBack.onGestureCodeInput(passWordSb.toString());
			} else if (passWordSb.toString().equals(passWord)) {
				callBack.checkedSuccess();
			} else {
				callBack.checkedFail();
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The first point's state decides the colour of the whole line. clearDrawlineState with a
		// positive delay turns every selected point WRONG, which switches the colour.
		boolean wrong = !lineList.isEmpty() && lineList.get(0).getPointState() == Constants.POINT_STATE_WRONG;
		paint.setColor(wrong ? Color.rgb(0xff, 0x43, 0x43) : Color.rgb(0x2f, 0x8f, 0xe8));
		for (int i = 1; i < lineList.size(); i++) {
			canvas.drawLine(lineList.get(i - 1).getCenterX(), lineList.get(i - 1).getCenterY(),
					lineList.get(i).getCenterX(), lineList.get(i).getCenterY(), paint);
		}
		if (isDrawEnable && !lineList.isEmpty()) {
			GestureContentView.GesturePoint last = lineList.get(lineList.size() - 1);
			canvas.drawLine(last.getCenterX(), last.getCenterY(), mMoveX, mMoveY, paint);
		}
	}

	/**
	 * 清除画线, delayMillis大于0时先以错误状态显示这么久
	 */
	public void clearDrawlineState(long delayMillis) {
		if (delayMillis > 0) {
			for (GestureContentView.GesturePoint p : lineList) {
				p.setPointState(Constants.POINT_STATE_WRONG);
			}
			invalidate();
		}
		// The reset is posted even for a zero delay, so it runs later from the view's message
		// queue rather than inside this call.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				for (GestureContentView.GesturePoint p : list) {
					p.setPointState(Constants.POINT_STATE_NORMAL);
				}
				lineList.clear();
				passWordSb.setLength(0);
				isDrawEnable = true;
				invalidate();
			}
		}, delayMillis);
	}

	public interface GestureCallBack {
		/** 画完 (设置手势时) */
		void onGestureCodeInput(String inputCode);

		/** 与密码一致 */
		void checkedSuccess();

		/** 与密码不一致 */
		void checkedFail();
	}
}
