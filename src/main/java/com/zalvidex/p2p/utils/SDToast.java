/*
 * Shows a short toast through the application context and ignores null or empty text. A caller off
 * the main thread has the toast posted to a Handler on the main looper instead.
 */
package com.zalvidex.p2p.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvidex.p2p.application.App;

/**
 * 提示：空内容不提示；不在主线程时转到主线程提示。
 */
public class SDToast {

	public static void showToast(final String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		// A thread without a looper gets null from myLooper, so it also takes the posting branch.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(App.getApplication(), msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(App.getApplication(), msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
