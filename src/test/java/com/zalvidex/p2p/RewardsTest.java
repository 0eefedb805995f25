/*
 * Drives the red-packet, coupon and new-user reward screens under Robolectric against
 * StubServerRule's server. Before each test a local user is installed in the App. Tests open
 * screens the way the app does: they click a row, take the intent it started and build the next
 * activity from it. After each change they settle until requests are answered. To show that a
 * change takes effect, tests edit the server's store directly and reopen the screen, so its lists
 * are fetched again.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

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
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvidex.p2p.activity.GiftBagActivity;
import com.zalvidex.p2p.activity.HongBaoLiquanActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.HuoDeRedBag;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

	@Rule
	public StubServerRule rule = new StubServerRule();

	@Before
	public void logIn() {
		// The gesture flag is stored as false before any screen is built, and a LocalUserModel
		// with id "1" is set on the App, so screens that need a logged-in user find one.
		PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
		LocalUserModel local = new LocalUserModel();
		local.setId("1");
		local.setUserName("zhangsan");
		local.setUserPassword("123456");
		App.getApplication().setmLocalUser(local);
	}

	/** the rows of a pull-to-refresh list (its own adapter, without the header and footer) */
	static List<Object> rows(Activity a, int id) {
		// getRefreshableView is the inner ListView. Once it has headers or footers its adapter is
		// a HeaderViewListAdapter, so unwrapping it makes index 0 the first data row instead of a
		// header.
		ListAdapter adapter = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView().getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i));
		}
		return rows;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static Activity next(Activity from, Class<? extends Activity> cls) {
		// getNextStartedActivity takes the oldest queued intent. Asserting its class first makes a
		// wrong navigation fail here, and passing that same intent to the new activity gives it
		// the extras the caller put in.
		Intent in = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(cls, in).setup().get();
	}

	/**
	 * Opens the list through the hub's red-packet row, so RedBagActivity gets the intent the app
	 * builds; settle then waits for its list requests.
	 */
	private Activity openRedBags() {
		Activity a = Robolectric.buildActivity(HongBaoLiquanActivity.class).setup().get();
		a.findViewById(R.id.rl_hongbao).performClick();
		Activity redBag = next(a, RedBagActivity.class);
		rule.settle();
		return redBag;
	}

	@Test
	public void redPacketsHeldAndUsedShowTheirStateAndAPacketUsedInAPurchaseMovesToTheUsedLog() {
		Activity redBag = openRedBags();
		List<?> held = rows(redBag, R.id.lv_fragment_red_bag_get);
		// Each row is a list of strings. Index 4 holds a state value that differs between held
		// rows ("1", "0", "2"), and the used list starts with 3 entries.
		assertEquals(5, held.size());
		assertEquals("[20.00, 2026-12-01, 2030-12-31, 注册红包, 1]", held.get(0).toString());
		assertEquals("0", ((List<?>) held.get(1)).get(4));
		assertEquals("2", ((List<?>) held.get(2)).get(4));
		assertEquals(3, rows(redBag, R.id.lv_fragment_red_bag_use).size());

		// the purchase act (plans) marks the packet used this way
		JSONObject packet = rule.server.store.find("user_red_packets", "id", 1);
		// Editing the store record of packet 1 changes the server's answers. After reopening, the
		// first held row's index 4 goes from "1" to "0", and the used list grows from 3 to 4, with
		// the used_info text at index 1 of its first entry.
		packet.put("used", 1);
		packet.put("used_info", "投资招财帮使用红包");
		redBag = openRedBags();
		assertEquals("0", ((List<?>) rows(redBag, R.id.lv_fragment_red_bag_get).get(0)).get(4));
		List<?> used = rows(redBag, R.id.lv_fragment_red_bag_use);
		assertEquals(4, used.size());
		assertEquals("投资招财帮使用红包", ((List<?>) used.get(0)).get(1));
	}

	@Test
	public void couponsListShowsTheUsersCouponsWithTheirState() {
		Activity a = Robolectric.buildActivity(HongBaoLiquanActivity.class).setup().get();
		a.findViewById(R.id.rl_kaquan).performClick();
		Activity coupons = next(a, MyCouponActivity.class);
		rule.settle();
		// The coupon list reuses the red-packet list id. Index 2 holds the amount "1.0", and index
		// 8 differs between the two coupons ("1", "2").
		List<?> list = rows(coupons, R.id.lv_fragment_red_bag_get);
		assertEquals(2, list.size());
		assertEquals("1.0", ((List<?>) list.get(0)).get(2));
		assertEquals("1", ((List<?>) list.get(0)).get(8));
		assertEquals("2", ((List<?>) list.get(1)).get(8));
	}

	/** a newly registered user: the home offers the new-user popup and the lottery, 充值有惊喜 opens the gift pack, real-name brings its red packet */
	@Test
	public void aNewUserGetsTheNewUserEventsAndRealNameBringsItsRedPacket() {
		// Registering through AccountTest.register leaves this new user logged in, so the home
		// built next shows the new-user popup and the lottery button.
		AccountTest.register(rule, "13900000005", "pass55");
		Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
		rule.settle();
		View popup = shadowOf(App.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, popup.findViewById(R.id.btn_homepage_zhuce_redbag_liji_liyan).getVisibility());
		assertEquals(View.VISIBLE, BidToolsTest.lotteryButton(main).getVisibility());

		Activity earn = Robolectric.buildActivity(HuoDeBagActivity2.class).setup().get();
		rule.settle();
		ListView lv = (ListView) earn.findViewById(R.id.lv_huode_bag);
		// Item 1 of the earning list is the real-name entry. Its is_effect is 0 here and becomes 1
		// (checked further down) once real-name has gone through.
		assertEquals("实名", ((HuoDeRedBag) lv.getAdapter().getItem(1)).mark);
		assertEquals(0, ((HuoDeRedBag) lv.getAdapter().getItem(1)).is_effect);
		// "推荐注册" shares through ShareActivity
		lv.performItemClick(null, 6, 6);
		assertEquals("推荐有奖", next(earn, ShareActivity.class).getTitle().toString());

		main.findViewById(R.id.main_recharge_mow).performClick();
		Intent toGift = shadowOf(main).getNextStartedActivity();
		// This new user's recharge click passes isOld 1 to the gift screen; the old-user test
		// builds the same screen with 0.
		assertEquals(1, toGift.getIntExtra("isOld", -1));
		Activity gift = Robolectric.buildActivity(GiftBagActivity.class, toGift).setup().get();
		rule.settle();
		TextView claim = (TextView) gift.findViewById(R.id.btn_shiming);
		assertEquals("立即领取", claim.getText().toString());
		claim.performClick();
		Activity shiMing = next(gift, ShiMingActivity.class);
		((TextView) shiMing.findViewById(R.id.act_shiming_et_real_name)).setText("赵六");
		((TextView) shiMing.findViewById(R.id.act_shiming_et_idno)).setText("110101198501012039");
		shiMing.findViewById(R.id.act_shiming_btn).performClick();
		rule.settle();
		// ShiMingActivity sets 2020 as its result. Robolectric does not route that to the gift
		// screen, so receiveResult delivers it; after settling, the claim button reads 已领取.
		assertEquals(2020, shadowOf(shiMing).getResultCode());
		shadowOf(gift).receiveResult(new Intent(gift, ShiMingActivity.class), 2020, null);
		rule.settle();
		assertEquals("已领取", claim.getText().toString());

		earn = Robolectric.buildActivity(HuoDeBagActivity2.class).setup().get();
		rule.settle();
		lv = (ListView) earn.findViewById(R.id.lv_huode_bag);
		assertEquals(1, ((HuoDeRedBag) lv.getAdapter().getItem(1)).is_effect);
		List<?> held = rows(openRedBags(), R.id.lv_fragment_red_bag_get);
		// Joins index 3 and index 0 of the first two held rows into one string, so a single
		// assertion checks both the order of the two packets and their amounts.
		assertEquals("[注册红包, 20.00, 实名认证红包, 10.00]", "[" + ((List<?>) held.get(0)).get(3) + ", "
				+ ((List<?>) held.get(0)).get(0) + ", " + ((List<?>) held.get(1)).get(3) + ", " + ((List<?>) held.get(1)).get(0) + "]");
	}

	@Test
	public void anOldUserOpeningTheGiftPackGetsTheNoticeAndLeaves() {
		// isOld 0 sends the gift screen down its old-user path, which shows a notice dialog
		// instead of the claim button.
		Intent in = new Intent().putExtra("isOld", 0);
		Activity gift = Robolectric.buildActivity(GiftBagActivity.class, in).setup().get();
		rule.settle();
		View confirm = null;
		// Several dialogs may be shown, so this keeps the first one that contains the confirm
		// view. If none does, confirm stays null and the next line fails with a
		// NullPointerException.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			confirm = confirm != null ? confirm : d.findViewById(R.id.tv_my_dialog_fragment_confirm);
		}
		// Reads the notice text from that dialog's own root view, so a same-id view in another
		// dialog is not picked up.
		assertEquals("本次活动仅限2016年1月8日后（含当日）注册的新用户参加", text(confirm.getRootView(), R.id.tv_my_dialog_fragment_content));
		confirm.performClick();
		assertTrue(gift.isFinishing());
	}
}
