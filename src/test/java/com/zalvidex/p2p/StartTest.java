/*
 * Tests the launch path and the home screen under Robolectric against StubServerRule's server. It
 * covers first and second start, the splash with a partial ad answer or no server, home content
 * and pull-to-refresh, home replies missing their plans, and the upgrade check. startApp gives the
 * splash the waits it needs, and pullDown supplies the touches a pull-to-refresh expects. Tests
 * change the store, register answers or repoint the API before building screens.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalvidex.p2p.activity.StartViewPagerActivity;
import com.zalvidex.p2p.activity.TranslucentActivity;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.service.AppUpgradeService;
import com.zalvidex.p2p.utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public StubServerRule rule = new StubServerRule();

	/** runs InitActivity until it leaves the splash, and returns the screen it opens */
	private Intent startApp() {
		Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		// The splash image becomes visible once the splash's request is handled. Three seconds of
		// looper time then run its delayed step, which starts the next screen.
		rule.await(() -> init.findViewById(R.id.iv_init).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(init).getNextStartedActivity();
	}

	/** a finger pulling the view down from its top */
	private static void pullDown(View v) {
		// All events share one time. The finger goes down at y 10, moves in 5 px steps from 15 to
		// 450 (88 moves), then lifts at 450: a pull of 440 px.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 15; y <= 450; y += 5) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartShowsGuideThenHomeAndSecondStartSkipsGuide() {
		Intent next = startApp();
		assertEquals(StartViewPagerActivity.class.getName(), next.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(StartViewPagerActivity.class, next).setup().get();
		View start = guide.findViewById(R.id.btn_start_viewpager);
		// The start button stays GONE until the pager reaches page 3.
		assertEquals(View.GONE, start.getVisibility());
		((ViewPager) guide.findViewById(R.id.viewPager_start_viewpager)).setCurrentItem(3);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MyMainActivity.class.getName(), next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MyMainActivity.class, next).setup().get();
		rule.settle();
		assertEquals(0, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());

		// The second start skips the guide and goes straight to MyMainActivity, since the first
		// run went through it.
		assertEquals(MyMainActivity.class.getName(), startApp().getComponent().getClassName());

		// the gesture lock on for a user who has no gesture: the guide's button still goes home
		PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", true);
		PlansTest.login();
		guide = Robolectric.buildActivity(StartViewPagerActivity.class).setup().get();
		guide.findViewById(R.id.btn_start_viewpager).performClick();
		assertEquals(MyMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	/** an ad answer without its list, or no server at all, still leaves the splash */
	@Test
	public void splashGoesOnWithoutTheAdListOrTheServer() {
		rule.server.register("adv_n", (req, out) -> out.put("android_adv", 1));
		for (int i = 0; i < 2; i++) {
			Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
			rule.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertNotNull(shadowOf(init).getNextStartedActivity());
			InterfaceServer.setApiUrl("http://127.0.0.1:1/mapi/index.php");
		}
	}

	@Test
	public void homeShowsBannerAndCardsAndPullToRefreshAsksInitAgain() {
		Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
		rule.settle();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.homepagerslideshowView)).getAdapter().getCount());
		assertEquals("新手体验标", text(main, R.id.tv_frag_main_page_new_tiyan_title));
		assertEquals("期限3天", text(main, R.id.tv_frag_main_page_new_tiyan_qixian));
		assertEquals("招财帮新手专享", text(main, R.id.tv_frag_main_page_new_zhaocaibang));
		assertEquals("最低100元起投,限投一次", text(main, R.id.tv_frag_main_page_new_zuidi));

		// Renames the plan with zcbstatue 1 in the store. The pull asks the server again, and the
		// home card shows the new title once the answer is handled.
		rule.server.store.find("plans", "zcbstatue", 1).put("titlename", "招财帮二期");
		pullDown(main.findViewById(R.id.frag_main_page_new_ptrsv_all));
		rule.await(() -> text(main, R.id.tv_frag_main_page_new_zhaocaibang).equals("招财帮二期"));
		assertEquals("招财帮二期", text(main, R.id.tv_frag_main_page_new_zhaocaibang));

		// the home's handler hands an uncaught exception on (with no system handler, the VM prints it)
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is swapped to capture what the thread prints, and restored in finally even if
		// the join is interrupted.
		System.setErr(new PrintStream(printed, true));
		try {
			Thread t = new Thread(() -> {
				throw new IllegalStateException("未捕获");
			});
			t.start();
			t.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("未捕获"));
	}

	/** a home reply without the experience plan and the 招财帮 plan, then an empty one, leave the home's cards as they were */
	@Test
	public void homeBearsRepliesWithoutPlansAndAnEmptyOne() {
		PlansTest.login();
		// Removes the experience plan. The loop finds each plan with zcbstatue 1 and sets it to 0,
		// so the next find moves on until none is left.
		rule.server.store.obj("home").remove("plan_tiy");
		for (JSONObject p; (p = rule.server.store.find("plans", "zcbstatue", 1)) != null;) {
			p.put("zcbstatue", 0);
		}
		Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
		rule.settle();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.homepagerslideshowView)).getAdapter().getCount());
		String title = text(main, R.id.tv_frag_main_page_new_zhaocaibang);
		// With no such plan, button1 starts no activity.
		main.findViewById(R.id.button1).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());

		// Every request now gets an empty body. The flag shows it was answered, settle lets the
		// app handle it, and the card title stays as it was.
		AtomicBoolean answered = rule.answerEmpty();
		pullDown(main.findViewById(R.id.frag_main_page_new_ptrsv_all));
		rule.await(answered::get);
		rule.settle();
		assertEquals(title, text(main, R.id.tv_frag_main_page_new_zhaocaibang));
	}

	@Test
	public void onlyANewerVersionShowsTheUpgradePrompt() {
		// With the store's starting version, the upgrade service started with id 1 leads to no
		// activity.
		Robolectric.buildService(AppUpgradeService.class).create().startCommand(0, 1);
		rule.settle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		rule.server.store.obj("app_version").put("serverVersion", 2);
		MoreSetingActivity more = Robolectric.buildActivity(MoreSetingActivity.class).setup().get();
		more.findViewById(R.id.frag_more_setting_item_check_version).performClick();
		Intent check = shadowOf(more).getNextStartedService();
		assertEquals(AppUpgradeService.class.getName(), check.getComponent().getClassName());
		// After serverVersion is set to 2, the check-version row starts the service. Run with
		// start id 2, it opens TranslucentActivity, whose dialog shows the update notes.
		Robolectric.buildService(AppUpgradeService.class, check).create().startCommand(0, 2);
		rule.settle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TranslucentActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(TranslucentActivity.class, next).setup();
		assertEquals("1. 首页改版\n2. 修复已知问题",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.up_content)).getText().toString());
	}
}
