/*
 * Runs the invest tab's four list pages against the stub server's store, with a user whose local
 * balance is 5000 and pay password is 123456. Setup hosts TouziFragment in a bare
 * FragmentActivity, and the helpers switch pages, trigger pull-to-refresh, open a row's screen and
 * fill pay dialogs. The tests go from a list row to its detail, from the detail to the pay screen
 * and through the pay-password dialog. They then check the balance, red packet, loan, bond and
 * reservation records in the store, and the lists after a reload. Each step that sends a request
 * is followed by settle() or await, because the store is read only after the requests finish.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvidex.p2p.activity.MyAnXinBaoActivity;
import com.zalvidex.p2p.activity.RedBagSelectActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.fragment.TouziFragment;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.utils.PreferenceUtil;

/** zhangsan (balance 5000, pay password 123456) on the invest tab (TouziFragment) pages 1–3 */
@RunWith(RobolectricTestRunner.class)
public class LoansTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	private JSONObject user;
	private FragmentActivity main;

	@Before
	public void loggedInOnInvestTab() {
		// Keeps a live reference to the store's record for the user, so later balance checks see
		// the server's changes without another lookup.
		user = stub.server.store.findUser("zhangsan");
		LocalUserModel local = new LocalUserModel();
		local.setId("1");
		local.setUserName("zhangsan");
		local.setUserPassword("123456");
		local.setUserMoney("5000.00");
		App.getApplication().setmLocalUser(local);
		main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The fragment goes in the content view; executePendingTransactions makes its views exist
		// now and not at some later looper pass.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TouziFragment()).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		stub.settle();
	}

	/**
	 * Switches the tab's pager and settles, so the page's first load has finished before its inner
	 * ListView is returned.
	 */
	private ListView page(int page, int listId) {
		((ViewPager) main.findViewById(R.id.vPager)).setCurrentItem(page);
		stub.settle();
		return ((PullToRefreshListView) main.findViewById(listId)).getRefreshableView();
	}

	/** what the list calls when pulled from the end (up) or the start */
	private void pull(int listId, boolean up) throws Exception {
		// The pull listener sits in a private field of the library's base class; reading it by
		// reflection lets the test call the refresh callbacks without simulating a drag.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(listId);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr);
		if (up) {
			l.onPullUpToRefresh(ptr);
		} else {
			l.onPullDownToRefresh(ptr);
		}
		// Waits for the page request the callback started before the caller counts rows.
		stub.settle();
	}

	/** clicks data row `row` (the list has one header row) and opens the screen it starts */
	private <T extends Activity> T open(Activity from, ListView lv, int row, Class<T> type) {
		// The list position is row + 1 because of the header row, while the id passed is the data
		// row itself.
		lv.performItemClick(null, row + 1, row);
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails at once if the row opens a different screen than the type the caller expects.
		assertEquals(type.getName(), next.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, next).setup().get();
		stub.settle();
		return a;
	}

	/** a "N元" amount the row shows */
	private static double yuan(View row, int id) {
		// Strips the unit suffix before parsing, so "12.50元" becomes 12.5; a value with any other
		// suffix would throw.
		return Double.parseDouble(((TextView) row.findViewById(id)).getText().toString().replace("元", ""));
	}

	/**
	 * Enters the amount, ticks the agreement box and presses buy, which opens the pay-password
	 * dialog that confirm fills.
	 */
	private void pay(Activity a, String money, String pwd) {
		((EditText) a.findViewById(R.id.bid_money)).setText(money);
		((CheckBox) a.findViewById(R.id.radioButton1)).setChecked(true);
		a.findViewById(R.id.querengoumai).performClick();
		confirm(pwd);
	}

	private void confirm(String pwd) {
		// The most recently shown dialog is taken as the pay-password dialog just opened by the
		// caller's click.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.pay_box1)).setText(pwd);
		d.findViewById(R.id.pay_sure).performClick();
		stub.settle();
	}

	@Test
	public void loanListPagesOpensDetailAndInvestMovesMoneyOwnLoanRefused() throws Exception {
		ListView lv = page(1, R.id.frag_borrow_invest_lsv_deals);
		// Count minus 2 drops the two extra rows the pull-to-refresh list wraps around its data: 5
		// loans on page 1.
		assertEquals(5, lv.getAdapter().getCount() - 2);
		pull(R.id.frag_borrow_invest_lsv_deals, true);
		// Page 2 adds 3 more for 8; the next pull finds no more and shows the no-more-data toast.
		assertEquals(8, lv.getAdapter().getCount() - 2);
		pull(R.id.frag_borrow_invest_lsv_deals, true);
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());

		BorrowMoney2 detail = open(main, lv, 0, BorrowMoney2.class);
		assertEquals(3, ((ViewPager) detail.findViewById(R.id.helpvPager)).getAdapter().getCount());
		assertEquals("lisi", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		detail.findViewById(R.id.purchase_immediately2).performClick();
		Intent toPay = shadowOf(detail).getNextStartedActivity();
		// A loan's buy button marks the pay screen with type "2".
		assertEquals("2", toPay.getStringExtra("type"));
		PayNowActivity payNow = Robolectric.buildActivity(PayNowActivity.class, toPay).setup().get();
		stub.settle();
		// A wrong password is refused before the balance matters; then 6000 with the right
		// password exceeds the 5000 balance.
		pay(payNow, "1000", "000000");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		pay(payNow, "6000", "123456");
		assertEquals("您的余额不足,请先充值", ShadowToast.getTextOfLatestToast());
		// the 20.00 red packet pays part of it, and is used up
		((EditText) payNow.findViewById(R.id.bid_money)).setText("1000");
		payNow.findViewById(R.id.textView5).performClick();
		Intent pick = shadowOf(payNow).getNextStartedActivityForResult().intent;
		Activity bags = Robolectric.buildActivity(RedBagSelectActivity.class, pick).setup().get();
		stub.settle();
		((PullToRefreshListView) bags.findViewById(R.id.lv_fragment_red_bag_get)).getRefreshableView().performItemClick(null, 1, 1);
		shadowOf(payNow).receiveResult(pick, shadowOf(bags).getResultCode(), shadowOf(bags).getResultIntent());
		pay(payNow, "1000", "123456");
		stub.await(payNow::isFinishing);
		assertTrue(payNow.isFinishing());
		// 5000 less 1000 plus the 20.00 packet leaves 4020.
		assertEquals(4020.0, user.getDoubleValue("money"), 0.001);
		// The packet with id 1 is marked used in the store.
		assertEquals(1, stub.server.store.find("user_red_packets", "id", 1).getIntValue("used"));
		assertEquals(29000.0, stub.server.store.find("deals", "id", "301").getDoubleValue("need_money"), 0.001);

		// Row 2 is a loan raised by this same user, so its buy button only shows the refusal
		// toast.
		BorrowMoney2 own = open(main, lv, 2, BorrowMoney2.class);
		own.findViewById(R.id.purchase_immediately2).performClick();
		assertEquals("您不能给自己投标!", ShadowToast.getTextOfLatestToast());

		// Row 1 opens the reservation screen, whose expected yield updates as the amount is
		// entered.
		YueBiaoActivity3 reserve = open(main, lv, 1, YueBiaoActivity3.class);
		assertEquals("车辆抵押借款", ((TextView) reserve.findViewById(R.id.yuebiao_name)).getText().toString());
		((EditText) reserve.findViewById(R.id.yuebiao_bid_money)).setText("1000");
		assertEquals("10.80% over 12 months", "59.46元", ((TextView) reserve.findViewById(R.id.yuebiao_yuqishouyi)).getText().toString());
		BorrowMoney2 farm = open(main, lv, 4, BorrowMoney2.class);
		farm.findViewById(R.id.purchase_immediately2).performClick();
		PayNowActivity farmPay = Robolectric.buildActivity(PayNowActivity.class, shadowOf(farm).getNextStartedActivity()).setup().get();
		stub.settle();
		((EditText) farmPay.findViewById(R.id.bid_money)).setText("1000");
		assertEquals("8.80% over 3 months", "14.7", ((TextView) farmPay.findViewById(R.id.yuqishouyi)).getText().toString());
		// Row 3 is a loan being repaid; it opens a detail screen whose second tab lists its 12
		// repayment rows.
		DetailNewActivity repaying = open(main, lv, 3, DetailNewActivity.class);
		((ViewPager) repaying.findViewById(R.id.viewpager_project_detail_bond)).setCurrentItem(1);
		stub.settle();
		assertEquals(12, ((ListView) repaying.findViewById(R.id.lv_fragment_bond_huikuan_detail_base)).getCount());
	}

	/** a newly registered user holds none of the seed users' records, and another user's loan is open to it */
	@Test
	public void aNewUserStartsWithNoBidsBondsOrLoansAndMayInvestInLisisLoan() {
		// Turns the gesture-state preference off before registering, so the new account's screens
		// open directly.
		PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
		AccountTest.register(stub, "13900000006", "pass66");
		Activity bids = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
		stub.settle();
		// The new user's own bids, bonds and loans are all empty, with no records carried over
		// from the seed users.
		assertEquals(0, ((PullToRefreshListView) bids.findViewById(R.id.act_my_invest_lsv_deals)).getRefreshableView()
				.getAdapter().getCount() - 2);
		Activity bonds = Robolectric.buildActivity(UcTransferActivity.class).setup().get();
		stub.settle();
		assertEquals(0, ((ListView) bonds.findViewById(R.id.fragUcTransferLeft_list)).getAdapter().getCount()
				+ ((ListView) bonds.findViewById(R.id.fragUcTransferRight_list)).getAdapter().getCount());
		Activity loans = Robolectric.buildActivity(LoanCenterActivity.class).setup().get();
		stub.settle();
		assertEquals(0, ((ListView) loans.findViewById(R.id.act_published_borrow_lsv_deals)).getAdapter().getCount());

		// Row 0 of the loan list, a loan raised by another user, lets the new user through to the
		// pay screen.
		BorrowMoney2 detail = open(main, page(1, R.id.frag_borrow_invest_lsv_deals), 0, BorrowMoney2.class);
		assertEquals("lisi", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		detail.findViewById(R.id.purchase_immediately2).performClick();
		assertEquals(PayNowActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anXinBaoListOpensItsBuyFlowAndMyAnXinBaoListsThePurchase() {
		ListView lv = page(2, R.id.frag_my_anxinbao_lsv_deals);
		// Two plans on page 2; the first is bought for 1000.
		assertEquals(2, lv.getAdapter().getCount() - 2);
		ProjectDetailPlanActivity detail = open(main, lv, 0, ProjectDetailPlanActivity.class);
		detail.findViewById(R.id.purchase_immediately2).performClick();
		PayNowActivity payNow = Robolectric.buildActivity(PayNowActivity.class, shadowOf(detail).getNextStartedActivity())
				.setup().get();
		stub.settle();
		// The pay screen reached from a plan labels its button as a reservation confirm.
		assertEquals("确认预约", ((TextView) payNow.findViewById(R.id.querengoumai)).getText().toString());
		pay(payNow, "1000", "123456");
		stub.await(payNow::isFinishing);
		// 5000 less the 1000 bought leaves 4000.
		assertEquals(4000.0, user.getDoubleValue("money"), 0.001);

		MyAnXinBaoActivity mine = Robolectric.buildActivity(MyAnXinBaoActivity.class).setup().get();
		stub.settle();
		ListView my = ((PullToRefreshListView) mine.findViewById(R.id.frag_my_anxinbao_lsv_deals)).getRefreshableView();
		// The user's own plan list now holds the one purchase.
		assertEquals(1, my.getAdapter().getCount() - 2);
	}

	@Test
	public void bondTransferIsBoughtOnceThenNoLongerListed() throws Exception {
		ListView lv = page(3, R.id.frag_bond_transfer_lsv_bonds);
		// Two bonds are listed; row 1 is the one bought below.
		assertEquals(2, lv.getAdapter().getCount() - 2);
		ProjectDetailBondActivity detail = open(main, lv, 1, ProjectDetailBondActivity.class);
		// the 2000.00 bond's 回款 rows pay back its own principal over its 9 remaining periods
		((ViewPager) detail.findViewById(R.id.viewpager_project_detail_bond)).setCurrentItem(1);
		stub.settle();
		ListView rows = (ListView) detail.findViewById(R.id.lv_fragment_bond_huikuan_detail_base);
		assertEquals(9, rows.getCount());
		double principal = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			// Each repayment row's amount minus its interest is its principal part; over the 9
			// rows these add up to the bond's 2000.00.
			principal += yuan(row, R.id.jine) - yuan(row, R.id.shouyi);
		}
		assertEquals(2000.0, principal, 0.1);
		// recreated (as after a rotation), the base tab still colours the host's pay button as its box is ticked
		ActivityController<ProjectDetailBondActivity> again = Robolectric.buildActivity(ProjectDetailBondActivity.class, detail.getIntent()).setup();
		again.recreate();
		((CheckBox) again.get().findViewById(R.id.cb_fragment_bond_base_information)).setChecked(true);
		assertEquals(0xff23a7f1, ((ColorDrawable) again.get().findViewById(R.id.pay).getBackground()).getColor());
		// Pressing pay on the first instance before ticking the box is refused with the agreement
		// toast.
		detail.findViewById(R.id.pay).performClick();
		assertEquals("请先阅读并同意《债权协议》", ShadowToast.getTextOfLatestToast());
		((CheckBox) detail.findViewById(R.id.cb_fragment_bond_base_information)).setChecked(true);
		detail.findViewById(R.id.pay).performClick();
		confirm("654321");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.pay).performClick();
		confirm("123456");
		// await polls until the detail screen closes after a successful purchase.
		stub.await(detail::isFinishing);
		assertTrue(detail.isFinishing());
		// The store's balance for the user drops from 5000 to 2950, and the bond records this
		// user, id 1, as its buyer.
		assertEquals(2950.0, user.getDoubleValue("money"), 0.001);
		assertEquals(1, stub.server.store.find("bond_transfers", "id", "402").getIntValue("buyer_id"));

		// Pulling down reloads page 1, and the bought bond is no longer among the rows.
		pull(R.id.frag_bond_transfer_lsv_bonds, false);
		assertEquals(1, lv.getAdapter().getCount() - 2);
	}
}
