/*
 * Adds a clear button to an EditText. The right compound drawable holds the clear icon while the
 * field has focus and text, and a tap released over the icon empties the field. The focus and text
 * listeners are registered on the view itself and keep the icon in step.
 */
package com.zalvidex.p2p.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalvidex.p2p.R;

/**
 * 带清除按钮的输入框: 获得焦点且有内容时右侧显示清除图标, 点击图标清空内容
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// Passing editTextStyle keeps the platform EditText look when the view is inflated from
		// XML.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mClearDrawable = getResources().getDrawable(R.drawable.ic_search_clear_normal);
		// Bounds must be set here, because setCompoundDrawables draws each drawable with its own
		// bounds.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit area runs from width minus getTotalPaddingRight to width minus getPaddingRight,
		// which is the strip where the icon sits. It counts only while a right drawable is set,
		// that is, while the icon is showing.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
			// setText("") triggers onTextChanged with empty text, which hides the icon again.
			setText("");
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setClearIconVisible(hasFocus && !TextUtils.isEmpty(getText()));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setClearIconVisible(hasFocus() && s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
	}
}
