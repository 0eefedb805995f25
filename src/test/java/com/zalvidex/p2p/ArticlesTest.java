/*
 * Robolectric tests for the message list and the home notices list against StubServerRule. Each
 * test opens screens from the intents a click started, calls rule.settle() after actions whose
 * results it reads, and checks WebView content through Robolectric shadows. The first test keeps
 * one MyMainActivity alive across pause, stop, restart and resume to see its unread count change.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

	@Rule
	public StubServerRule rule = new StubServerRule();

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** checks that `from` opened a screen of class cls, opens it and waits for its requests */
	private Activity openNext(Activity from, Class<? extends Activity> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(cls, next).setup().get();
		rule.settle();
		return a;
	}

	private static String page(Activity a) {
		// Reads the HTML handed to loadDataWithBaseURL, as the message page is checked by its
		// loaded data rather than by a URL.
		return shadowOf((WebView) a.findViewById(R.id.act_project_detail_webview_web)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void readingAMessageMarksItReadAndLowersTheUnreadCount() {
		LocalUserModel user = new LocalUserModel();
		user.setId("1");
		user.setUserName("zhangsan");
		user.setUserPassword("123456");
		// The local user is set directly, so the account tab shows data without going through a
		// login screen.
		App.getApplication().setmLocalUser(user);
		ActivityController<MyMainActivity> main = Robolectric.buildActivity(MyMainActivity.class).setup();
		((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
		rule.settle();
		// Two unread messages at the start.
		assertEquals("2", text(main.get(), R.id.tv_tiaoshu));

		main.get().findViewById(R.id.imageView1_xiaoxi).performClick();
		// Main is stopped before the list opens and restarted later, so its resume reloads the
		// count checked at the end.
		main.pause().stop();
		Activity messages = openNext(main.get(), ArticlesActivity2.class);
		ListView list = (ListView) messages.findViewById(R.id.frag_articles_lv_articles);
		assertEquals(3, list.getCount());
		TextView first = (TextView) list.getChildAt(0).findViewById(R.id.item_lsv_articles_tv_title);
		assertEquals("体验金发放通知", first.getText().toString());
		// An unread title is #333333; once read, the same row's title turns #999999.
		assertEquals(Color.parseColor("#333333"), first.getCurrentTextColor());

		list.getChildAt(0).findViewById(R.id.rr).performClick();
		rule.settle();
		assertTrue(page(openNext(messages, ProjectDetailWebviewActivity2.class)).contains("体验金10000元已发放"));

		// Resumed and settled so the tab reloads: the count falls from 2 to 1.
		main.restart().resume();
		rule.settle();
		assertEquals("1", text(main.get(), R.id.tv_tiaoshu));
		// first still refers to the row view in the message list, now drawn as read.
		assertEquals(Color.parseColor("#999999"), first.getCurrentTextColor());
	}

	@Test
	public void theHomeNoticesListOpensAnArticle() throws Exception {
		Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
		rule.settle();
		main.findViewById(R.id.main_regest1).performClick();
		Activity articles = openNext(main, ArticlesActivity.class);
		ListView list = (ListView) articles.findViewById(R.id.frag_articles_lv_articles);
		assertEquals(2, list.getCount());
		// Clicks position 0 with its child view; the title and URL asserted next belong to that
		// first notice.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity article = openNext(articles, ProjectDetailWebviewActivity.class);
		assertEquals("新手体验标活动说明", article.getTitle().toString());
		String url = shadowOf((WebView) article.findViewById(R.id.act_project_detail_webview_web)).getLastLoadedUrl();
		// The WebView is pointed at the server's article URL with id=2.
		assertEquals(rule.server.getBaseUrl() + "/wap/index.php?ctl=show_article_app&id=2", url);
		// Fetches the same URL directly, so the article text is checked from the server's response
		// rather than from the WebView.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("体验金10000元"));
	}
}
