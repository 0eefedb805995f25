/*
 * Walks the app from its first screen as a new user would and prints each screen it reaches. main
 * runs the nested Launch test through JUnitCore, prints any failure traces and exits with 0 on
 * success, else 1. Launch builds InitActivity, then for each screen advances the main looper until
 * the screen starts another activity. It prints the screen's visible texts and builds the next
 * activity from that intent. The walk ends at the first screen that starts nothing.
 */
package com.zalvidex.p2p;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidex.p2p.activity.StartViewPagerActivity;

/**
 * Starts the app in its host: InitActivity under Robolectric, against a server stand-in that is already
 * running (address: system property p2p.api), and prints each screen it reaches as a new user goes on:
 * the splash, the guide (swiped to its last page and its button pressed), the home tab.
 */
public class RunApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {

		@Test
		public void start() {
			Activity screen = Robolectric.buildActivity(InitActivity.class).setup().get();
			while (screen != null) {
				Intent next = null;
				// Up to 40 rounds of 100 ms looper time plus 100 ms real sleep, about 4 s per
				// screen. This lets both posted delays and answers arriving on server threads run
				// before the screen is given up on.
				for (int i = 0; i < 40 && next == null; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					sleep(100);
					next = shadowOf(screen).getNextStartedActivity();
				}
				print(screen);
				// The guide starts nothing by itself, so when no intent came it is moved to page 3
				// and its button clicked, which starts the next screen.
				if (screen instanceof StartViewPagerActivity && next == null) {
					((ViewPager) screen.findViewById(R.id.viewPager_start_viewpager)).setCurrentItem(3);
					screen.findViewById(R.id.btn_start_viewpager).performClick();
					next = shadowOf(screen).getNextStartedActivity();
				}
				screen = next == null ? null : open(next);
			}
		}

		private static Activity open(Intent intent) {
			try {
				// Builds the class named in the intent's component with that same intent, so the
				// opened screen gets its extras.
				return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
						intent).setup().get();
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		private static void print(Activity screen) {
			System.out.println("== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
			printTexts(screen.getWindow().getDecorView());
		}

		private static void printTexts(View v) {
			// isShown is false for a view under any hidden ancestor, so a hidden view ends the
			// walk of its whole subtree.
			if (!v.isShown()) {
				return;
			}
			// Only non-empty texts are printed; the recursion visits children in their layout
			// order, depth first.
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				System.out.println("   " + ((TextView) v).getText());
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					printTexts(((ViewGroup) v).getChildAt(i));
				}
			}
		}

		private static void sleep(long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				// Restores the interrupt flag instead of dropping it, so the walk goes on but the
				// interrupt is not lost.
				Thread.currentThread().interrupt();
			}
		}
	}
}
