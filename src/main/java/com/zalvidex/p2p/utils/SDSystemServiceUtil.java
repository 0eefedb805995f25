/*
 * Wraps Context.getSystemService for the audio, telephony, connectivity and vibrator services,
 * casting each result to its manager type and returning null instead of calling through a null
 * context.
 */
package com.zalvidex.p2p.utils;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

/**
 * @description：getSystemService
 */

public class SDSystemServiceUtil {
	

	
	/**
	 * 音频管理器
	 * @param context
	 * @return
	 */
	public static AudioManager getAudioManager(Context context) {
		// A null context yields null, so callers must check the result before using it.
		return context == null ? null : ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
	}
	
	/**
	 * 电话管理器
	 * @param context
	 * @return
	 */
	public static TelephonyManager getTelephonyManager(Context context) {
		return context == null ? null : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}
	
	/**
	 * 
	 * 网络连接管理器
	 * @param context
	 * @return
	 */
	public static ConnectivityManager getConnectivityManager(Context context) {
		return context == null ? null : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
	}
	
	/**
	 * 
	 * 振动器
	 * @param context
	 * @return
	 */
	public static Vibrator getVibrator(Context context){
		return context == null ? null : ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE));
	}


}
