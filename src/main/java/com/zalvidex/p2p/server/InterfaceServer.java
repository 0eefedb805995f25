/*
 * Sends each API request as a UTF-8 form POST on a background thread and reports through
 * SDAsyncHttpResponseHandler. requestInterface snapshots the URL, encodes parameters on the
 * caller's thread, posts the start callback to the main looper and hands the work to a shared
 * pool; request performs the exchange, lets the handler parse on the worker, then posts success or
 * failure back to the main thread.
 */
package com.zalvidex.p2p.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import android.os.Handler;
import android.os.Looper;

import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;
import com.zalvidex.p2p.model.RequestModel;

/**
 * 接口请求：把 RequestModel 的参数作为表单 POST 到接口地址，在后台线程中请求。
 * 回调顺序：onStartInMainThread（主线程）→ onSuccessInRequestThread（请求线程，解析返回）→
 * onSuccessInMainThread → onFinishInMainThread（主线程）；请求失败（网络错误、非 2xx、解析出错）时为
 * onFailureInMainThread → onFinishInMainThread。
 */
public class InterfaceServer {

	public static final String DEFAULT_API_URL = "http://127.0.0.1:8787/mapi/index.php";

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/** 接口地址：系统属性 p2p.api，否则默认地址 */
	private static volatile String mApiUrl = System.getProperty("p2p.api", DEFAULT_API_URL);

	private static InterfaceServer mInstance;

	/**
	 * Cached pool: idle threads are reused and a new one is created whenever all are busy; daemon
	 * threads do not keep the process alive for pending requests.
	 */
	private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "InterfaceServer");
			thread.setDaemon(true);
			return thread;
		}
	});

	public static synchronized InterfaceServer getInstance() {
		if (mInstance == null) {
			mInstance = new InterfaceServer();
		}
		return mInstance;
	}

	public static String getApiUrl() {
		return mApiUrl;
	}

	public static void setApiUrl(String apiUrl) {
		mApiUrl = apiUrl;
	}

	/**
	 * @param isShowError 未使用（所有调用者都传 true）
	 */
	public void requestInterface(RequestModel model, final SDAsyncHttpResponseHandler handler, boolean isShowError) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Read once, so a setApiUrl call after this point does not redirect a request already
		// queued.
		final String url = mApiUrl;
		final String body = buildFormBody(model.getMapData());
		// Posted before the worker starts; since later callbacks are posted to the same main
		// queue, onStartInMainThread always runs before success or failure.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.onStartInMainThread(null);
			}
		});
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				request(mainHandler, url, body, handler);
			}
		});
	}

	private void request(Handler mainHandler, String url, String body, final SDAsyncHttpResponseHandler handler) {
		String content = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			final int statusCode;
			final Header[] headers;
			try {
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				byte[] bytes = body.getBytes("UTF-8");
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
				statusCode = conn.getResponseCode();
				headers = readHeaders(conn);
				// For status 400 and above the body is only on the error stream; reading it keeps
				// the server's error text for the failure callback.
				InputStream in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
				content = in == null ? null : readString(in);
			} finally {
				conn.disconnect();
			}
			// Checked after the body is read, so a status such as 500 still hands its page text to
			// onFailureInMainThread as content.
			if (statusCode < 200 || statusCode >= 300) {
				throw new IOException("HTTP " + statusCode);
			}
			final String finalContent = content;
			// Parsing runs on the worker; an exception thrown by the handler here lands in the
			// catch below and becomes a failure.
			final Object result = handler.onSuccessInRequestThread(statusCode, headers, content);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					handler.onSuccessInMainThread(statusCode, headers, finalContent, result);
					handler.onFinishInMainThread(result);
				}
			});
		} catch (final Exception e) {
			final String finalContent = content;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					handler.onFailureInMainThread(e, finalContent, null);
					handler.onFinishInMainThread(null);
				}
			});
		}
	}

	/** 参数编码为表单：每个值用 String.valueOf（有的值是 Integer 或 Editable），null 值不提交 */
	private static String buildFormBody(Map<String, Object> mapData) {
		StringBuilder sb = new StringBuilder();
		if (mapData == null) {
			return "";
		}
		try {
			for (Map.Entry<String, Object> entry : mapData.entrySet()) {
				// Example: {act=version, page=null} yields act=version; parameter order follows
				// the map's iteration order.
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static Header[] readHeaders(HttpURLConnection conn) {
		List<Header> headers = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
			// HttpURLConnection reports the status line under a null key; it is not a header, so
			// it is skipped.
			if (entry.getKey() == null) {
				continue;
			}
			for (String value : entry.getValue()) {
				headers.add(new BasicHeader(entry.getKey(), value));
			}
		}
		return headers.toArray(new Header[headers.size()]);
	}

	private static String readString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoded only after all bytes are collected, so a multibyte UTF-8 character split
			// across two 4096-byte reads is not broken.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
