/*
 * Drives the borrowing screens against a stub server whose data store the assertions read back.
 * Three paths are covered: sending a loan application from the main screen's borrow tab, and
 * repaying instalments from the loan center as two different users. Each test opens a screen,
 * triggers a request, calls settle() before reading views or the store, and then checks both the
 * shown rows and the stored balances. The two repay tests share the confirmRepay and pay helpers,
 * which expect the repay screen's confirm button to open the latest dialog.
 */
package com.zalvidex.p2p;

import static com.zalvidex.p2p.RewardsTest.next;
import static com.zalvidex.p2p.RewardsTest.rows;
import static com.zalvidex.p2p.RewardsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.act.Uc_CenterActModel;
import com.zalvidex.p2p.utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class BorrowTest {

	/**
	 * A new stub server per test, so balances and repaid instalments changed by one test do not
	 * carry into the next.
	 */
	@Rule
	public StubServerRule rule = new StubServerRule();

	private LocalUserModel local;

	@Before
	public void logIn() {
		// The gesture-state preference is set to false before any screen is built; GestureTest
		// reads the same key back as false once the pattern is turned off.
		PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
		// The local user with id 1 holds only 100.00, which is what makes the first repay attempt
		// in the last test fall short and offer a recharge.
		local = new LocalUserModel();
		local.setId("1");
		local.setUserName("zhangsan");
		local.setUserPassword("123456");
		local.setUserMoney("100.00");
		App.getApplication().setmLocalUser(local);
	}

	@Test
	public void theBorrowTabSendsTheApplicationTheStandInStores() {
		Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
		// Lets the main screen's startup requests finish before switching tabs, so the tab's views
		// exist when they are looked up.
		rule.settle();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		rule.settle();
		((TextView) main.findViewById(R.id.et_name)).setText("李四");
		((TextView) main.findViewById(R.id.et_phone)).setText("13900000009");
		((TextView) main.findViewById(R.id.et_num)).setText("20000");
		// Submits the filled form; settle() then waits for the request before the store is read.
		main.findViewById(R.id.button1).performClick();
		rule.settle();
		// Reads the first record the store holds for borrow applications, so the form's three
		// fields are checked as the server received them.
		JSONObject a = rule.server.store.list("borrow_applications").getJSONObject(0);
		assertEquals("李四", a.getString("n_name"));
		assertEquals("13900000009", a.getString("mobile"));
		assertEquals(20000, a.getIntValue("money"));
	}

	/** lisi's loan 304, raised in the loan list and now being repaid, opens its instalments from the loan center and is repaid; its 12 instalments come in pages of 10 */
	@Test
	public void aLoanOfTheLoanListIsRepaidFromTheLoanCenter() throws Exception {
		// Reuses the local user from logIn, switched to id 2 with 8000.00, so the loan center
		// lists this user's loans and not those of user 1.
		local.setId("2");
		local.setUserName("lisi");
		local.setUserMoney("8000.00");
		App.getApplication().setmLocalUser(local);
		// The loan center is given an empty bank list and a passed identity check through its
		// intent extra.
		Uc_CenterActModel center = new Uc_CenterActModel();
		center.setUser_bank("[]");
		center.setIdcardpassed("1");
		Activity loans = Robolectric.buildActivity(LoanCenterActivity.class, new Intent().putExtra("extra_uccenter_model", center))
				.setup().get();
		rule.settle();
		ListView lv = (ListView) loans.findViewById(R.id.act_published_borrow_lsv_deals);
		// This user has three loans in the list; row 1 is the one whose bill button opens its
		// instalments.
		assertEquals(3, lv.getAdapter().getCount());
		// The row view is built from the adapter and its bill button clicked, since the button
		// sits inside the row and is not reached by an item click.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.loan_bill).performClick();
		Activity repay = next(loans, RepayBorrowRepayActivity2.class);
		rule.settle();
		// With pages of 10, the first load shows 10 of the 12 instalments.
		assertEquals(10, rows(repay, R.id.lv_fragment_dai_huankuan).size());
		assertEquals("2651.45元", text(repay.getWindow().getDecorView(), R.id.tv_fragment_dai_huankuan));
		// Pulling up fetches page 2, which adds the remaining 2 rows for 12 in all.
		rule.pullUp((PullToRefreshListView) repay.findViewById(R.id.lv_fragment_dai_huankuan));
		assertEquals(12, rows(repay, R.id.lv_fragment_dai_huankuan).size());
		pay(confirmRepay(repay), "123456");
		// 8000 less one instalment of 2651.45 leaves 5348.55 in the server store; the 0.001
		// tolerance absorbs double rounding.
		assertEquals(8000 - 2651.45, rule.server.store.findUser("lisi").getDoubleValue("money"), 0.001);
		// the reload starts again at page 1: 9 unpaid of its 10 rows, then page 2 still comes, and the next instalment is repaid
		assertEquals(9, rows(repay, R.id.lv_fragment_dai_huankuan).size());
		rule.pullUp((PullToRefreshListView) repay.findViewById(R.id.lv_fragment_dai_huankuan));
		assertEquals(11, rows(repay, R.id.lv_fragment_dai_huankuan).size());
		pay(confirmRepay(repay), "123456");
		assertEquals(8000 - 2 * 2651.45, rule.server.store.findUser("lisi").getDoubleValue("money"), 0.001);
	}

	/**
	 * Returns whatever dialog the confirm click opened last: either the pay-password dialog or,
	 * when the local balance is too low, the recharge offer.
	 */
	private Dialog confirmRepay(Activity repay) {
		repay.findViewById(R.id.btn_fragment_dai_huankuan_queren_huankuan).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Types the password into the dialog, confirms, and settles so the repay request and the list
	 * reload both finish before the caller asserts.
	 */
	private void pay(Dialog d, String pwd) {
		((TextView) d.findViewById(R.id.pay_box1)).setText(pwd);
		d.findViewById(R.id.pay_sure).performClick();
		rule.settle();
	}

	@Test
	public void aLoanInTheLoanCenterIsRepaidFromTheBalanceWithThePayPassword() {
		Uc_CenterActModel center = new Uc_CenterActModel();
		center.setUser_bank("[]");
		center.setIdcardpassed("1");
		Intent in = new Intent().putExtra("extra_uccenter_model", center);
		Activity loans = Robolectric.buildActivity(LoanCenterActivity.class, in).setup().get();
		rule.settle();
		ListView lv = (ListView) loans.findViewById(R.id.act_published_borrow_lsv_deals);
		// User 1 has two loans here; row 0 is opened by item click and row 1 by its bill button.
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		Activity published = next(loans, PublishedBorrowActivity8.class);
		assertEquals("房屋装修借款", text(published.getWindow().getDecorView(), R.id.textView1));
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.loan_bill).performClick();
		Activity repay = next(loans, RepayBorrowRepayActivity2.class);
		rule.settle();
		// Two unpaid instalments of 1021.75 each; the local balance of 100.00 cannot cover one.
		assertEquals(2, rows(repay, R.id.lv_fragment_dai_huankuan).size());
		assertEquals("1021.75元", text(repay.getWindow().getDecorView(), R.id.tv_fragment_dai_huankuan));

		// too little balance: the dialog offers to recharge
		Dialog d = confirmRepay(repay);
		assertEquals("充值", text(d.getWindow().getDecorView(), R.id.pay_title));
		// In recharge mode the dialog's confirm button starts the recharge screen instead of
		// paying.
		d.findViewById(R.id.pay_sure).performClick();
		assertEquals(BaoFooActivity.class.getName(), shadowOf(repay).getNextStartedActivity().getComponent().getClassName());

		// Only the local copy is raised; the store's balance for this user is already 5000, as the
		// check after payment of 5000 - 1021.75 shows.
		local.setUserMoney("5000.00");
		d = confirmRepay(repay);
		// A wrong password leaves the same dialog in use, so the correct password is typed into it
		// next.
		pay(d, "000000");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		pay(d, "123456");
		JSONObject u = rule.server.store.findUser("zhangsan");
		assertEquals(5000 - 1021.75, u.getDoubleValue("money"), 0.001);
		// One instalment paid leaves one row; paying it too empties the list and resets the total
		// to 0.00.
		assertEquals(1, rows(repay, R.id.lv_fragment_dai_huankuan).size());
		// the last instalment repaid, nothing is left to show
		pay(confirmRepay(repay), "123456");
		assertEquals(0, rows(repay, R.id.lv_fragment_dai_huankuan).size());
		assertEquals("0.00元", text(repay.getWindow().getDecorView(), R.id.tv_fragment_dai_huankuan));

		// opened again and recreated (as after a rotation), the repaid page holds all three repaid instalments
		in = new Intent().putExtra(RepayBorrowRepayActivity2.EXTRA_DEAL_ID, "201");
		ActivityController<RepayBorrowRepayActivity2> again = Robolectric.buildActivity(RepayBorrowRepayActivity2.class, in).setup();
		rule.settle();
		// Recreating the activity checks that the repaid page reloads its three rows and title
		// rather than losing them with the old instance.
		again.recreate();
		rule.settle();
		assertEquals(3, rows(again.get(), R.id.lv_fragment_yi_huankuan).size());
		assertEquals("个人消费借款", text(again.get().getWindow().getDecorView(), R.id.tv_repay_borrow_title));

		// a loan that is not the user's: the refusal is shown and the lists stay empty
		in = new Intent().putExtra(RepayBorrowRepayActivity2.EXTRA_DEAL_ID, "304");
		repay = Robolectric.buildActivity(RepayBorrowRepayActivity2.class, in).setup().get();
		rule.settle();
		assertEquals("借款不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(repay, R.id.lv_fragment_yi_huankuan).size());
	}
}
