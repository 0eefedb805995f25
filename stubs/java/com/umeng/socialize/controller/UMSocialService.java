// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public interface UMSocialService {

	SocializeConfig getConfig();

	void setShareContent(String content);

	void setShareMedia(UMediaObject media);

	void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

	void openShare(Activity activity, boolean isDirectShare);

	void registerListener(SocializeListeners.SnsPostListener listener);

	void unregisterListener(SocializeListeners.SnsPostListener listener);
}
