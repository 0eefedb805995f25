/*
 * Dialog that shows the item_qiandao layout with the given theme; its button1 only dismisses it,
 * so callers just construct and show it.
 */
package com.zalvidex.p2p.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalvidex.p2p.R;

/**
 * 签到说明对话框（item_qiandao），点“我知道了”关闭
 */
public class DialogQianDaoWidget extends Dialog {

	public DialogQianDaoWidget(Context context, int theme) {
		super(context, theme);
		// The content must be set first, because findViewById on the next line can only find
		// button1 after this layout is in place.
		setContentView(R.layout.item_qiandao);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
