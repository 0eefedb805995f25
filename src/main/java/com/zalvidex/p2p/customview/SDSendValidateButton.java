/*
 * Text view used as a send-code button: a click asks the listener to send, and the caller then
 * calls startTickWork. That starts a 60-second countdown during which the view is disabled, shows
 * the disable colour and displays the seconds remaining. A non-null mTimer marks the countdown;
 * its finish, or detaching from the window, clears it, and finishing also restores the enabled
 * text and colour.
 */
package com.zalvidex.p2p.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 发送验证码按钮: 点击交给监听器发送, startTickWork()后倒计时60秒, 期间不可点击
 */
public class SDSendValidateButton extends TextView implements View.OnClickListener {

	public static final int TICK_SECONDS = 60;

	private String mEnableString = "获取验证码";
	private int mEnableColor = Color.WHITE;
	private int mDisableColor = Color.GRAY;
	private SDSendValidateButtonListener mListener = null;
	private CountDownTimer mTimer = null;

	public SDSendValidateButton(Context context) {
		this(context, null);
	}

	public SDSendValidateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		setEnableState();
	}

	public void setmEnableString(String enableString) {
		this.mEnableString = enableString;
		// While counting down, the text belongs to the timer, so a new label appears only when the
		// countdown ends through setEnableState.
		if (mTimer == null) {
			setText(enableString);
		}
	}

	public void setmEnableColor(int enableColor) {
		this.mEnableColor = enableColor;
		if (mTimer == null) {
			setTextColor(enableColor);
		}
	}

	public void setmDisableColor(int disableColor) {
		this.mDisableColor = disableColor;
	}

	public void setmListener(SDSendValidateButtonListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The mTimer check blocks a send during the countdown, in addition to the disabled state.
		if (mTimer == null && mListener != null) {
			mListener.onClickSendValidateButton();
		}
	}

	/**
	 * 验证码已发送, 开始倒计时
	 */
	public void startTickWork() {
		// A second call during a countdown is ignored, so only one timer runs.
		if (mTimer != null) {
			return;
		}
		setEnabled(false);
		setTextColor(mDisableColor);
		mTimer = new CountDownTimer(TICK_SECONDS * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up: 59400 ms left shows 60 and 58001 shows 59, so the first tick shows
				// the full 60.
				setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
				if (mListener != null) {
					mListener.onTick();
				}
			}

			@Override
			public void onFinish() {
				// Cleared before setEnableState so the setters and clicks treat the button as idle
				// again.
				mTimer = null;
				setEnableState();
			}
		}.start();
	}

	private void setEnableState() {
		setEnabled(true);
		setText(mEnableString);
		setTextColor(mEnableColor);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mTimer != null) {
			// Cancelling stops further ticks from touching a detached view; setEnableState is not
			// called, so the text stays as last ticked.
			mTimer.cancel();
			mTimer = null;
		}
		super.onDetachedFromWindow();
	}

	public interface SDSendValidateButtonListener {
		void onTick();

		void onClickSendValidateButton();
	}
}
