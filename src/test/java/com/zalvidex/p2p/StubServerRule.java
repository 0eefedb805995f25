package com.zalvidex.p2p;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import android.os.Looper;

import de.greenrobot.event.EventBus;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.zalvidex.p2p.server.InterfaceServer;

import stubserver.StubServer;

/** Starts the server stand-in on a free port, with fresh data, and points the app at it. */
public class StubServerRule extends ExternalResource {

	public StubServer server;

	@Override
	protected void before() throws Throwable {
		// EventBus's default instance outlives a test: screens of an earlier test would get this one's events
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		server = new StubServer(0, new File("stubs/server/data.json"));
		server.start();
		InterfaceServer.setApiUrl(server.getApiUrl());
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** points the app at a path that answers every request with an empty body; the flag is set once it has answered */
	public AtomicBoolean answerEmpty() {
		AtomicBoolean answered = new AtomicBoolean();
		server.addContext("/empty", ex -> {
			answered.set(true);
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		InterfaceServer.setApiUrl(server.getBaseUrl() + "/empty");
		return answered;
	}

	/** what a pull-to-refresh list calls when pulled up from its end, then its request answered and handled */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void pullUp(PullToRefreshBase ptr) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) f.get(ptr)).onPullUpToRefresh(ptr);
		settle();
	}

	/** runs the main looper until the requests in flight are answered and handled */
	public void settle() {
		long start = System.currentTimeMillis();
		do {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		} while (!(server.isQuietFor(150) && System.currentTimeMillis() - start > 200
				&& shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() - start < 10000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** runs the main looper until the condition holds (at most 10 s) */
	public void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
