/*
 * Sets up the shared ImageLoader with memory and disk caching on by default. init rebuilds the
 * configuration even when the loader is already set up. getImageLoader runs init with the App
 * context on first use if the loader has not been set up yet.
 */
package com.zalvidex.p2p.common;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalvidex.p2p.application.App;

/**
 * 图片加载器（内存和磁盘缓存），应用启动时按应用配置初始化。
 */
public class ImageLoaderManager {

	public static void init(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			// Destroyed first so the new configuration replaces the old one instead of the earlier
			// setup staying in place.
			imageLoader.destroy();
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		imageLoader.init(new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).build());
	}

	public static ImageLoader getImageLoader() {
		if (!ImageLoader.getInstance().isInited()) {
			init(App.getApplication());
		}
		return ImageLoader.getInstance();
	}
}
