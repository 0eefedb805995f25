// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {

	public QQShareContent(UMImage image) {
		super(image);
	}
}
