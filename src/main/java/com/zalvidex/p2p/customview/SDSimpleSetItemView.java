/*
 * Settings-list row that inflates view_simple_set_item into itself and exposes setters for its
 * title, right-hand text and arrow image. The child views are looked up once in the constructor
 * and kept in fields, so every setter relies on that inflation having run.
 */
package com.zalvidex.p2p.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.R;

/**
 * 设置列表的一行：标题、右侧文字、右箭头
 */
public class SDSimpleSetItemView extends LinearLayout {

	private TextView mTxtTitle = null;
	private TextView mTxtNumber = null;
	private ImageView mImgArrowRight = null;

	public SDSimpleSetItemView(Context context) {
		this(context, null);
	}

	public SDSimpleSetItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true adds the inflated views as children of this layout instead of
		// returning a separate tree.
		LayoutInflater.from(context).inflate(R.layout.view_simple_set_item, this, true);
		mTxtTitle = (TextView) findViewById(R.id.view_simple_set_item_txt_title);
		mTxtNumber = (TextView) findViewById(R.id.view_simple_set_item_txt_number);
		mImgArrowRight = (ImageView) findViewById(R.id.view_simple_set_item_img_arrow_right);
	}

	/** 是否显示右侧文字 */
	public void setShow(boolean show) {
		mTxtNumber.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setTitleText(String text) {
		mTxtTitle.setText(text);
	}

	public void setTitleImageArrowRight(int resId) {
		mImgArrowRight.setImageResource(resId);
	}

	public void setTitleNumber(String text) {
		// Setting the text also makes it visible, which undoes an earlier setShow(false).
		mTxtNumber.setText(text);
		mTxtNumber.setVisibility(View.VISIBLE);
	}
}
