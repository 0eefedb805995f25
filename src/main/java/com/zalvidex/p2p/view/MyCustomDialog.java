/*
 * Dialog with a given theme and content layout whose window gets the requested width and height.
 */
package com.zalvidex.p2p.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 指定布局和大小（像素）的对话框，创建时即设置布局，show 之前就可以 findViewById。
 */
public class MyCustomDialog extends Dialog {

	public MyCustomDialog(Context context, int width, int height, int layout, int style) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		params.height = height;
		// Width and height are pixels or LayoutParams constants such as MATCH_PARENT, and take
		// effect once set back on the window.
		window.setAttributes(params);
	}
}
