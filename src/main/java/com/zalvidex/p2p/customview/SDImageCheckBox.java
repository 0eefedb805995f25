/*
 * Image view that acts as a check box: each click flips the state, swaps between the xuan_zhong
 * and radio drawables, and reports the new state to an optional listener.
 */
package com.zalvidex.p2p.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalvidex.p2p.R;

/**
 * 图片复选框：点击切换选中状态并通知监听者
 */
public class SDImageCheckBox extends ImageView implements View.OnClickListener {

	private boolean mChecked = false;
	private SDCheckBoxListener mListener = null;

	public SDImageCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		// The view starts unchecked with the radio drawable.
		setCheckState(false);
	}

	/**
	 * Setting the state from code does not notify the listener; only onClick does.
	 */
	public void setCheckState(boolean checked) {
		mChecked = checked;
		setImageResource(checked ? R.drawable.xuan_zhong : R.drawable.radio);
	}

	public void setmListener(SDCheckBoxListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		setCheckState(!mChecked);
		if (mListener != null) {
			mListener.onChecked(mChecked);
		}
	}

	public interface SDCheckBoxListener {
		void onChecked(boolean isChecked);
	}
}
