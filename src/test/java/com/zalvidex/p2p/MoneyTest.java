/*
 * Drives recharge and withdrawal against the stub server with a user whose store record has a bank
 * card with id 7 bound. A recharge goes from BaoFooActivity to the external pay screen and back
 * through its activity result, and the balance changes only when that pay screen answers paid. The
 * withdraw helper fills the apply form, opens the confirm screen the form starts and confirms it.
 * The assertions then read the store's balance, locked money and money log. Balance checks read
 * the store record fetched in setup, so they see the server's changes directly.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baofoo.sdk.vip.BaofooPayActivity;
import com.zalvidex.p2p.activity.ConfirmWithdrawActivity;
import com.zalvidex.p2p.activity.WithdrawFinishActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;

/** zhangsan (balance 5000, pay password 123456, real-named) with a bound card */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	private JSONObject user;

	@Before
	public void loggedInWithCard() {
		// Puts the bound card into the store's record for the user, so requests naming card id 7
		// match it and any other id does not.
		user = stub.server.store.findUser("zhangsan");
		user.put("user_bank", JSON.parseObject("{'id':'7','bank_id':'1','bank_name':'中国工商银行','bankcard':'6222020200112233445'}"));
		LocalUserModel local = new LocalUserModel();
		// The local user has id 1 and a password but no balance here; the balances checked are the
		// store's.
		local.setId("1");
		local.setUserName("zhangsan");
		local.setUserPassword("123456");
		App.getApplication().setmLocalUser(local);
	}

	/** a recharge of 100 through the pay screen stand-in; returns the recharge screen once it has the answer */
	private BaoFooActivity recharge() {
		// Extras for the bound-card form, naming card 7 with its bank.
		Intent in = new Intent(App.getApplication(), BaoFooActivity.class).putExtra("byd", "0").putExtra("bkid", "7")
				.putExtra("bkname", "中国工商银行").putExtra("bkno", "6222020200112233445");
		BaoFooActivity activity = Robolectric.buildActivity(BaoFooActivity.class, in).setup().get();
		((EditText) activity.findViewById(R.id.ipt_money)).setText("100");
		activity.findViewById(R.id.btn_submit_test).performClick();
		// Waits until the recharge request has been answered and the pay screen started, then
		// builds that screen from its intent.
		stub.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(activity).getNextStartedActivity();
		BaofooPayActivity pay = Robolectric.buildActivity(BaofooPayActivity.class, toPay).setup().get();
		// The pay screen finishes by itself; settle() lets any request it caused complete before
		// its result is handed back.
		stub.await(pay::isFinishing);
		stub.settle();
		// Passing the pay screen's result back is what makes the recharge screen report paid or
		// unpaid.
		shadowOf(activity).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		return activity;
	}

	@Test
	public void unpaidRechargeAddsNothingPaidAddsTheAmount() {
		// By default the pay screen answers unpaid: the balance stays at 5000, an alert reports
		// it, and the screen stays open.
		BaoFooActivity unpaid = recharge();
		assertEquals(5000.0, user.getDoubleValue("money"), 0.001);
		assertEquals("支付未完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(!unpaid.isFinishing());

		// Makes only the next pay screen answer paid, so the second recharge adds its 100 for
		// 5100.
		BaofooPayActivity.answerPaidOnce();
		BaoFooActivity paid = recharge();
		assertEquals(5100.0, user.getDoubleValue("money"), 0.001);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertTrue(paid.isFinishing());
	}

	/** an amount that is no number is refused on both forms; the server's refusal of a card not the user's is shown */
	@Test
	public void rechargeRefusesAnAmountThatIsNoNumberAndShowsTheServersRefusal() {
		Intent in = new Intent(App.getApplication(), BaoFooActivity.class).putExtra("byd", "0").putExtra("bkid", "8");
		BaoFooActivity bound = Robolectric.buildActivity(BaoFooActivity.class, in).setup().get();
		((EditText) bound.findViewById(R.id.ipt_money)).setText(".");
		bound.findViewById(R.id.btn_submit_test).performClick();
		assertEquals("充值金额不能低于3元", ShadowToast.getTextOfLatestToast());
		((EditText) bound.findViewById(R.id.ipt_money)).setText("100");
		// A real amount is sent with card id 8, which is not the user's bound card 7, and the
		// server's refusal is shown as a toast.
		bound.findViewById(R.id.btn_submit_test).performClick();
		stub.settle();
		assertEquals("银行卡不存在", ShadowToast.getTextOfLatestToast());

		in = new Intent(App.getApplication(), BaoFooActivity.class).putExtra("byd", "2");
		BaoFooActivity card = Robolectric.buildActivity(BaoFooActivity.class, in).setup().get();
		((EditText) card.findViewById(R.id.name)).setText("张三");
		((EditText) card.findViewById(R.id.id_card)).setText("110101199003078031");
		card.findViewById(R.id.bank_name_layout).performClick();
		Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
		// The bank pick is answered directly with an OK result carrying the bank's id and name.
		shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bank_id", "1").putExtra("bank_name", "中国工商银行"));
		((EditText) card.findViewById(R.id.bank_card)).setText("6222020200112233445");
		((EditText) card.findViewById(R.id.ipt_money)).setText(".");
		card.findViewById(R.id.btn_submit_test).performClick();
		assertEquals("充值金额不能低于3元", ShadowToast.getTextOfLatestToast());
	}

	/** fills the withdraw form and, when the form lets it through, opens the confirm screen and confirms */
	private ConfirmWithdrawActivity withdraw(ApplyWithdrawActivity apply, String money, String pwd) {
		((EditText) apply.findViewById(R.id.act_apply_withdraw_edt_money)).setText(money);
		((EditText) apply.findViewById(R.id.act_apply_withdraw_edt_pwd)).setText(pwd);
		apply.findViewById(R.id.act_apply_withdraw_btn_apply_withdraw).performClick();
		Intent toConfirm = shadowOf(apply).getNextStartedActivity();
		// A form that refuses its input starts no screen, and the helper returns null so the
		// caller can check the toast.
		if (toConfirm == null) {
			return null;
		}
		ConfirmWithdrawActivity confirm = Robolectric.buildActivity(ConfirmWithdrawActivity.class, toConfirm).setup().get();
		// The confirm screen's own load request settles before the confirm click, and the click's
		// request settles before returning.
		stub.settle();
		confirm.findViewById(R.id.btn_confirm_withdraw).performClick();
		stub.settle();
		return confirm;
	}

	@Test
	public void withdrawChecksPayPasswordAndBalanceThenMovesTheMoney() {
		// 100 recharged and not invested is what makes the fee apply: 0.35% of 100 gives a fee of
		// 0.35.
		user.put("incharge_uninvested", 100); // recharged and not invested: 0.35% fee on it
		Intent in = new Intent(App.getApplication(), ApplyWithdrawActivity.class).putExtra("user_name", "张三")
				.putExtra("keyongyue", "5000.00").putExtra("noBankCard", false).putExtra("bkid", "7")
				.putExtra("bkname", "中国工商银行").putExtra("bkno", "6222020200112233445");
		ApplyWithdrawActivity apply = Robolectric.buildActivity(ApplyWithdrawActivity.class, in).setup().get();
		// An empty amount and an amount above the 5000.00 passed as available balance are both
		// refused by the form.
		assertEquals(null, withdraw(apply, "", "123456"));
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		assertEquals(null, withdraw(apply, "6000", "123456"));
		assertEquals("提现金额不能大于可用余额", ShadowToast.getTextOfLatestToast());

		// A wrong pay password reaches the confirm screen but is refused by the server; the
		// failure dialog shows the reason and the balance is untouched.
		ConfirmWithdrawActivity refused = withdraw(apply, "1000", "111111");
		assertEquals("支付密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_withdraw_fail))
				.getText().toString());
		assertEquals(5000.0, user.getDoubleValue("money"), 0.001);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_withdraw_fail).performClick();
		// Closing the failure dialog ends the confirm screen with result code 2.
		assertEquals(2, shadowOf(refused).getResultCode());

		ConfirmWithdrawActivity confirm = withdraw(apply, "1000", "123456");
		// Some shown dialog mentions the 0.35% fee before the withdrawal goes through.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.up_content) != null
				&& ((TextView) d.findViewById(R.id.up_content)).getText().toString().contains("0.35%")));
		Intent toFinish = shadowOf(confirm).getNextStartedActivity();
		assertEquals(WithdrawFinishActivity.class.getName(), toFinish.getComponent().getClassName());
		// The 1000 leaves the balance, 5000 less 1000 is 4000, and 1000 less the 0.35 fee, 999.65,
		// is held as locked money.
		assertEquals(4000.0, user.getDoubleValue("money"), 0.001);
		assertEquals(999.65, user.getDoubleValue("lock_money"), 0.001);
		WithdrawFinishActivity finish = Robolectric.buildActivity(WithdrawFinishActivity.class, toFinish).setup().get();
		// The finish screen shows only the card's last five digits after asterisks.
		assertEquals("****33445", ((TextView) finish.findViewById(R.id.tv_withdraw_finish_kahao)).getText().toString());

		ActivityController<RechargeLogActivity> log = Robolectric.buildActivity(RechargeLogActivity.class).setup();
		stub.settle();
		ListView lsv = (ListView) log.get().findViewById(R.id.act_recharge_log_lsv_recharge_log);
		// The money log holds two entries: the 0.35 fee first, then the 999.65 withdrawal, which
		// together make the 1000 withdrawn.
		assertEquals(2, lsv.getCount());
		assertEquals("提现手续费", ((JSONObject) lsv.getItemAtPosition(0)).getString("log_info"));
		assertEquals("-0.35", ((JSONObject) lsv.getItemAtPosition(0)).getString("money"));
		assertEquals("提现申请", ((JSONObject) lsv.getItemAtPosition(1)).getString("log_info"));
		assertEquals("-999.65", ((JSONObject) lsv.getItemAtPosition(1)).getString("money"));
	}
}
