/*
 * Tests the account settings screens under Robolectric. Before each test a user is registered anew
 * through the app against StubServerRule's server. Tests build screens in the order the app opens
 * them and hand results back by hand with receiveResult. They wait on the server with settle or
 * await, then check screen texts, toasts, or the user's record in the server store. The tests
 * cover logging out, avatar upload with and without a user, real-name, binding a card and setting
 * the pay password.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.act.Uc_CenterActModel;
import com.zalvidex.p2p.utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * The store's record for the registered user. Writing fields to it changes what the server
	 * answers, and reading it shows what the app sent, such as avatar or pay_pwd.
	 */
	private JSONObject user;

	/** a new user, registered through the app and so logged in: no real-name, no card, no pay password */
	@Before
	public void newUser() {
		// The gesture flag is turned off before registering, as in the other test classes, so the
		// screens go straight to their content.
		PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
		AccountTest.register(stub, "13900000002", "abc123");
		user = stub.server.store.findUser("13900000002");
	}

	@Test
	public void logOutReturnsTheAccountTabToItsLoginForm() {
		ActivityController<MyMainActivity> main = Robolectric.buildActivity(MyMainActivity.class).setup();
		((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
		stub.settle();
		// fl2 is GONE on the account tab (tab 3) while a user is logged in, and shows again after
		// logout.
		assertEquals(View.GONE, main.get().findViewById(R.id.fl2).getVisibility());
		main.get().findViewById(R.id.imageView1_setting).performClick();
		Intent toSetting = shadowOf(main.get()).getNextStartedActivity();
		// Main is paused and stopped while settings is open. The restart, start and resume below
		// then replay the return to it, which makes the tab show its login form.
		main.pause().stop();
		PersonalSettingActivity setting = Robolectric.buildActivity(PersonalSettingActivity.class, toSetting).setup().get();
		// The phone number shows with its middle four digits masked.
		assertEquals("139****0002", ((TextView) setting.findViewById(R.id.shoujihao)).getText().toString());
		setting.findViewById(R.id.btn_personal_setting_exit_login).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.up_sure).performClick();
		assertNull(App.getApplication().getmLocalUser());
		assertEquals("成功退出帐号!", ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing());
		main.restart().start().resume();
		stub.settle();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.fl2).getVisibility());
	}

	@Test
	public void newAvatarIsUploadedAndServed() throws Exception {
		// A model parsed with an empty middle_url is passed as the "model" extra, so the screen
		// starts with no avatar to load.
		Uc_CenterActModel model = JSON.parseObject("{'mobile':'13900000002','idcardpassed':'0','bank':'0','middle_url':''}",
				Uc_CenterActModel.class);
		PersonalSettingActivity activity = Robolectric.buildActivity(PersonalSettingActivity.class,
				new Intent().putExtra("model", model)).setup().get();
		activity.findViewById(R.id.iv_personal_setting_pic).performClick();
		popup().findViewById(R.id.tv_dlg_bottom_pic_select_mobile_get_pic).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// The picked content URI makes the screen start a crop intent, and the crop's bitmap
		// result triggers the upload.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// External storage is reported as mounted before the crop result arrives. The logged-out
		// test does not set it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// The upload runs in the background, so the test waits until the server has stored an
		// avatar path on the user.
		stub.await(() -> user.containsKey("avatar"));

		// A raw POST of act uc_center with the user's credentials reads middle_url as the server
		// reports it. That URL must be the base URL plus the stored avatar path.
		HttpURLConnection conn = (HttpURLConnection) new URL(stub.server.getApiUrl()).openConnection();
		conn.setDoOutput(true);
		conn.getOutputStream().write("act=uc_center&email=13900000002&pwd=abc123".getBytes());
		String url = JSON.parseObject(new String(conn.getInputStream().readAllBytes(), "UTF-8")).getString("middle_url");
		assertEquals(stub.server.getBaseUrl() + user.getString("avatar"), url);
		byte[] served = new URL(url).openStream().readAllBytes();
		// Reads the first two served bytes little-endian: 0xD8FF means byte 0 is 0xFF and byte 1
		// is 0xD8, the marker that starts every JPEG file.
		assertEquals(0xD8FF, (served[1] & 0xFF) << 8 | served[0] & 0xFF); // the JPEG the app saved
	}

	@Test
	public void loggedOutAvatarCropUploadsNothing() {
		// With no local user, the same pick and crop flow runs. After settling, the store still
		// has no avatar for the registered user.
		App.getApplication().setmLocalUser(null);
		PersonalSettingActivity activity = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
		activity.findViewById(R.id.iv_personal_setting_pic).performClick();
		popup().findViewById(R.id.tv_dlg_bottom_pic_select_mobile_get_pic).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		stub.settle();
		assertFalse(user.containsKey("avatar"));
	}

	@Test
	public void securityCenterRealNameThenVerified() {
		SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
		// The bank-card state text is filled once the center's data has arrived, so this waits for
		// that before reading both rows.
		stub.await(() -> !state(safe, R.id.act_safe_yinhangka).isEmpty());
		assertEquals("未认证", state(safe, R.id.act_safe_shiming));
		assertEquals("未绑定", state(safe, R.id.act_safe_yinhangka));
		safe.findViewById(R.id.act_safe_shiming).performClick();
		Intent in = shadowOf(safe).getNextStartedActivity();
		ShiMingActivity shiming = Robolectric.buildActivity(ShiMingActivity.class, in).setup().get();
		((EditText) shiming.findViewById(R.id.act_shiming_et_real_name)).setText("李四");
		((EditText) shiming.findViewById(R.id.act_shiming_et_idno)).setText("110101199003078031");
		// The first id number is rejected with a toast. The second differs only in its last
		// character; it is accepted, so the screen sets result 2021 and finishes.
		shiming.findViewById(R.id.act_shiming_btn).performClick();
		stub.settle();
		assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
		((EditText) shiming.findViewById(R.id.act_shiming_et_idno)).setText("11010119900307803X");
		shiming.findViewById(R.id.act_shiming_btn).performClick();
		stub.settle();
		assertEquals(2021, shadowOf(shiming).getResultCode());
		assertTrue(shiming.isFinishing());

		// Results are not routed between separately built activities, so the 2021 result is handed
		// back by hand. After that the real-name row reads 已认证.
		shadowOf(safe).receiveResult(in, 2021, null);
		stub.settle();
		assertEquals("已认证", state(safe, R.id.act_safe_shiming));
	}

	@Test
	public void realNamedUserBindsACard() {
		// These store fields make the user already real-named, so the add-card screen shows this
		// name as the account holder.
		user.put("real_name", "李四");
		user.put("idno", "11010119900307803X");
		user.put("idcardpassed", 1);
		SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
		stub.await(() -> !state(safe, R.id.act_safe_yinhangka).isEmpty());
		safe.findViewById(R.id.act_safe_yinhangka).performClick();
		Intent toCards = shadowOf(safe).getNextStartedActivity();
		WithdrawSelectBankCardActivity cards = Robolectric.buildActivity(WithdrawSelectBankCardActivity.class, toCards)
				.setup().get();
		stub.settle();
		cards.findViewById(R.id.act_withdraw_select_bank_card_rla_add_bank_card).performClick();
		Intent toAdd = shadowOf(cards).getNextStartedActivity();
		AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, toAdd).setup().get();
		stub.settle();
		assertEquals("李四", ((TextView) add.findViewById(R.id.act_add_bank_card_txt_account_name)).getText().toString());
		add.findViewById(R.id.ll_add_bank_card_kaihuhang).performClick();
		pickFromPopup(stub, 0); // 中国工商银行
		// The city choice takes three popups in a row (province, city, district), each opened
		// after the request for the previous choice is answered. The chosen names are joined with
		// a trailing space after each.
		add.findViewById(R.id.ll_add_bank_card_city).performClick();
		pickFromPopup(stub, 0); // 北京
		pickFromPopup(stub, 0); // 北京市
		pickFromPopup(stub, 1); // 海淀区
		assertEquals("北京 北京市 海淀区 ", ((TextView) add.findViewById(R.id.city)).getText().toString());
		((EditText) add.findViewById(R.id.act_add_bank_card_edt_bank_card_number)).setText("6222020200112233445");
		add.findViewById(R.id.act_add_bank_card_btn_add).performClick();
		stub.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// The results are chained back by hand: add's RESULT_OK reloads the card list (now 1
		// card), then the card screen's result code goes to the security center, which shows 已绑定.
		shadowOf(cards).receiveResult(toAdd, Activity.RESULT_OK, null);
		stub.settle();
		assertEquals(1, ((ListView) cards.findViewById(R.id.act_withdraw_select_bank_card_lsv_bank_card)).getCount());
		shadowOf(safe).receiveResult(toCards, shadowOf(cards).getResultCode(), null);
		stub.settle();
		assertEquals("已绑定", state(safe, R.id.act_safe_yinhangka));
	}

	@Test
	public void payPasswordIsSetWithTheSentCode() {
		ActivityController<ResetPayPasswordActivity> screen = Robolectric.buildActivity(ResetPayPasswordActivity.class).setup();
		// One full leave-and-return of the lifecycle. The count then requires exactly one SMS
		// receiver, so a registration repeated on restart or resume would fail it.
		screen.pause().stop().restart().start().resume();
		// left and come back to: still one SMS listener
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED")).size());
		ResetPayPasswordActivity activity = screen.get();
		((EditText) activity.findViewById(R.id.act_reset_paypassword_edt_cellphone_number)).setText("13900000002");
		activity.findViewById(R.id.act_reset_paypassword_btn_sand_validate).performClick();
		// Waits until the server has recorded a code under this phone number, then reads that code
		// from the store, just as the user would take it from the SMS.
		stub.await(() -> stub.server.store.obj("sms_codes").containsKey("13900000002"));
		String code = stub.server.store.obj("sms_codes").getString("13900000002");
		((EditText) activity.findViewById(R.id.act_reset_paypassword_edt_validate_code)).setText(code);
		((EditText) activity.findViewById(R.id.act_reset_paypassword_edt_paypassword)).setText("654321");
		((EditText) activity.findViewById(R.id.act_reset_paypassword_edt_paypassword_confirm)).setText("654322");
		activity.findViewById(R.id.act_reset_paypassword_btn_submit).performClick();
		// Mismatched entries are rejected on the device: the toast shows with no settle. With
		// matching entries, the submit reaches the server, which stores pay_pwd 654321.
		assertEquals("两次支付密码不一致!", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.act_reset_paypassword_edt_paypassword_confirm)).setText("654321");
		activity.findViewById(R.id.act_reset_paypassword_btn_submit).performClick();
		stub.settle();
		assertTrue(activity.isFinishing());
		assertEquals("654321", user.getString("pay_pwd"));
	}

	/** clicks row `position` of the open pop list, then lets its next request finish */
	static void pickFromPopup(StubServerRule stub, int position) {
		// Settling before the click lets the popup's list load; settling after it lets the request
		// triggered by the choice finish and the next popup open.
		stub.settle();
		((ListView) popup().findViewById(R.id.pop_lsv_lsv_content)).performItemClick(null, position, position);
		stub.settle();
	}

	private static View popup() {
		// Popups here are PopupWindows, not dialogs, so they are read from the application's
		// latest popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** the state text of a security-center row */
	private static String state(Activity activity, int itemId) {
		// Each security-center row is a compound item; the lookup is scoped to the row so every
		// row's own state text is read.
		return ((TextView) activity.findViewById(itemId).findViewById(R.id.view_simple_set_item_txt_number)).getText()
				.toString();
	}
}
