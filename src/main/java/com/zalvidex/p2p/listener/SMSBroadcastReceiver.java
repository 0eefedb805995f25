/*
 * Joins the bodies of all PDUs in one SMS broadcast, in array order, into a single string and
 * passes it to the listener set through setOnReceivedMessageListener. When the listener, the
 * extras or the pdus are missing, it returns without doing anything.
 */
package com.zalvidex.p2p.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 短信广播接收器：把收到的短信正文交给监听者
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	private MessageListener mMessageListener = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null || mMessageListener == null) {
			return;
		}
		Object[] pdus = (Object[]) bundle.get("pdus");
		if (pdus == null) {
			return;
		}
		// The format extra tells createFromPdu whether the PDUs are 3GPP or 3GPP2.
		String format = bundle.getString("format");
		StringBuilder sb = new StringBuilder();
		for (Object pdu : pdus) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu, format);
			if (sms != null && sms.getMessageBody() != null) {
				sb.append(sms.getMessageBody());
			}
		}
		mMessageListener.onReceived(sb.toString());
	}

	public void setOnReceivedMessageListener(MessageListener messageListener) {
		mMessageListener = messageListener;
	}

	public interface MessageListener {
		void onReceived(String message);
	}
}
