/*
 * Relays screen-on, screen-off and user-present broadcasts to one listener.
 * requestScreenStateUpdate stores the listener and registers the receiver on the given context for
 * those three actions, and stopScreenStateUpdate unregisters it.
 */
package com.zalvidex.p2p.gesture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕的亮/灭/解锁广播, 转给ScreenStateListener
 */
public class ScreenObserver {

	private Context mContext;
	private ScreenStateListener mScreenStateListener;
	private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mScreenStateListener.onUserPresent();
			}
		}
	};

	public ScreenObserver(Context context) {
		mContext = context;
	}

	public void requestScreenStateUpdate(ScreenStateListener listener) {
		// The listener is set before registration because onReceive calls it without a null check.
		mScreenStateListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mScreenReceiver, filter);
	}

	public void stopScreenStateUpdate() {
		// Must follow a matching requestScreenStateUpdate, since Android throws
		// IllegalArgumentException when unregistering a receiver that is not registered.
		mContext.unregisterReceiver(mScreenReceiver);
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
