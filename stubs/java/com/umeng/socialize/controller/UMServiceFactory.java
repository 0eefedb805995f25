// Stand-in for the Umeng Social SDK 4.x (com.umeng.socialize), not served anywhere: no share service exists here.
// The service it hands out records what the app sets and the share calls it makes; as nothing can
// be shared, every share reports to its listeners (on the main thread) onStart, then onComplete with
// code NO_SERVICE, unless a test called answerSharedOnce(): then the next share reports 200.
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMServiceFactory {

	/** the code a share reports when it could not be made */
	public static final int NO_SERVICE = -1;

	private static boolean sNextShared;
	private static Service sLast;

	public static UMSocialService getUMSocialService(String descriptor) {
		sLast = new Service(descriptor);
		return sLast;
	}

	/** for tests: the service handed out last */
	public static Service lastService() {
		return sLast;
	}

	/** for tests: the next share reports success (200) */
	public static void answerSharedOnce() {
		sNextShared = true;
	}

	public static class Service implements UMSocialService {

		public final String descriptor;
		public String shareContent;
		public final List<UMediaObject> shareMedia = new ArrayList<UMediaObject>();
		public final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
		/** one entry per openShare / directShare call: "open" or the platform's name */
		public final List<String> shareCalls = new ArrayList<String>();
		private final SocializeConfig mConfig = new SocializeConfig();

		Service(String descriptor) {
			this.descriptor = descriptor;
		}

		@Override
		public SocializeConfig getConfig() {
			return mConfig;
		}

		@Override
		public void setShareContent(String content) {
			shareContent = content;
		}

		@Override
		public void setShareMedia(UMediaObject media) {
			shareMedia.add(media);
		}

		@Override
		public void directShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
			shareCalls.add(platform.name());
			report(platform, listener);
		}

		@Override
		public void openShare(Activity activity, boolean isDirectShare) {
			shareCalls.add("open");
			report(null, null);
		}

		@Override
		public void registerListener(SocializeListeners.SnsPostListener listener) {
			listeners.add(listener);
		}

		@Override
		public void unregisterListener(SocializeListeners.SnsPostListener listener) {
			listeners.remove(listener);
		}

		/** reports to the given listener, or (null) to the registered ones, once the caller's code has run */
		private void report(final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
			final int code = sNextShared ? 200 : NO_SERVICE;
			sNextShared = false;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					List<SocializeListeners.SnsPostListener> targets = new ArrayList<SocializeListeners.SnsPostListener>();
					if (listener != null) {
						targets.add(listener);
					} else {
						targets.addAll(listeners);
					}
					for (SocializeListeners.SnsPostListener l : targets) {
						l.onStart();
						l.onComplete(platform, code, new SocializeEntity());
					}
				}
			});
		}
	}
}
