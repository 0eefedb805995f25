/*
 * Builds a referral link from the API address and the current user id. It then stores that link
 * and the content extra in the intent under the names MywebActivity reads.
 */
package com.zalvidex.p2p;

import android.os.Bundle;

import com.zalvidex.p2p.activity.MywebActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.server.InterfaceServer;

/**
 * 推荐好友：分享传入的 content。页面和分享就是 MywebActivity 的，这里只把 content 和推荐页地址（接口地址所在的服务器上）
 * 交给它读的 shareContent、refurl、shareurl。
 */
public class ShareActivity extends MywebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String api = InterfaceServer.getApiUrl();
		// Keeps the API URL up to /mapi/ and appends /pages/ref.html?u= plus the user id, so user
		// 42 gets .../pages/ref.html?u=42 on the API's server.
		String refurl = api.substring(0, api.indexOf("/mapi/")) + "/pages/ref.html?u="
				+ App.getApplication().getmLocalUser().getId();
		getIntent().putExtra("shareContent", getIntent().getStringExtra("content"));
		getIntent().putExtra("refurl", refurl);
		getIntent().putExtra("shareurl", refurl);
		// super.onCreate runs last so the extras are already in the intent when MywebActivity
		// reads them.
		super.onCreate(savedInstanceState);
	}
}
