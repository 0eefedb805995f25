/*
 * Tests the points screens against the stub server: daily sign-in with its consecutive-day count
 * and record, the points log's paging and reload, and exchanging goods for points to a new or a
 * saved address. Before each test a user is logged in locally, and the stub's user record is kept
 * in user, whose score is read after server calls. signedInDaysAgo seeds sign-in history, and
 * openGoods walks from the shop to the address step.
 */
package com.zalvidex.p2p;

import static com.zalvidex.p2p.RewardsTest.next;
import static com.zalvidex.p2p.RewardsTest.rows;
import static com.zalvidex.p2p.RewardsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	@Rule
	public StubServerRule rule = new StubServerRule();

	private JSONObject user;

	@Before
	public void logIn() {
		// The gesture-state preference is set to false before any screen is built in a test.
		PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
		LocalUserModel local = new LocalUserModel();
		local.setId("1");
		local.setUserName("zhangsan");
		local.setUserPassword("123456");
		App.getApplication().setmLocalUser(local);
		user = rule.server.store.findUser("zhangsan");
	}

	private void signedInDaysAgo(int days) {
		JSONObject sign = new JSONObject();
		sign.put("user_id", 1);
		// Stored in ISO yyyy-MM-dd form, counted back from today.
		sign.put("date", LocalDate.now().minusDays(days).toString());
		rule.server.store.list("signins").add(sign);
	}

	@Test
	public void signingInAddsTheDaysPointsOnceADayAndCountsConsecutiveDays() {
		// Sign-ins two days ago and yesterday make today's sign-in the third in a row.
		signedInDaysAgo(2);
		signedInDaysAgo(1);
		Activity jiFen = Robolectric.buildActivity(JiFenActivity.class).setup().get();
		rule.settle();
		// The score starts at 0, and the sign-in screen opens showing the 2-day run.
		assertEquals("0", text(jiFen.getWindow().getDecorView(), R.id.textView2));
		jiFen.findViewById(R.id.textView_qiandao).performClick();
		Intent in = shadowOf(jiFen).getNextStartedActivity();
		Activity qianDao = Robolectric.buildActivity(QianDaoActivity.class, in).setup().get();
		assertEquals("2", text(qianDao.getWindow().getDecorView(), R.id.textView3));
		qianDao.findViewById(R.id.button2).performClick();
		rule.settle();
		assertEquals("已签到", text(qianDao.getWindow().getDecorView(), R.id.button2));
		assertEquals("3", text(qianDao.getWindow().getDecorView(), R.id.textView3));
		// third day in a row: 10 points
		assertEquals(10, user.getIntValue("score"));

		// the same day again (a screen opened before the sign-in): refused
		Activity stale = Robolectric.buildActivity(QianDaoActivity.class, in).setup().get();
		stale.findViewById(R.id.button2).performClick();
		rule.settle();
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
		// Built from the same intent, the stale screen keeps showing 2 and the score stays at 10.
		assertEquals("2", text(stale.getWindow().getDecorView(), R.id.textView3));
		assertEquals(10, user.getIntValue("score"));

		qianDao.findViewById(R.id.button).performClick();
		Activity record = next(qianDao, QianDaoJiLuActivity.class);
		rule.settle();
		// one run of three days: its heading and the three days
		assertEquals(4, rows(record, R.id.frag_articles_lv_qiandao).size());
	}

	@Test
	public void pointsTapsWaitForAnAnswerAndComingBackListsNoRecordTwice() throws Exception {
		// no answer (the server can't be reached): sign-in and exchange open nothing
		InterfaceServer.setApiUrl("http://127.0.0.1:1/mapi/index.php");
		Activity unanswered = Robolectric.buildActivity(JiFenActivity.class).setup().get();
		rule.settle();
		unanswered.findViewById(R.id.textView_qiandao).performClick();
		unanswered.findViewById(R.id.button2).performClick();
		// Neither tap starts a screen while no answer has come.
		assertNull(shadowOf(unanswered).getNextStartedActivity());

		InterfaceServer.setApiUrl(rule.server.getApiUrl());
		// Twelve log entries: the first page shows ten, and a pull-up brings all 12.
		for (int i = 0; i < 12; i++) {
			JSONObject log = new JSONObject();
			log.put("user_id", 1);
			log.put("memo", "记录" + i);
			rule.server.store.list("score_log").add(log);
		}
		ActivityController<JiFenActivity> jiFen = Robolectric.buildActivity(JiFenActivity.class).setup();
		rule.settle();
		rule.pullUp((PullToRefreshBase<?>) jiFen.get().findViewById(R.id.pulltoRefreshListView_ji_fen));
		assertEquals(12, rows(jiFen.get(), R.id.pulltoRefreshListView_ji_fen).size());
		// Stopping and restarting the screen reloads from the first page, replacing the list
		// instead of adding to it.
		jiFen.pause().stop().restart().start().resume();
		rule.settle();
		// back on the screen, the list starts again from its first page
		assertEquals(10, rows(jiFen.get(), R.id.pulltoRefreshListView_ji_fen).size());
	}

	/**
	 * Passes the points as the MYjifen extra, taps the goods at position and then exchange on its
	 * item screen; the returned screen is the one that starts the address step.
	 */
	private Activity openGoods(String myPoints, int position) {
		Intent in = new Intent().putExtra("MYjifen", myPoints);
		Activity shop = Robolectric.buildActivity(ShopPhone.class, in).setup().get();
		rule.settle();
		GridView grid = (GridView) shop.findViewById(R.id.gridview);
		grid.performItemClick(null, position, position);
		Activity item = next(shop, PhoneItem.class);
		item.findViewById(R.id.button2).performClick();
		return item;
	}

	@Test
	public void exchangingToANewAddressTakesPointsAndStockAndOffersTheAddressNextTime() {
		// 400 points against a 300-point price: after the exchange 100 remain and the goods' stock
		// reads 4.
		user.put("score", 400);
		Activity newAddress = next(openGoods("400", 1), NewAddressActivity.class);
		((TextView) newAddress.findViewById(R.id.editText1)).setText("张三");
		((TextView) newAddress.findViewById(R.id.editText2)).setText("13800000001");
		((TextView) newAddress.findViewById(R.id.editText3)).setText("北京市东城区1号");
		newAddress.findViewById(R.id.button2).performClick();
		// The address screen finishing marks the exchange as done, so the score is read only after
		// that.
		rule.await(newAddress::isFinishing);
		assertEquals(100, user.getIntValue("score"));
		assertEquals(4, rule.server.store.find("score_goods", "id", 2).getIntValue("stock"));
		assertTrue(newAddress.isFinishing());

		// next time the saved address is offered; 100 points are too few for it now
		Activity old = next(openGoods("100", 1), OldAddressActivity.class);
		ListView lv = (ListView) old.findViewById(R.id.lsv_address);
		assertEquals(1, lv.getAdapter().getCount());
		// Choosing the saved address and confirming with 100 points is refused by toast, and the
		// score stays at 100.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_lsv_address_state).performClick();
		old.findViewById(R.id.button2).performClick();
		rule.settle();
		assertEquals("积分不足，兑换需要300积分", ShadowToast.getTextOfLatestToast());
		assertEquals(100, user.getIntValue("score"));
	}
}
