// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.media;

import android.content.Context;

/** an image to share, from a drawable */
public class UMImage implements UMediaObject {

	public final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
