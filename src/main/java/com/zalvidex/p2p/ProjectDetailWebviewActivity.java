/*
 * Shows a web page in a WebView with a progress bar. onCreate reads the intent extras, sets the
 * title from extra_title when one is given, configures the WebView, and then either loads
 * extra_url or passes extra_article_id to showArticle. The chrome client reads the title flag
 * chosen in onCreate, so page titles replace the bar title only when no title extra was passed.
 */
package com.zalvidex.p2p;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalvidex.p2p.server.InterfaceServer;

/**
 * 网页页面：打开 extra_url，或者服务器上 extra_article_id 那篇文章的页面；标题为 extra_title，为空时用网页的标题.
 */
public class ProjectDetailWebviewActivity extends BaseActivity {

	private ProgressBar mPgbProgress;
	protected WebView mWeb;
	private boolean mIsTitleFromPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestNoTilteBar(false, true, true);
		setContentView(R.layout.act_project_detail_webview);
		mPgbProgress = (ProgressBar) findViewById(R.id.act_project_detail_webview_pgb_progress);
		mWeb = (WebView) findViewById(R.id.act_project_detail_webview_web);
		String title = getIntent().getStringExtra("extra_title");
		// An empty or missing extra_title makes the page's own title show once the WebView reports
		// it.
		mIsTitleFromPage = TextUtils.isEmpty(title);
		if (!mIsTitleFromPage) {
			setTitle(title);
		}
		initWebView();
		String url = getIntent().getStringExtra("extra_url");
		// extra_url takes priority, so an article id passed alongside it is ignored.
		if (url != null) {
			mWeb.loadUrl(url);
		} else {
			showArticle(getIntent().getStringExtra("extra_article_id"));
		}
	}

	private void initWebView() {
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside
				// this activity.
				view.loadUrl(url);
				return true;
			}
		});
		mWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mPgbProgress.setProgress(newProgress);
				// The bar hides at 100 and shows again when a later load reports less, for example
				// after a link is followed.
				mPgbProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (mIsTitleFromPage) {
					setTitle(title);
				}
			}
		});
	}

	/** 文章页面（id 可带更多参数，如轮播广告的 "5&dataapp=1"） */
	protected void showArticle(String id) {
		// Swaps /mapi/ for /wap/ in the API URL and appends the id unescaped, so extra parameters
		// inside id, like "5&dataapp=1", become further query parameters.
		mWeb.loadUrl(InterfaceServer.getApiUrl().replace("/mapi/", "/wap/") + "?ctl=show_article_app&id=" + id);
	}
}
