/*
 * Checks the shared request plumbing and the common title-bar screen behaviour against the stub
 * server. One test opens a title-bar screen, waits for its request's loading dialog to close and
 * presses back. The other sends a raw request through InterfaceServer and records each callback
 * with the thread it ran on, first with the server up and then after stopping it. Because the
 * callbacks run on two threads, the recorded list is synchronized and the test polls with await
 * until the expected count arrives.
 */
package com.zalvidex.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;
import com.zalvidex.p2p.activity.TiYanJinActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	/** a title-bar screen shows its title, hides its loading dialog once its request is answered, and back closes it */
	@Test
	public void titleBarScreenRequestsAndBackFinishes() {
		LocalUserModel user = new LocalUserModel();
		user.setUserName("zhangsan");
		user.setUserPassword("123456");
		App.getApplication().setmLocalUser(user);
		// A user with name and password is set before the screen starts, so its startup request is
		// sent on that user's behalf.
		TiYanJinActivity activity = Robolectric.buildActivity(TiYanJinActivity.class).setup().get();
		assertEquals("体验金", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		// The title bar's edit button is hidden on this screen.
		assertEquals(View.GONE, activity.findViewById(R.id.tv_widget_title_bar_edit).getVisibility());
		// await polls until the latest dialog, the loading dialog, is no longer showing, that is
		// until the request has been answered.
		stub.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The left part of the title bar acts as back and finishes the activity.
		activity.findViewById(R.id.ll_widget_title_bar_left).performClick();
		assertTrue(activity.isFinishing());
	}

	/** the answer is parsed on the request thread and handed over on the main thread; a dead server ends in failure */
	@Test
	public void requestCallbacksRunOnTheirThreadsAndFailWhenServerIsDown() {
		List<String> calls = request();
		// Waits for all four callbacks, since the parse step runs on another thread and the
		// main-thread ones follow it.
		stub.await(() -> calls.size() == 4);
		// The order shows parsing happens off the main thread and its result, a response code of
		// 1, reaches the main-thread success callback.
		assertEquals("[start main, parse worker, success main 1, finish main]", calls.toString());
		// With the server stopped the same request fails: the parse and success callbacks are
		// skipped and failure runs between start and finish.
		stub.server.stop();
		List<String> failed = request();
		stub.await(() -> failed.size() == 3);
		assertEquals("[start main, failure main, finish main]", failed.toString());
	}

	/**
	 * Sends one request with act set to adv_n and returns the list the callbacks fill in as they
	 * run.
	 */
	private static List<String> request() {
		// Synchronized because the parse callback adds from the request thread while the others
		// add from the main thread.
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "adv_n");
		InterfaceServer.getInstance().requestInterface(new RequestModel(mapData), new SDAsyncHttpResponseHandler() {
			private String where() {
				// Tags each entry with the thread it was recorded on by comparing the current
				// looper with the main one.
				return Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker";
			}

			@Override
			public void onStartInMainThread(Object result) {
				calls.add("start" + where());
			}

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				calls.add("parse" + where());
				// The parsed model returned here is what onSuccessInMainThread later receives as
				// result.
				return JSON.parseObject(content, BaseActModel.class);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				calls.add("success" + where() + " " + ((BaseActModel) result).getResponse_code());
			}

			@Override
			public void onFailureInMainThread(Throwable error, String content, Object result) {
				calls.add("failure" + where());
			}

			@Override
			public void onFinishInMainThread(Object result) {
				calls.add("finish" + where());
			}
		}, true);
		return calls;
	}
}
