/*
 * Animates its text from 0 up to a target: withNumber stores the target and chooses integer or
 * two-decimal display, setDuration sets the length, and start runs a ValueAnimator whose updates
 * rewrite the text and, on the last frame, clear the running state and call the end listener.
 */
package com.zalvidex.p2p.time;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字从0增长到目标值的TextView
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

	private static final int STOPPED = 0;
	private static final int RUNNING = 1;
	private static final int TYPE_INT = 0;
	private static final int TYPE_FLOAT = 1;

	private int mPlayingState = STOPPED;
	private float number;
	private long duration = 1500;
	private int numberType = TYPE_INT;
	/**
	 * Example: 3.14159 shows as 3.14 and 0.5 as 0.50; the leading digit is kept.
	 */
	private DecimalFormat fnum = new DecimalFormat("##0.00");
	private EndListener mEndListener = null;

	/** 动画结束的回调 */
	public interface EndListener {
		public void onEndFinish();
	}

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isRunning() {
		return mPlayingState == RUNNING;
	}

	@Override
	public void withNumber(int number) {
		this.number = number;
		numberType = TYPE_INT;
	}

	@Override
	public void withNumber(float number) {
		this.number = number;
		numberType = TYPE_FLOAT;
	}

	@Override
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void start() {
		// A second start while running is ignored, so changing the target mid-animation takes
		// effect only on the next start.
		if (isRunning()) {
			return;
		}
		mPlayingState = RUNNING;
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				if (numberType == TYPE_INT) {
					// The cast truncates, e.g. 99.7 shows as 99; the last frame reaches the exact
					// target.
					setText(String.valueOf((int) value));
				} else {
					setText(fnum.format(value));
				}
				// The fraction reaches 1 only on the final update, so the state reset and listener
				// run once per completed run.
				if (animation.getAnimatedFraction() >= 1) {
					mPlayingState = STOPPED;
					if (mEndListener != null) {
						mEndListener.onEndFinish();
					}
				}
			}
		});
		animator.start();
	}

	@Override
	public void setOnEndListener(EndListener callback) {
		mEndListener = callback;
	}
}
