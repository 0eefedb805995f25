/*
 * Robolectric tests that drive the account screens through their real widgets: registration, login
 * on its own screen and in the main screen's fourth tab, password reset, and a buy that needs a
 * login. They run against the StubServerRule, whose store holds the SMS codes. Helpers type into
 * fields, click buttons and call rule.settle() before results are read; login and register are
 * static so that other test classes reuse them. App's local user is the shared state the
 * assertions read to tell whether a session exists.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.zalvidex.p2p.activity.AccountCenterActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Rule
	public StubServerRule rule = new StubServerRule();

	@Before
	public void gesturesOff() {
		// Runs before every test, so each starts with this gesture preference off.
		PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** the code the stand-in keeps for the last SMS it "sent" to the mobile */
	private static String smsCode(StubServerRule rule, String mobile) {
		return rule.server.store.obj("sms_codes").getString(mobile);
	}

	/**
	 * Returns the activity it was given, so a failed attempt can be retried on the same screen.
	 */
	static Activity login(StubServerRule rule, Activity login, String account, String pwd) {
		type(login, R.id.act_login_et_username, account);
		type(login, R.id.act_login_et_password, pwd);
		login.findViewById(R.id.act_login_btn_login).performClick();
		rule.settle();
		return login;
	}

	/** registers through the app's screen, which logs the new user in */
	static Activity register(StubServerRule rule, String mobile, String pwd) {
		Activity a = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		type(a, R.id.act_registe_edt_cellphone_number, mobile);
		a.findViewById(R.id.act_registe_btn_sand_validate).performClick();
		// Settled before the code is read, so the store already holds the code for this mobile
		// when it is typed.
		rule.settle();
		type(a, R.id.act_registe_edt_validate_code, smsCode(rule, mobile));
		type(a, R.id.act_registe_edt_password, pwd);
		type(a, R.id.act_registe_edt_confirm_password, pwd);
		a.findViewById(R.id.act_registe_btn_registe).performClick();
		rule.settle();
		return a;
	}

	@Test
	public void registerWithTheSentCodeLogsTheNewUserInAndATakenMobileIsRefused() {
		// The register screen closes on success, and the local user's name is then the registered
		// mobile.
		assertTrue(register(rule, "13900000002", "abc123").isFinishing());
		assertEquals("13900000002", App.getApplication().getmLocalUser().getUserName());

		// The second attempt starts with no session, so the final null shows the refused
		// registration created none.
		App.getApplication().setmLocalUser(null);
		Activity again = register(rule, "13900000002", "other");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		assertNull(App.getApplication().getmLocalUser());
	}

	@Test
	public void accountTabRefusesEmptyAccountAndWrongPasswordThenShowsTheOverview() {
		Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
		rule.settle();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		rule.settle();

		// Captured before the click: an unchanged latest dialog shows the empty account was
		// refused before any request started.
		Object dialogBefore = ShadowDialog.getLatestDialog();
		login(rule, main, "", "123456");
		assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());
		assertSame("no login request (its loading dialog) was made", dialogBefore, ShadowDialog.getLatestDialog());

		// A wrong password keeps fl2 visible and the local user null.
		login(rule, main, "zhangsan", "654321");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fl2).getVisibility());
		assertNull(App.getApplication().getmLocalUser());

		// After a correct login fl2 goes GONE and the tab shows the name, a total of 5000.00,
		// 86.40 usable and a tv_tiaoshu count of 2.
		login(rule, main, "zhangsan", "123456");
		assertEquals(View.GONE, main.findViewById(R.id.fl2).getVisibility());
		assertEquals("zhangsan", text(main, R.id.frag_personal_center_txt_username1));
		assertEquals("5000.00", text(main, R.id.frag_personal_center_txt_money_all1));
		assertEquals("86.40", text(main, R.id.frag_personal_center_txt_money_can_use1));
		assertEquals("2", text(main, R.id.tv_tiaoshu));

		// ll1 starts AccountCenterActivity; building it from that intent shows the same figures on
		// the next screen.
		main.findViewById(R.id.ll1).performClick();
		Intent center = shadowOf(main).getNextStartedActivity();
		Activity account = Robolectric.buildActivity(AccountCenterActivity.class, center).setup().get();
		assertEquals("5000.00", text(account, R.id.zhanghujine));
		assertEquals("86.40", text(account, R.id.shouyi));
	}

	@Test
	public void buyingAPlanLoggedOutOpensLoginAndGoesOnAfterIt() {
		HelpBorrowItemModel plan = new HelpBorrowItemModel();
		plan.setTitlename("招财帮");
		plan.setZcbstatue(1);
		Activity detail = Robolectric.buildActivity(ProjectDetailPlanActivity.class,
				new Intent().putExtra("extra_deals_help_item_model", plan)).setup().get();
		// The same view is clicked again after login, so it is held here.
		View buy = detail.findViewById(R.id.purchase_immediately2);
		buy.performClick();
		// Logged out, the buy starts LoginActivity for a result instead of paying.
		Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// The mobile number is accepted as the account, and the screen built from the forwarded
		// intent finishes on success.
		Activity login = login(rule, Robolectric.buildActivity(LoginActivity.class, next).setup().get(),
				"13800000001", "123456");
		assertTrue(login.isFinishing());
		// Clicked again with a session, the buy now starts PayNowActivity.
		buy.performClick();
		assertEquals(PayNowActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent()
				.getClassName());
	}

	/** resets the password of `mobile` with the code sent to it */
	private void resetPassword(Activity reset, String mobile, String pwd) {
		type(reset, R.id.act_reset_password_edt_cellphone_number, mobile);
		reset.findViewById(R.id.act_reset_password_btn_sand_validate).performClick();
		rule.settle();
		type(reset, R.id.act_reset_password_edt_validate_code, smsCode(rule, mobile));
		type(reset, R.id.act_reset_password_edt_password, pwd);
		type(reset, R.id.act_reset_password_edt_password_confirm, pwd);
		reset.findViewById(R.id.act_reset_password_btn_submit).performClick();
		rule.settle();
		// Every reset in these tests must close its screen, so the helper asserts it.
		assertTrue(reset.isFinishing());
	}

	@Test
	public void resetPasswordWithTheSentCodeMakesOnlyTheNewPasswordWork() {
		// The reset is keyed by mobile, while the logins below use the user name of the same
		// account.
		resetPassword(Robolectric.buildActivity(ResetPasswordActivity.class).setup().get(), "13800000001", "newpass");

		Activity login = login(rule, Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangsan",
				"123456");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertTrue(login(rule, login, "zhangsan", "newpass").isFinishing());
	}

	/** 修改密码 from the security center while logged in: the account tab still shows the balances, and its settings open */
	@Test
	public void aPasswordResetWhileLoggedInKeepsTheSession() {
		// The session comes from a real login, so the reset runs for a logged-in user.
		login(rule, Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangsan", "123456");
		Activity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
		rule.settle();
		// act_safe_xiugaimima starts ResetPasswordActivity, which is then built from that intent.
		safe.findViewById(R.id.act_safe_xiugaimima).performClick();
		resetPassword(Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(safe).getNextStartedActivity()).setup()
				.get(), "13800000001", "s3cret77");

		// A fresh main screen still loads the balances, so the session survived the reset.
		Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
		rule.settle();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		rule.settle();
		assertEquals("5000.00", text(main, R.id.frag_personal_center_txt_money_all1));
		main.findViewById(R.id.imageView1_setting).performClick();
		Activity setting = Robolectric.buildActivity(PersonalSettingActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// The setting screen shows the mobile with its four middle digits replaced by asterisks.
		assertEquals("138****0001", text(setting, R.id.shoujihao));
	}
}
