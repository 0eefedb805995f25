/*
 * Exercises the plan screens end to end against the stub server: the invest tab's paged plan list,
 * a plan's detail tabs, the PayNow purchase with its refusals, red packet and coupon, the
 * new-style NewPay and NewZhiFu purchase, and the red packet picker's paging. planList() hosts the
 * list fragment in a bare FragmentActivity kept in mTab. clickPlan() reads the started intent from
 * that host, so it must follow a planList() call. The static helpers open, text, login and pay use
 * no instance state; pay takes the rule as an argument.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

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
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvidex.p2p.activity.NewPayActivity;
import com.zalvidex.p2p.activity.NewZhiFuActivity;
import com.zalvidex.p2p.activity.RedBagSelectActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.fragment.HelpBorrowFragment;
import com.zalvidex.p2p.fragment.Iteminformation;
import com.zalvidex.p2p.fragment.TouziFragment;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.NewPlanQiXianEntity;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	/** the invest tab lists the plans and pages on pull-up; a plan opens its three tabs; buying logged out asks to log in */
	@Test
	public void browsePlansOpenDetailAndBuyLoggedOutOpensLogin() throws Exception {
		// The first page holds 5 plans; one pull-up loads the next page, bringing the total to 7.
		PullToRefreshListView ptr = planList();
		assertEquals(5, rows(ptr));
		stub.pullUp(ptr);
		assertEquals(7, rows(ptr));
		// Index 1 is the second plan, the one named 帮计划B.
		Activity detail = open(clickPlan(ptr, 1), ProjectDetailPlanActivity.class);
		assertEquals(3, ((ViewPager) detail.findViewById(R.id.helpvPager)).getAdapter().getCount());
		assertEquals("帮计划B", text(detail, R.id.help_plans));
		// login() is not called here, so buying goes to the login screen instead of paying.
		detail.findViewById(R.id.purchase_immediately2).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	/** a plan's 项目信息 tab of the 招财帮 survives a recreation (as after a rotation) and stops its countdown when the screen is gone; an empty plan list reply leaves the list empty */
	@Test
	public void planInformationTabIsRecreatedAndStopsItsCountdownAndAnEmptyListReplyIsBorne() throws Exception {
		// The zhaocaibang extra selects the 招财帮 form of the detail screen.
		Intent in = clickPlan(planList(), 1).putExtra("zhaocaibang", true);
		ActivityController<ProjectDetailPlanActivity> c = Robolectric.buildActivity(ProjectDetailPlanActivity.class, in).setup();
		((ViewPager) c.get().findViewById(R.id.helpvPager)).setCurrentItem(2);
		// Tab 2 (项目信息) is selected before recreating, so its fragment must come back rebuilt, with
		// the monthly line hidden.
		c.recreate();
		assertEquals(View.GONE, c.get().findViewById(R.id.tv_iteminformation_geyue).getVisibility());
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, which is how
		// the recreated tab's fragment is found.
		Iteminformation info = (Iteminformation) c.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.helpvPager + ":2");
		c.pause().stop().destroy();
		// After destroy, the fragment's private handler must hold neither its countdown runnable
		// nor message 0; the fields are read by reflection because nothing else exposes them.
		Field h = Iteminformation.class.getDeclaredField("mHandler");
		Field r = Iteminformation.class.getDeclaredField("mRunnable");
		h.setAccessible(true);
		r.setAccessible(true);
		Handler handler = (Handler) h.get(info);
		assertFalse(handler.hasCallbacks((Runnable) r.get(info)) || handler.hasMessages(0));

		// The stub gives the next request an empty reply and sets the returned flag once it has;
		// waiting on the flag keeps the row count from being read before that reply.
		AtomicBoolean answered = stub.answerEmpty();
		mTab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		mTab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HelpBorrowFragment()).commit();
		mTab.getSupportFragmentManager().executePendingTransactions();
		stub.await(answered::get);
		stub.settle();
		// An empty reply leaves zero rows instead of failing the screen.
		assertEquals(0, rows((PullToRefreshListView) mTab.findViewById(R.id.frag_help_borrow_lsv_deals)));
	}

	/** PayNow: a wrong pay password, more than the balance and an amount off the step are refused; a red packet and a coupon are used once */
	@Test
	public void buyPlanWithRedPacketCouponAndPayPassword() throws Exception {
		login();
		Activity detail = open(clickPlan(planList(), 1), ProjectDetailPlanActivity.class);
		detail.findViewById(R.id.purchase_immediately2).performClick();
		Activity pay = open(shadowOf(detail).getNextStartedActivity(), PayNowActivity.class);
		stub.settle();
		((CheckBox) pay.findViewById(R.id.radioButton1)).setChecked(true);
		// Three refusals, each read from the latest toast: a wrong pay password, 10000 against the
		// 5000 balance, and 1050, which is not a multiple of 100.
		assertEquals("支付密码错误", buy(pay, "1000", "000000"));
		assertEquals("您的余额不足,请先充值", buy(pay, "10000", "123456"));
		assertEquals("投资金额必须是100的整数倍", buy(pay, "1050", "123456"));

		// Opens the red packet picker for a result; its wrapped adapter holds one unused packet,
		// and position 1 (after the header) picks it.
		pay.findViewById(R.id.textView5).performClick();
		Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
		Activity bags = open(pick, RedBagSelectActivity.class);
		ListView lv = ((PullToRefreshListView) bags.findViewById(R.id.lv_fragment_red_bag_get)).getRefreshableView();
		assertEquals(1, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
		lv.performItemClick(null, 1, 1);
		// The picker's result code and intent are handed back to PayNow by hand, which then labels
		// the chosen 20.00 packet.
		shadowOf(pay).receiveResult(pick, shadowOf(bags).getResultCode(), shadowOf(bags).getResultIntent());
		assertEquals("20.00元红包", text(pay, R.id.textView5));
		RadioGroup coupons = (RadioGroup) pay.findViewById(R.id.rg_pay_now);
		assertEquals(1, coupons.getChildCount());
		coupons.getChildAt(0).performClick();
		buy(pay, "1000", "123456");

		// The successful buy closes PayNow: 5000 less 1000 plus the 20.00 packet gives 4020, the
		// plan's need_money reads 119000, and packet 1 and coupon 1 are marked used. The local
		// user's money string matches the server's balance.
		assertTrue(pay.isFinishing());
		assertEquals(4020.0, user().getDoubleValue("money"), 0.001);
		assertEquals(119000.0, stub.server.store.find("plans", "id", "2").getDoubleValue("need_money"), 0.001);
		assertEquals(1, stub.server.store.find("user_red_packets", "id", 1).getIntValue("used"));
		assertEquals(1, stub.server.store.find("user_coupons", "id", 1).getIntValue("used"));
		assertEquals("4020.00", App.getApplication().getmLocalUser().getUserMoney());
		// The bought plan shows in my plans at position 1, its rate summed as 10 + 1.0 + 0.5 =
		// 11.5%, with the 0.5% award also shown on its own.
		Activity mine = open(new Intent(App.getApplication(), MyHelpBorrowActivity.class), MyHelpBorrowActivity.class);
		stub.settle();
		ListView bought = ((PullToRefreshListView) mine.findViewById(R.id.frag_my_help_borrow_lsv_deals)).getRefreshableView();
		View row = bought.getAdapter().getView(1, null, bought);
		assertEquals("the plan's 10%, the coupon's 1.0% and the plan's 0.5% award", "11.5%",
				((TextView) row.findViewById(R.id.my_nianhuashouyi)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.jia_hao).getVisibility());
		assertEquals("the award beside it", "+0.5%", RewardsTest.text(row, R.id.jia_hao) + RewardsTest.text(row, R.id.xiao_shu));

		// A second purchase from the same detail screen, which checks that the picker no longer
		// offers the used packet.
		detail.findViewById(R.id.purchase_immediately2).performClick();
		Activity again = open(shadowOf(detail).getNextStartedActivity(), PayNowActivity.class);
		stub.settle();
		((EditText) again.findViewById(R.id.bid_money)).setText("1000");
		again.findViewById(R.id.textView5).performClick();
		Activity usedUp = open(shadowOf(again).getNextStartedActivityForResult().intent, RedBagSelectActivity.class);
		lv = ((PullToRefreshListView) usedUp.findViewById(R.id.lv_fragment_red_bag_get)).getRefreshableView();
		assertEquals("a used red packet is not offered again", 0,
				((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
	}

	/** both new-style plans on the first page: NewPay offers each one's terms and amount tiers, NewZhiFu pays with its plid */
	@Test
	public void newStylePlansPayThroughNewZhiFuWithPlid() throws Exception {
		login();
		user().put("money", 20000.0);
		PullToRefreshListView ptr = planList();
		// List indexes 0 and 4 are the new-style plans; each opens NewPay with 6 months
		// preselected.
		for (int index : new int[] { 0, 4 }) {
			Activity newPay = open(clickPlan(ptr, index), NewPayActivity.class);
			assertEquals("6个月", text(newPay, R.id.tv_new_pay_select));
			newPay.findViewById(R.id.btn_goumai).performClick();
			Activity zhifu = open(shadowOf(newPay).getNextStartedActivity(), NewZhiFuActivity.class);
			stub.settle();
			zhifu.findViewById(R.id.btn_pay).performClick();
			// Each purchase takes 10000 from the 20000 balance, so the balance is 0 after both.
			pay("123456");

			assertTrue(zhifu.isFinishing());
			JSONArray bids = stub.server.store.list("plan_bids");
			JSONObject bid = bids.getJSONObject(bids.size() - 1);
			// The newest plan_bids record: index 0 buys plan 1 and index 4 buys plan 7, each 10000
			// for 6 months with plid 1 and is_income 0.
			assertEquals("[" + (index == 0 ? 1 : 7) + ", 10000.0, 6, 1, 0]", "[" + bid.getString("plan_id") + ", "
					+ bid.getDouble("money") + ", " + bid.getString("closedate") + ", " + bid.getString("plid") + ", "
					+ bid.getString("is_income") + "]");
		}
		assertEquals(0.0, user().getDoubleValue("money"), 0.001);
	}

	/** red packets page on past used ones: a later page adds its one unused packet, a page of used ones keeps the list, then paging ends */
	@Test
	public void redPacketPagesGoOnPastUsedOnes() throws Exception {
		login();
		// Twenty more packets, ids 6 to 25, all used except 6 to 10 and 20, which adds six unused
		// ones.
		for (int id = 6; id <= 25; id++) {
			stub.server.store.list("user_red_packets").add(JSON.parseObject("{\"id\": " + id + ", \"user_id\": 1, \"money\": 5, "
					+ "\"remark\": \"活动红包\", \"createtime\": \"2026-12-01\", \"date\": \"2030-12-31\", \"used\": " + (id <= 10 || id == 20 ? 0 : 1) + "}"));
		}
		PullToRefreshListView ptr = (PullToRefreshListView) open(new Intent(App.getApplication(), RedBagSelectActivity.class),
				RedBagSelectActivity.class).findViewById(R.id.lv_fragment_red_bag_get);
		stub.settle();
		// The first page shows 6 rows and the next pull-up adds one. The third reaches only used
		// packets, leaving 7 rows and the list still visible, and the fourth toasts that there is
		// no more data.
		assertEquals(6, rows(ptr));
		stub.pullUp(ptr);
		assertEquals(7, rows(ptr));
		stub.pullUp(ptr);
		assertEquals("7 " + View.VISIBLE, rows(ptr) + " " + ptr.getVisibility());
		stub.pullUp(ptr);
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
	}

	/** NewPay: a 12-month lump-sum term from December locks until next December; a term refused for monthly interest leaves the 12 months bought */
	@Test
	public void newPayTermsLockEndAndARefusedTermIsNotBought() throws Exception {
		login();
		Activity newPay = open(clickPlan(planList(), 0), NewPayActivity.class);
		// Term index 2 is the 12-month term; the lock end shown beside it is asserted together
		// with it.
		pickTerm(newPay, 2);
		assertEquals("12个月 2027-12-2", text(newPay, R.id.tv_new_pay_select) + " " + text(newPay, R.id.tv_suodingjieshu));
		// With monthly interest chosen, term 0 is refused by toast and the 12-month choice stays,
		// as the buy intent's otherQiXianEntity shows.
		newPay.findViewById(R.id.rb_new_pay_meiyuefuxi).performClick();
		pickTerm(newPay, 0);
		assertEquals("请选择其他投资期限", ShadowToast.getTextOfLatestToast());
		newPay.findViewById(R.id.btn_goumai).performClick();
		Intent buy = shadowOf(newPay).getNextStartedActivity();
		assertEquals("12", ((NewPlanQiXianEntity) buy.getSerializableExtra("otherQiXianEntity")).getTime());

		// a coupon answer that parses to nothing leaves NewZhiFu without coupons
		stub.answerEmpty();
		Activity zhifu = open(buy, NewZhiFuActivity.class);
		stub.settle();
		// With no coupons parsed, tapping the coupon row only toasts that there are none.
		zhifu.findViewById(R.id.rr_jiaxi).performClick();
		assertEquals("您还未获得活动券", ShadowToast.getTextOfLatestToast());
	}

	private void pickTerm(Activity newPay, int index) {
		newPay.findViewById(R.id.rl_new_pay_qixian).performClick();
		// The term list lives in the latest popup window rather than in the activity, so it is
		// found through the application's shadow.
		ListView terms = (ListView) shadowOf(App.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dia_lsv);
		terms.performItemClick(null, index, index);
	}

	/**
	 * Returns the latest toast, which is where the refusals appear; after a success the caller
	 * checks the screen instead.
	 */
	private String buy(Activity pay, String money, String payPassword) {
		((EditText) pay.findViewById(R.id.bid_money)).setText(money);
		pay.findViewById(R.id.querengoumai).performClick();
		pay(payPassword);
		return ShadowToast.getTextOfLatestToast();
	}

	private void pay(String payPassword) {
		pay(stub, payPassword);
	}

	/** types the pay password into the pay dialog shown last and confirms */
	static void pay(StubServerRule stub, String payPassword) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay_box1)).setText(payPassword);
		// The latest dialog is looked up again for the confirm tap; settle() runs before the
		// caller asserts.
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_sure).performClick();
		stub.settle();
	}

	private PullToRefreshListView planList() {
		// Each call replaces mTab, so a list from an earlier call must not be clicked: clickPlan
		// reads intents from the last host built.
		mTab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		mTab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TouziFragment()).commit();
		mTab.getSupportFragmentManager().executePendingTransactions();
		stub.settle();
		return (PullToRefreshListView) mTab.findViewById(R.id.frag_help_borrow_lsv_deals);
	}

	/** the invest tab's host */
	private FragmentActivity mTab;

	private Intent clickPlan(PullToRefreshListView ptr, int index) {
		// Item positions count the list header, so the plan at index sits at index + 1.
		ptr.getRefreshableView().performItemClick(null, index + 1, index);
		return shadowOf(mTab).getNextStartedActivity();
	}

	private static int rows(PullToRefreshListView ptr) {
		// Counts data rows only, through the adapter wrapped under the header and footer.
		return ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
	}

	static <T extends Activity> T open(Intent intent, Class<T> c) {
		// The target check comes first, so a wrong destination fails as an assertion rather than
		// as a build error.
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private JSONObject user() {
		return stub.server.store.findUser("zhangsan");
	}

	static void login() {
		// Sets only the local user, with a 5000.00 balance string; the stub store keeps its own
		// record, read through user().
		LocalUserModel user = new LocalUserModel();
		user.setId("1");
		user.setUserName("zhangsan");
		user.setUserPassword("123456");
		user.setUserMoney("5000.00");
		App.getApplication().setmLocalUser(user);
	}
}
