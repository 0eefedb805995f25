/* Part of the server stand-in (see StubServer): one request's form fields and the user they log in as. */
package stubserver;

import java.util.Map;

import com.alibaba.fastjson.JSONObject;

public class Request {

	public final StubServer server;
	private final Map<String, String> mParams;

	Request(StubServer server, Map<String, String> params) {
		this.server = server;
		mParams = params;
	}

	public String get(String name) {
		String v = mParams.get(name);
		return v == null ? "" : v.trim();
	}

	public int getInt(String name, int def) {
		try {
			return Integer.parseInt(get(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public double getDouble(String name, double def) {
		try {
			return Double.parseDouble(get(name).replace(",", ""));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** the user whose account (`email`: user name or mobile) and login password (`pwd`) the request sends, or null */
	public JSONObject user() {
		JSONObject u = server.store.findUser(get("email"));
		return u != null && u.getString("pwd").equals(get("pwd")) ? u : null;
	}

	/** the logged-in user; when the credentials don't match, refuses the request and returns null */
	public JSONObject requireUser(JSONObject out) {
		JSONObject u = user();
		if (u == null) {
			out.put("response_code", 0);
			out.put("user_login_status", 0);
			out.put("show_err", "请先登录");
		}
		return u;
	}
}
