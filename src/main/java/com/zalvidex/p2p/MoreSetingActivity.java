/*
 * Offers two settings actions. One clears the image loader's memory and disc caches and confirms
 * with a toast. The other starts AppUpgradeService to check for a new version.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvidex.p2p.common.ImageLoaderManager;
import com.zalvidex.p2p.service.AppUpgradeService;
import com.zalvidex.p2p.utils.SDToast;

/**
 * 更多设置：清除图片缓存、检查新版本
 */
public class MoreSetingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_seting);
		setTitle("更多设置");
		findViewById(R.id.frag_more_setting_item_clear_cache).setOnClickListener(this);
		findViewById(R.id.frag_more_setting_item_check_version).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.frag_more_setting_item_clear_cache:
			ImageLoaderManager.getImageLoader().clearMemoryCache();
			// Both caches are cleared one after the other on the main thread, and the toast
			// follows once both calls return.
			ImageLoaderManager.getImageLoader().clearDiscCache();
			SDToast.showToast("清除缓存成功");
			break;
		case R.id.frag_more_setting_item_check_version:
			// The version check runs entirely inside the service; this screen only starts it and
			// does nothing with the outcome.
			startService(new Intent(this, AppUpgradeService.class));
			break;
		default:
			break;
		}
	}
}
