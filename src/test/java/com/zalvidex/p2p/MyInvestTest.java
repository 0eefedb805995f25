/*
 * Drives the 我的投资 hub as a logged-in stub user through its three sections: bought plans
 * (transaction log, renewal and a paid early exit), bought loans, and held or traded bonds. Each
 * test seeds records straight into the stub server's store and then opens a section through
 * open(), which clicks, checks the started intent and builds the next screen. It then asserts both
 * on the views and on the store. The user field is the store's own record, so the balance the
 * server changes is read from it without fetching it again.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvidex.p2p.activity.MyTouZiActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;

/** zhangsan (balance 5000, pay password 123456) in 我的投资 */
@RunWith(RobolectricTestRunner.class)
public class MyInvestTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * The stub store's record of the logged-in user, read after server calls to check the balance.
	 */
	private JSONObject user;
	private MyTouZiActivity hub;

	@Before
	public void loggedIn() {
		user = stub.server.store.findUser("zhangsan");
		// Id "1" is what ties this local user to the seeded bids, all of which carry user_id 1.
		LocalUserModel local = new LocalUserModel();
		local.setId("1");
		local.setUserName("zhangsan");
		local.setUserPassword("123456");
		App.getApplication().setmLocalUser(local);
		// Every test starts from this hub screen, built only after the local user is in place.
		hub = Robolectric.buildActivity(MyTouZiActivity.class).setup().get();
	}

	/** opens the screen that clicking `id` on `from` starts */
	private <T extends Activity> T open(Activity from, int id, Class<T> type) {
		// Clicks first and then takes the intent that click started; the class-name check fails
		// the test at once if the click leads anywhere else.
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, next).setup().get();
		stub.settle();
		return a;
	}

	/** a plan bought `monthsAgo` months ago, as plan_dobid keeps it */
	private void planBought(int id, String planId, String closedate, int monthsAgo) {
		// create_time is counted back from now in the yyyy-MM-dd HH:mm:ss form; the test pairs
		// closedate "6" with 4 months (the locked row) and closedate "3" with 4 months (the ended
		// row).
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -monthsAgo);
		JSONObject bid = new JSONObject();
		bid.put("id", id);
		bid.put("user_id", 1);
		bid.put("plan_id", planId);
		// The exit fee and refund asserted later are taken from this 1000: 30.00 kept and 970.00
		// returned.
		bid.put("money", 1000);
		bid.put("closedate", closedate);
		bid.put("rate", "10.00");
		bid.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
		// Added to the store's live list, so a plans screen built afterwards lists it.
		stub.server.store.list("plan_bids").add(bid);
	}

	/**
	 * Depth-first search for a visible Button whose text matches exactly; null means none, which
	 * the tests use to tell whether a state label is shown. Hidden buttons are skipped, so a row
	 * is judged by the button it actually shows.
	 */
	private static Button button(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(text) && v.getVisibility() == View.VISIBLE) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * Unwraps the pull-to-refresh wrapper; its adapter also counts a header and a footer, so data
	 * rows start at position 1.
	 */
	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/**
	 * Types the pay password and taps exit; the caller reads the dialog that follows.
	 */
	private void exit(MyHelpBorrowTuiChuActivity exit, String pwd) {
		((EditText) exit.findViewById(R.id.my_tuichu_zhifumima)).setText(pwd);
		exit.findViewById(R.id.btn_tuichu).performClick();
		stub.settle();
	}

	/** a renewed plan is locked for another term: leaving it right after 继续 costs the early-exit fee */
	@Test
	public void myPlansShowLogRenewAndExitEarlyForTheFee() {
		// Bid 1 on plan "2" and bid 2 on plan "3", both bought four months ago, appear at list
		// positions 1 and 2.
		planBought(1, "2", "6", 4);
		planBought(2, "3", "3", 4);
		MyHelpBorrowActivity plans = open(hub, R.id.bangjihua, MyHelpBorrowActivity.class);
		ListView lv = list(plans, R.id.frag_my_help_borrow_lsv_deals);
		View locked = lv.getAdapter().getView(1, null, lv);
		View ended = lv.getAdapter().getView(2, null, lv);
		assertEquals("帮计划B(8期)", ((TextView) locked.findViewById(R.id.my_help_name)).getText().toString());

		// The log screen is built from the intent the plans screen started and holds the locked
		// plan's one transaction.
		button(locked, "交易记录").performClick();
		MyHelpList log = Robolectric.buildActivity(MyHelpList.class, shadowOf(plans).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ListView) log.findViewById(R.id.jiaoyijilu)).getAdapter().getCount());

		// Renewing the ended plan relabels its button and sets is_start to "1" in the status entry
		// keyed by bid id "2".
		button(ended, "继续").performClick();
		stub.settle();
		assertTrue(button(ended, "已续期") != null);
		assertEquals("1", stub.server.store.obj("plan_bid_status").getJSONObject("2").getString("is_start"));

		// Exiting inside the renewed term is charged: of the 1000 bid, 30.00 is kept and 970.00
		// returned, so the balance goes from 5000 to 5970.
		button(ended, "退出").performClick();
		Intent toExit = shadowOf(plans).getNextStartedActivity();
		MyHelpBorrowTuiChuActivity exit = Robolectric.buildActivity(MyHelpBorrowTuiChuActivity.class, toExit).setup().get();
		exit(exit, "000000");
		// A wrong password only shows an error dialog; the exit screen stays open for another try.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("支付密码错误", ((TextView) d.findViewById(R.id.dialog_tishi)).getText().toString());
		d.findViewById(R.id.btn_dialog_tishi_sure).performClick();
		assertFalse(exit.isFinishing());
		exit(exit, "123456");
		assertEquals("退出成功,扣除退出费30.00元,970.00元已返还到您的账户余额",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tishi)).getText().toString());
		assertEquals(5970.0, user.getDoubleValue("money"), 0.001);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_tishi_sure).performClick();
		assertTrue(exit.isFinishing());

		// Hands the plans screen the result of the exit screen it started, then polls until row 2
		// shows 已退出.
		shadowOf(plans).receiveResult(toExit, Activity.RESULT_CANCELED, null);
		stub.await(() -> button(lv.getAdapter().getView(2, null, lv), "已退出") != null);
		assertTrue(button(lv.getAdapter().getView(2, null, lv), "已退出") != null);
	}

	@Test
	public void myLoansListWhatWasBoughtAndOpenTheLoanWithMyRecords() {
		// A bought loan on deal 301 for 500, owned by user 1.
		JSONObject bid = new JSONObject();
		bid.put("id", 9);
		bid.put("user_id", 1);
		bid.put("user_name", "zhangsan");
		bid.put("deal_id", "301");
		bid.put("money", 500);
		bid.put("create_time", "2026-12-09 10:00:00");
		stub.server.store.list("loan_bids").add(bid);
		MyInvestActivity mine = open(hub, R.id.toubiaoliebiao, MyInvestActivity.class);
		ListView lv = list(mine, R.id.act_my_invest_lsv_deals);
		// One data row remains once the header and footer are taken off the count.
		assertEquals(1, lv.getAdapter().getCount() - 2);
		lv.performItemClick(null, 1, 0);
		BorrowMoney2 detail = Robolectric.buildActivity(BorrowMoney2.class, shadowOf(mine).getNextStartedActivity())
				.setup().get();
		stub.settle();
		// Opened from my investments, the loan detail hides its buy button.
		assertEquals(View.GONE, detail.findViewById(R.id.purchase_immediately2).getVisibility());
		// The project information tab lists the one seeded bid as this user's record.
		detail.findViewById(R.id.help2_xiangmuxinxi).performClick();
		stub.settle();
		assertEquals(1, ((ListView) detail.findViewById(R.id.record_list)).getAdapter().getCount());
	}

	@Test
	public void myTransfersOpenTheHeldBondItsLoanAndTheRecords() {
		// Marks seeded bond 402 as bought by user 1 with status 1, so it shows as held.
		JSONObject bond = stub.server.store.find("bond_transfers", "id", "402");
		bond.put("status", 1);
		bond.put("buyer_id", 1);
		bond.put("buyer_name", "zhangsan");
		bond.put("transfer_time", "2026-12-10 10:00:00");
		UcTransferActivity mine = open(hub, R.id.wodezhaiquan, UcTransferActivity.class);
		ListView held = (ListView) mine.findViewById(R.id.fragUcTransferLeft_list);
		assertEquals(1, held.getAdapter().getCount());
		assertEquals("持有中", ((TextView) held.getAdapter().getView(0, null, held).findViewById(R.id.actTrans_tv_tras_status_format))
				.getText().toString());
		held.performItemClick(null, 0, 0);
		MytransferDetailNewActivity detail = Robolectric
				.buildActivity(MytransferDetailNewActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		// The held bond's detail shows its transfer price, and 查看 starts the loan screen.
		assertEquals("2050.00", ((TextView) detail.findViewById(R.id.zhuanrangjine)).getText().toString());
		detail.findViewById(R.id.chakan).performClick();
		stub.settle();
		Intent loan = shadowOf(detail).getNextStartedActivity();
		assertEquals(BorrowMoney2.class.getName(), loan.getComponent().getClassName());

		// The records tab has two entries: position 0 opens the bought-bond view and position 1
		// the sold-bond details with the other party's user name.
		ListView records = (ListView) mine.findViewById(R.id.fragUcTransferRight_list);
		assertEquals(2, records.getAdapter().getCount());
		records.performItemClick(null, 0, 0);
		HuishouXqActivity bought = Robolectric.buildActivity(HuishouXqActivity.class, shadowOf(mine).getNextStartedActivity())
				.setup().get();
		// A price of 2050.00 against 2000.00 principal and 128.20 interest, as the seeded record
		// gives them.
		assertEquals("2050.00元", ((TextView) bought.findViewById(R.id.tv_jiage)).getText().toString());
		assertEquals("2000.00元 128.20元", ((TextView) bought.findViewById(R.id.tv_benjin)).getText() + " "
				+ ((TextView) bought.findViewById(R.id.tv_lixi)).getText());
		records.performItemClick(null, 1, 1);
		DetailsActivity sold = Robolectric.buildActivity(DetailsActivity.class, shadowOf(mine).getNextStartedActivity())
				.setup().get();
		assertEquals("lisi", ((TextView) sold.findViewById(R.id.chengjieren)).getText().toString());
	}
}
