/*
 * Exercises the gesture-lock flows by drawing patterns on the real pattern pad with touch events.
 * The first test covers setting a pattern after a first login, the second covers verifying a
 * stored pattern at start, and the third covers changing the pattern after a password check and
 * then turning the lock off from the safety screen. Patterns are kept in preferences under the
 * user id 1, and several steps hand results back to the calling screen with receiveResult. After a
 * failed draw the tests advance the main looper 1.3 s before drawing again.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.gesture.GestureEditActivity;
import com.zalvidex.p2p.gesture.GestureVerifyActivity;
import com.zalvidex.p2p.gesture.YanZhengPwdActivity;
import com.zalvidex.p2p.utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

	@Rule
	public StubServerRule rule = new StubServerRule();

	/** drags a finger over the points (1-9, by rows) of the pattern pad, as a user does */
	private static void draw(Activity a, String pattern) {
		// Idles the main looper first so the pad has been laid out and its points have real
		// positions.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup pad = (ViewGroup) ((ViewGroup) a.findViewById(R.id.gesture_container)).getChildAt(0);
		// Child 9, after the nine points, receives the touch events for the whole pad.
		View touch = pad.getChildAt(9);
		float x = 0, y = 0;
		for (int i = 0; i < pattern.length(); i++) {
			// Maps a digit to its point: '1' is child 0 and '9' is child 8, so "1235" runs along
			// the top row and then to the centre.
			View p = pad.getChildAt(pattern.charAt(i) - '1');
			x = p.getLeft() + p.getWidth() / 2f;
			y = p.getTop() + p.getHeight() / 2f;
			// The first point starts the stroke with ACTION_DOWN and every later point extends it
			// with ACTION_MOVE to that point's centre.
			touch.dispatchTouchEvent(
					MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Lifting at the last point's centre ends the stroke, and the final idle runs whatever the
		// pad posts on completion.
		touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String tip(Activity a) {
		return AccountTest.text(a, R.id.text_tip);
	}

	@Test
	public void firstLoginAsksForAPatternOfFourPointsDrawnTwiceAlike() {
		Activity login = AccountTest.login(rule, Robolectric.buildActivity(LoginActivity.class).setup().get(),
				"zhangsan", "123456");
		ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
		Activity edit = Robolectric.buildActivity(GestureEditActivity.class, next.intent).setup().get();
		// The local user stays unset until a pattern has been saved.
		assertNull(App.getApplication().getmLocalUser());

		// Three points are below the four-point minimum and only set the tip message.
		draw(edit, "123");
		assertEquals("请链接至少4个点", tip(edit));
		draw(edit, "1235");
		// The second draw does not match the first, so the pattern is refused and must be drawn
		// twice again.
		draw(edit, "1239");
		assertEquals("您两次绘制的手势密码不一致,请重新绘制", tip(edit));
		// Advances the main looper 1.3 s so the delayed work posted after the mismatch runs before
		// the next draw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		draw(edit, "1235");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		// The saved pattern is stored under the user id "1", and only then is the user logged in.
		assertEquals("1235", PreferenceUtil.getString("1", null));
		assertEquals("zhangsan", App.getApplication().getmLocalUser().getUserName());

		// Passing the edit screen's result back to the login screen makes it finish.
		shadowOf(login).receiveResult(next.intent, shadowOf(edit).getResultCode(), null);
		assertTrue(login.isFinishing());
	}

	/** zhangsan logged in, with the pattern 1235 kept for him */
	private void loggedInWithPattern() {
		// Stores the pattern before logging in, so the login goes through without the edit screen.
		PreferenceUtil.putString("1", "1235");
		AccountTest.login(rule, Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangsan", "123456");
	}

	@Test
	public void startVerifiesThePatternAndCountsWrongTries() {
		loggedInWithPattern();
		Activity verify = Robolectric.buildActivity(GestureVerifyActivity.class,
				new Intent().putExtra("gesture", "1235")).setup().get();
		draw(verify, "1478");
		// One wrong draw leaves the message counting the remaining tries, and the screen stays
		// open.
		assertEquals("密码错误,还可以输入4次", tip(verify));
		assertFalse(verify.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		draw(verify, "1235");
		// A correct draw opens the main screen and closes the verify screen.
		assertEquals(MyMainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent()
				.getClassName());
		assertTrue(verify.isFinishing());
	}

	@Test
	public void changeAfterThePasswordCheckThenTurnOffThroughVerify() {
		loggedInWithPattern();
		Activity check = Robolectric.buildActivity(YanZhengPwdActivity.class).setup().get();
		// A wrong account password shows an error toast and opens nothing.
		AccountTest.type(check, R.id.et_yanzheng_pwd, "000000");
		check.findViewById(R.id.tv_yanzheng_pwd_yanzheng).performClick();
		assertEquals("输入的密码有误,请重新输入", ShadowToast.getTextOfLatestToast());
		AccountTest.type(check, R.id.et_yanzheng_pwd, "123456");
		check.findViewById(R.id.tv_yanzheng_pwd_yanzheng).performClick();
		// A correct password opens the edit screen, whose two matching draws replace the stored
		// pattern.
		Activity edit = Robolectric.buildActivity(GestureEditActivity.class, shadowOf(check).getNextStartedActivity())
				.setup().get();
		draw(edit, "7531");
		draw(edit, "7531");
		assertEquals("7531", PreferenceUtil.getString("1", null));

		Activity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
		rule.settle();
		// Toggling the gesture switch off first asks for the pattern through the verify screen for
		// a result.
		safe.findViewById(R.id.toggleButton_safe_gesture).performClick();
		ShadowActivity.IntentForResult next = shadowOf(safe).getNextStartedActivityForResult();
		Activity verify = Robolectric.buildActivity(GestureVerifyActivity.class, next.intent).setup().get();
		draw(verify, "7531");
		assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
		// Only after the verify screen's result reaches the safety screen are the lock flag
		// cleared and the stored pattern removed.
		shadowOf(safe).receiveResult(next.intent, shadowOf(verify).getResultCode(), null);
		assertFalse(PreferenceUtil.getBool("www.weiwei.GESTURE_STATE", true));
		assertNull(PreferenceUtil.getString("1", null));
	}
}
