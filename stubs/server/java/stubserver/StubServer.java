/*
 * Stand-in for the lending platform's server (its "mapi"), which can't be had here.
 * A plain JDK HTTP program: one POST endpoint /mapi/index.php that dispatches on the form field
 * `act`, state in memory seeded from stubs/server/data.json, and the files under stubs/server/www
 * (images, article pages) served from this machine.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	/** One server act: reads the request, fills the answer (response_code is 1 unless the act refuses). */
	public interface Act {
		void handle(Request req, JSONObject out) throws Exception;
	}

	public final Store store;
	private final Map<String, Act> mActs = new HashMap<String, Act>();
	private final File mWww;
	private final HttpServer mServer;
	private final AtomicInteger mInFlight = new AtomicInteger();
	private volatile long mLastDone;

	public StubServer(int port, File dataFile) throws IOException {
		store = new Store(dataFile);
		mWww = new File(dataFile.getParentFile(), "www");
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.setExecutor(Executors.newCachedThreadPool());
		mServer.createContext("/mapi/index.php", this::handleApi);
		mServer.createContext("/", this::handleFile);
		StartActs.register(this);
		AccountActs.register(this);
		MoneyActs.register(this);
		HomeActs.register(this);
		PlanActs.register(this);
		LoanActs.register(this);
		RewardActs.register(this);
	}

	public void register(String act, Act handler) {
		mActs.put(act, handler);
	}

	/** serves another path of this machine's server (e.g. files an act keeps in memory) */
	public void addContext(String path, HttpHandler handler) {
		mServer.createContext(path, handler);
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
		((java.util.concurrent.ExecutorService) mServer.getExecutor()).shutdownNow();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/** http://127.0.0.1:port, the root the served files hang under */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public String getApiUrl() {
		return getBaseUrl() + "/mapi/index.php";
	}

	/** true when no request is being answered and none was answered for the given time */
	public boolean isQuietFor(long millis) {
		return mInFlight.get() == 0 && System.currentTimeMillis() - mLastDone >= millis;
	}

	private void handleApi(HttpExchange ex) throws IOException {
		mInFlight.incrementAndGet();
		try {
			Map<String, String> params = new HashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
			Request req = new Request(this, params);
			JSONObject out = new JSONObject(true);
			out.put("response_code", 1);
			out.put("show_err", "");
			String actName = req.get("act");
			Act act = mActs.get(actName);
			if (act == null) {
				out.put("response_code", 0);
				out.put("show_err", "未知的接口: " + actName);
			} else {
				out.put("act", actName);
				try {
					synchronized (store) {
						act.handle(req, out);
					}
				} catch (Exception e) {
					e.printStackTrace();
					out.put("response_code", 0);
					out.put("show_err", "服务器错误: " + e);
				}
			}
			// plain JSON: an object that stands twice in an answer (e.g. shared plan terms) is written out both times, not as a $ref
			send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8",
					JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
		} finally {
			mLastDone = System.currentTimeMillis();
			mInFlight.decrementAndGet();
		}
	}

	private void handleFile(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		File f = new File(mWww, path);
		if (path.contains("..") || !f.isFile()) {
			send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = f.getName();
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
				: "application/octet-stream";
		send(ex, HttpURLConnection.HTTP_OK, type, Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** args: [port, default 8787] [data file, default stubs/server/data.json] */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
		StubServer s = new StubServer(port, data);
		s.start();
		System.out.println("server stand-in on " + s.getApiUrl());
	}
}
