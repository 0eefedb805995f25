// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.media;

/** the content shared to one platform */
public class BaseShareContent implements UMediaObject {

	public String title;
	public String shareContent;
	public String targetUrl;
	public UMImage shareImage;

	public BaseShareContent() {
	}

	public BaseShareContent(UMImage image) {
		shareImage = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}
}
