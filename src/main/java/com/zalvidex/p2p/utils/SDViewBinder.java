/*
 * Static helpers that put text, colors and remote images into views. Text falls back from the
 * content to a tip, then to an empty string; images go through the shared image loader.
 */
package com.zalvidex.p2p.utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.ImageLoaderManager;

/**
 * 把数据绑定到控件上。
 */
public class SDViewBinder {

	public static void setTextView(TextView textView, String content) {
		// A null tip means empty content clears the view.
		setTextView(textView, content, null);
	}

	/** content 为空时显示 emptyTip（emptyTip 也为空则清空） */
	public static void setTextView(TextView textView, String content, String emptyTip) {
		if (!TextUtils.isEmpty(content)) {
			textView.setText(content);
		} else if (!TextUtils.isEmpty(emptyTip)) {
			textView.setText(emptyTip);
		} else {
			// Setting an empty string replaces any earlier text, so empty input never leaves old
			// text showing.
			textView.setText("");
		}
	}

	public static void setTextViewColorByColorId(TextView textView, int colorId) {
		// Resolves the color id through the application's resources, so the caller needs no
		// context of its own.
		textView.setTextColor(App.getApplication().getResources().getColor(colorId));
	}

	/** 异步加载网络图片 */
	public static void setImageView(ImageView imageView, String url) {
		ImageLoaderManager.getImageLoader().displayImage(url, imageView);
	}
}
