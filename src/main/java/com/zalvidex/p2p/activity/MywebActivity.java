/*
 * Shows a referral web page in a WebView and, once the page has fully loaded, reveals a share
 * button that opens the Umeng share panel. onCreate runs setupView, which reads the page URL,
 * share URL and share text from the launching intent and starts loading, and then addListener,
 * which wires the button to requestData. requestData registers each platform handler and share
 * content on the shared mController and then opens the panel. It also registers a single post
 * listener that clears a stored gesture flag while a share runs, and onDestroy removes that
 * listener.
 */
package com.zalvidex.p2p.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class MywebActivity extends BaseActivity {

	/**
	 * Single social service instance obtained by its descriptor string; setupView, requestData and
	 * onDestroy all act on it, so handlers, contents and the listener registered here carry over
	 * between presses of the share button.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	String shareContent;
	String shareUrl;
	private WebView mWeb = null;
	private Button mBtnShare;
	private String id = App.getApplication().getmLocalUser().getId();
	private ProgressBar pb;
	/**
	 * Page shown in the WebView, whereas shareUrl is the link attached to the shared content.
	 */
	String refUrl;
	/** 分享结果的监听，只注册一次，界面销毁时注销 */
	private SocializeListeners.SnsPostListener mSnsPostListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myweb);

		// setupView must run before addListener, because addListener uses mBtnShare, which
		// setupView looks up.
		setupView();
		addListener();

	}

	private void setupView() {
		setTitle("推荐有奖");
		// 实现网页加载的进度条
		pb = (ProgressBar) findViewById(R.id.act_project_detail_webview_pgb_progress);

		refUrl = getIntent().getStringExtra("refurl");
		Log.e("urll", refUrl);
		shareUrl = getIntent().getStringExtra("shareurl");
		Log.e("shraeurl", shareUrl);
		shareContent = getIntent().getStringExtra("shareContent");
		Log.e("shareContent", shareContent);

		// Turns off the SDK's own toasts, so the only share feedback is the result toasts shown by
		// the post listener.
		mController.getConfig().closeToast();
		// init the mWebview
		mWeb = (WebView) findViewById(R.id.act_project_detail_webview_web);
		mBtnShare = (Button) findViewById(R.id.share);

		WebSettings Webset = this.mWeb.getSettings();
		Webset.setJavaScriptEnabled(true);

		Webset.setJavaScriptCanOpenWindowsAutomatically(true);
		Webset.setUseWideViewPort(true);
		Webset.setLoadWithOverviewMode(true);
		Webset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 隐藏缩放工具
		Webset.setDisplayZoomControls(false);
		// 设置可以访问文件
		Webset.setAllowFileAccess(true);
		// 设置支持缩放
		Webset.setBuiltInZoomControls(true);
		Webset.setSupportZoom(true);
		// 加载需要显示的网页

		mWeb.loadUrl(refUrl);

		mWeb.setWebChromeClient(new WebChromeClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(refUrl);
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// A progress of 100 hides the bar; any lower value shows it again, so a fresh load
				// after completion brings the bar back.
				if (newProgress == 100) {
					pb.setVisibility(View.GONE);
				} else {
					if (pb.getVisibility() == View.GONE) {
						pb.setVisibility(View.VISIBLE);
					}
					pb.setProgress(newProgress);
				}
				// 加载完成后才显示分享按钮
				if (pb.getVisibility() == View.GONE) {
					mBtnShare.setVisibility(View.VISIBLE);
				} else {
					mBtnShare.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

		});

	}

	private void addListener() {
		mBtnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestData();
			}
		});

	}

	private void requestData() {

		// One image is reused by the QZone, QQ, WeChat, Moments and mail contents.
		UMImage image = new UMImage(MywebActivity.this, R.drawable.icon1);
		// 新浪微博
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		// Default text, used by platforms that get no dedicated content object below, such as Sina
		// and Tencent Weibo.
		mController.setShareContent(shareContent);
		// 腾讯微博
		TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
		mController.getConfig().setSsoHandler(tencentWBSsoHandler);

		// QQ空间
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				MywebActivity.this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		QZoneShareContent qzone = new QZoneShareContent(image);
		qzone.setShareContent(shareContent);
		qzone.setTargetUrl(shareUrl);
		qzone.setTitle("帮友贷");
		// Each setShareMedia call adds content for its own platform type, and the panel uses the
		// matching content for each platform.
		mController.setShareMedia(qzone);
		qZoneSsoHandler.addToSocialSDK();
		// QQ分享
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(MywebActivity.this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.setTargetUrl(shareUrl);
		qqSsoHandler.addToSocialSDK();
		// 分享文字QQ
		QQShareContent qqShareContent = new QQShareContent(image);
		qqShareContent.setShareContent(shareContent);
		qqShareContent.setTitle("帮友贷");
		qqShareContent.setTargetUrl(shareUrl);
		mController.setShareMedia(qqShareContent);

		// 微信分享
		String appId = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(MywebActivity.this, appId,
				appSecret);
		wxHandler.addToSocialSDK();

		// 图文分享微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle("帮友贷");
		weixinContent.setTargetUrl(shareUrl);
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(MywebActivity.this,
				appId, appSecret);
		// setToCircle makes this second WeChat handler post to Moments rather than to chats.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 支持微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(shareContent);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(shareUrl);
		circleMedia.setShareContent(shareContent);
		mController.setShareMedia(circleMedia);
		// 添加短信分享
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		// 短信
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(shareContent);
		mController.setShareMedia(sms);

		// 邮箱分享
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		// 邮箱
		MailShareContent mail = new MailShareContent(image);
		mail.setTitle("帮友贷");
		mail.setShareContent(shareContent);
		mController.setShareMedia(mail);

		// The panel opens on every press. The listener below, however, is created and registered
		// only on the first press, because the early return skips it once mSnsPostListener is set;
		// this keeps result toasts from appearing more than once.
		mController.openShare(MywebActivity.this, false);
		if (mSnsPostListener != null) {
			return;
		}
		mSnsPostListener = new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				// Clears the gesture flag while a share is in progress; onComplete sets it back to
				// true whether the share succeeded or not.
				PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// The SDK reports success as 200; any other code is shown as a failure.
				if (eCode == 200) {
					Log.i("BaseActivity", "分享成功");
					SDToast.showToast("分享成功");
				} else {
					SDToast.showToast("分享失败");

				}
				PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", true);
			}
		};
		mController.registerListener(mSnsPostListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stays null if the share button was never pressed, in which case nothing was registered.
		if (mSnsPostListener != null) {
			mController.unregisterListener(mSnsPostListener);
		}
	}
}
