/*
 * Robolectric tests for bidding tools: the 约标 bid, the trial-money plan, onboarding for the
 * experience plan, the lottery and its share, and the referral page. They reuse PlansTest helpers
 * to log in, open screens from intents, read text and enter the pay password, along with
 * AccountTest.register for a new user and SettingsTest.pickFromPopup for pickers. Results are
 * checked on screens, in toasts and dialogs, and in the server store the stub rule exposes, such
 * as a balance and a deal's remaining need.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zalvidex.p2p.activity.ChouJiangActivity;
import com.zalvidex.p2p.activity.MywebActivity;
import com.zalvidex.p2p.activity.TiYanBiaoActivity;
import com.zalvidex.p2p.activity.TiYanJinActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class BidToolsTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	/** 约标: a loan from the list, more than the balance refused, then a bid with the pay password earns its reward */
	@Test
	public void appointmentBid() {
		PlansTest.login();
		AutoBidActivity list = Robolectric.buildActivity(AutoBidActivity.class).setup().get();
		stub.settle();
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.frag_bond_transfer_lsv_bonds)).getRefreshableView();
		// Clicks position 1 of the refreshable inner list, passing no view.
		lv.performItemClick(null, 1, 0);
		Activity bid = PlansTest.open(shadowOf(list).getNextStartedActivity(), YueBiaoActivity.class);
		EditText money = (EditText) bid.findViewById(R.id.yuebiao_bid_money);
		// 6000 is refused with the insufficient-balance toast once the add button is tapped.
		money.setText("6000");
		bid.findViewById(R.id.yuebiao_jia).performClick();
		assertEquals("您的余额不足,请重新输入", ShadowToast.getTextOfLatestToast());
		money.setText("1000");
		// The expected reward 10.0 is 1% of the 1000 entered.
		assertEquals("10.0元", PlansTest.text(bid, R.id.yuebiao_jiangli));
		// 59.46 matches the total interest of twelve equal monthly payments at 0.9% a month: each
		// payment is about 88.29, and twelve come to 1059.46.
		assertEquals("10.80% over 12 months", "59.46元", PlansTest.text(bid, R.id.yuebiao_yuqishouyi));
		bid.findViewById(R.id.yuebiao_lijiyuyue).performClick();
		PlansTest.pay(stub, "123456");

		assertTrue(bid.isFinishing());
		// Balance and remaining need are read from the server store rather than from the screen.
		assertEquals(4010.0, stub.server.store.findUser("zhangsan").getDoubleValue("money"), 0.001);
		assertEquals(99000.0, stub.server.store.find("deals", "id", "302").getDoubleValue("need_money"), 0.001);
	}

	/** 体验标 from the home's card: 500 of trial money is refused, 3000 is taken, then the card and 体验金 show 7000 left */
	@Test
	public void trialMoneyPlanTakesAtLeast1000AndTheHomeOffersWhatIsLeft() {
		PlansTest.login();
		Activity main = home();
		assertEquals("体验金10000元", PlansTest.text(main, R.id.tv_frag_main_page_new_tiyanbiao_zuidi));
		// Seeds userbank with a one-item JSON list before joining; the new user in
		// theExperiencePlanAsksForRealNameAndACardThenGoesOn adds a card through
		// AddBankCardActivity instead.
		PreferenceUtil.putString("userbank", "[{\"id\":\"1\"}]");
		main.findViewById(R.id.btn_frag_main_page_new_tiyanbiao_jiaru).performClick();
		Activity tiyan = PlansTest.open(shadowOf(main).getNextStartedActivity(), TiYanBiaoActivity.class);
		EditText money = (EditText) tiyan.findViewById(R.id.et_tiyanbiao_bid_money);
		money.setText("500");
		tiyan.findViewById(R.id.btn_tiyanbiao_liji_tiyan).performClick();
		// 500 is under the 1000 minimum.
		assertEquals("体验金额至少1000元", ShadowToast.getTextOfLatestToast());
		money.setText("3000");
		tiyan.findViewById(R.id.btn_tiyanbiao_liji_tiyan).performClick();
		PlansTest.pay(stub, "123456");
		// The success dialog shows the amount taken.
		assertEquals("3000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tiyanbiao_success_jine)).getText().toString());

		tiyan.findViewById(R.id.qici).performClick();
		Activity jin = PlansTest.open(shadowOf(tiyan).getNextStartedActivity(), TiYanJinActivity.class);
		stub.settle();
		// 3000 used out of the 10000 shown before, leaving 7000.
		assertEquals("3000元 7000元", PlansTest.text(jin, R.id.yiyong) + " " + PlansTest.text(jin, R.id.shengyu));
		// The home is rebuilt so it reloads the amount, and its join button then prefills the
		// remaining 7000.
		main = home();
		assertEquals("体验金7000元", PlansTest.text(main, R.id.tv_frag_main_page_new_tiyanbiao_zuidi));
		main.findViewById(R.id.btn_frag_main_page_new_tiyanbiao_jiaru).performClick();
		tiyan = PlansTest.open(shadowOf(main).getNextStartedActivity(), TiYanBiaoActivity.class);
		assertEquals("7000", ((EditText) tiyan.findViewById(R.id.et_tiyanbiao_bid_money)).getText().toString());
	}

	/** a new user at the experience plan: real-name, then a card, from its button; the next tap goes on to the amount checks */
	@Test
	public void theExperiencePlanAsksForRealNameAndACardThenGoesOn() {
		// Set here because this class has no @Before for the gesture preference that AccountTest
		// turns off.
		PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
		AccountTest.register(stub, "13900000007", "pass77");
		// The newly registered user is logged in but has not done real-name.
		Activity main = home();
		main.findViewById(R.id.btn_frag_main_page_new_tiyanbiao_jiaru).performClick();
		Activity tiyan = PlansTest.open(shadowOf(main).getNextStartedActivity(), TiYanBiaoActivity.class);
		tiyan.findViewById(R.id.btn_tiyanbiao_liji_tiyan).performClick();
		assertEquals("请先进行实名认证", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.up_content)).getText().toString());
		// Confirming the dialog opens ShiMingActivity; after its submit the next screen is
		// AddBankCardActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.up_sure).performClick();
		Activity shiMing = PlansTest.open(shadowOf(tiyan).getNextStartedActivity(), ShiMingActivity.class);
		((TextView) shiMing.findViewById(R.id.act_shiming_et_real_name)).setText("孙七");
		((TextView) shiMing.findViewById(R.id.act_shiming_et_idno)).setText("440301199001011234");
		shiMing.findViewById(R.id.act_shiming_btn).performClick();
		stub.settle();
		Activity add = PlansTest.open(shadowOf(shiMing).getNextStartedActivity(), AddBankCardActivity.class);
		stub.settle();
		add.findViewById(R.id.ll_add_bank_card_kaihuhang).performClick();
		SettingsTest.pickFromPopup(stub, 2); // 招商银行
		add.findViewById(R.id.ll_add_bank_card_city).performClick();
		SettingsTest.pickFromPopup(stub, 1); // 上海
		SettingsTest.pickFromPopup(stub, 0); // 上海市
		SettingsTest.pickFromPopup(stub, 0); // 黄浦区
		((EditText) add.findViewById(R.id.act_add_bank_card_edt_bank_card_number)).setText("6225880112345678");
		add.findViewById(R.id.act_add_bank_card_btn_add).performClick();
		stub.settle();
		// The card screen closes once the card is added.
		assertTrue(add.isFinishing());

		((EditText) tiyan.findViewById(R.id.et_tiyanbiao_bid_money)).setText("500");
		// The original tiyan screen is reused; the minimum check now fires instead of the
		// real-name dialog.
		tiyan.findViewById(R.id.btn_tiyanbiao_liji_tiyan).performClick();
		assertEquals("体验金额至少1000元", ShadowToast.getTextOfLatestToast());
	}

	/** the lottery from the home's button: a failed share says so; a shared draw grants the prize once, and the button goes */
	@Test
	public void lotteryPrizeGrantedOnceThenTheHomeHidesTheLottery() {
		PlansTest.login();
		Activity main = home();
		View button = lotteryButton(main);
		assertEquals(View.VISIBLE, button.getVisibility());
		// The button gets raw DOWN and UP events at (10, 10) sharing one timestamp instead of
		// performClick.
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		Activity draw = PlansTest.open(shadowOf(main).getNextStartedActivity(), ChouJiangActivity.class);
		share(draw);
		// No share answer is queued yet, so the share fails.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		// Queues one successful share answer, so the next share grants the prize.
		UMServiceFactory.answerSharedOnce();
		share(draw);
		assertEquals("100M手机流量将充值到13800000001", ShadowToast.getTextOfLatestToast());
		// The granted prize goes on to ChouTiyanjinActivity, and a rebuilt home hides the button.
		assertEquals(ChouTiyanjinActivity.class.getName(), shadowOf(draw).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, lotteryButton(home()).getVisibility());

		// Another answer is queued so the refusal comes from the prize already granted, not from a
		// failed share.
		UMServiceFactory.answerSharedOnce();
		// The home no longer offers the button, so the draw screen is built directly by lottery().
		share(lottery());
		assertEquals("您已领取过该奖品", ShadowToast.getTextOfLatestToast());
	}

	/** the draw, sent to the background during its four-second animation and brought back, still ends and shows its prize */
	@Test
	public void drawEndsAfterTheAppWasInTheBackground() {
		Intent intent = new Intent(App.getApplication(), ChouJiangActivity.class).putExtra("mobile", "13800000001");
		ActivityController<ChouJiangActivity> draw = Robolectric.buildActivity(ChouJiangActivity.class, intent).setup();
		draw.get().findViewById(R.id.btn_start).performClick();
		draw.pause().stop().restart().start().resume();
		View prize = draw.get().findViewById(R.id.rr2);
		// Waits through the stub rule until rr2 shows, then asserts it.
		stub.await(() -> prize.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, prize.getVisibility());
	}

	private Activity home() {
		Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
		stub.settle();
		return main;
	}

	/** the home's floating lottery button: the last view its frame holds */
	static View lotteryButton(Activity main) {
		ViewGroup frame = (ViewGroup) main.findViewById(R.id.fl_main_page);
		// Relies on the button being the last child added to fl_main_page.
		return frame.getChildAt(frame.getChildCount() - 1);
	}

	/** 推荐有奖: the page the stand-in serves loads, then its share button answers through the share service */
	@Test
	public void referralPageLoadsAndShares() {
		PlansTest.login();
		String ref = stub.server.getBaseUrl() + "/pages/ref.html?u=1";
		Intent intent = new Intent(App.getApplication(), MywebActivity.class).putExtra("refurl", ref)
				.putExtra("shareurl", ref).putExtra("shareContent", "一起来赚收益");
		Activity web = Robolectric.buildActivity(MywebActivity.class, intent).setup().get();
		WebView wv = (WebView) web.findViewById(R.id.act_project_detail_webview_web);
		assertEquals(ref, shadowOf(wv).getLastLoadedUrl());
		// Progress 100 is reported by hand through the WebChromeClient, and the share button is
		// checked only after it.
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
		View share = web.findViewById(R.id.share);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		// Idles the main looper so work posted to it, as SDToast.showToast posts from other
		// threads, has run before toasts are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The share service recorded exactly one open call.
		assertEquals("[open]", UMServiceFactory.lastService().shareCalls.toString());
		// With no answer queued, the share reports failure.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		share.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The second tap adds one toast to the first, for two in all.
		assertEquals("a second share reports once", 2, ShadowToast.shownToastCount());
	}

	private Activity lottery() {
		Intent intent = new Intent(App.getApplication(), ChouJiangActivity.class).putExtra("mobile", "13800000001")
				.putExtra("distmsg", "分享赢流量").putExtra("disturl", stub.server.getBaseUrl() + "/pages/ref.html");
		// The extras give the draw its mobile, share text and a share URL on the stub server.
		return Robolectric.buildActivity(ChouJiangActivity.class, intent).setup().get();
	}

	private void share(Activity draw) {
		draw.findViewById(R.id.btn_chongzhi).performClick();
		// Confirms through button1 of the latest popup window, then settles.
		shadowOf(App.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button1).performClick();
		stub.settle();
	}
}
