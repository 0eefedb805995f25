// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	/** told when a share starts and how it ended (eCode 200 = shared) */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
