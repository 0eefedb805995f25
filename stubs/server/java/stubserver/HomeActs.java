/*
 * Part of the server stand-in (see StubServer): the home page data (`init`), the app version check,
 * the platform's articles and the user's messages, and the article / message pages shown in the app.
 */
package stubserver;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class HomeActs {

	/** registers the acts, and serves the article pages under /wap/index.php from the stand-in's HTTP server */
	static void register(StubServer s) {
		// home page: banner, the experience plan, the 招财帮 plan and the user's state
		s.register("init", (req, out) -> {
			JSONObject home = s.store.obj("home");
			JSONArray advs = new JSONArray();
			for (Object o : home.getJSONArray("adv_list")) {
				JSONObject adv = (JSONObject) ((JSONObject) o).clone();
				adv.put("img", s.getBaseUrl() + adv.getString("img"));
				advs.add(adv);
			}
			JSONObject indexList = new JSONObject();
			indexList.put("adv_list", advs);
			out.put("index_list", indexList);
			// the experience plan and the 招财帮 plan (the plan of `plans` marked zcbstatue 1, as the plan list
			// shows it), each left out when there is none
			JSONObject tiy = home.containsKey("plan_tiy") ? (JSONObject) home.getJSONObject("plan_tiy").clone() : null;
			out.put("plan_tiy", tiy);
			JSONArray item = new JSONArray();
			JSONObject zcb = s.store.find("plans", "zcbstatue", 1);
			if (zcb != null) {
				item.add(PlanActs.view(s, zcb));
			}
			out.put("item", item);
			out.put("refmsg", home.getString("refmsg"));
			out.put("pro_msg", home.getString("pro_msg"));
			out.put("distmsg", home.getString("distmsg"));
			out.put("disturl", s.getBaseUrl() + home.getString("disturl"));
			out.put("dist_true", home.getString("dist_true"));
			JSONObject u = req.user();
			if (u != null) {
				// the experience plan offers the trial money this user has left; the lottery is on until a prize is held
				int trialLeft = (int) PlanActs.trialLeft(s, u);
				if (tiy != null) {
					tiy.put("loan_money", Acts.thousands(trialLeft));
					tiy.put("loan_money_str", "体验金" + trialLeft + "元");
				}
				out.put("dist_true", s.store.find("plan_dist", "user_id", u.getIntValue("id")) == null ? "1" : "0");
				out.put("is_invest", u.getIntValue("is_invest"));
				out.put("is_plan_trial", u.getDoubleValue("money_trial_used") > 0 ? 1 : 0);
				out.put("is_old", u.getIntValue("is_old"));
				out.put("count_num", String.valueOf(unread(s.store, u)));
				out.put("idcardpassed", u.getIntValue("idcardpassed") == 1 ? "1" : "0");
				JSONObject bank = u.getJSONObject("user_bank");
				out.put("user_bank", bank == null ? new JSONArray() : bank);
				out.put("mobile", u.getString("mobile"));
				out.put("refurl", s.getBaseUrl() + "/pages/ref.html?u=" + u.getString("id"));
				out.put("refurl_app", s.getBaseUrl() + "/pages/ref.html?u=" + u.getString("id"));
			}
		});

		// the newest app version; the app compares it with its own and offers the download
		s.register("version", (req, out) -> {
			JSONObject v = s.store.obj("app_version");
			out.put("serverVersion", v.getIntValue("serverVersion"));
			out.put("forced_upgrade", v.getString("forced_upgrade"));
			out.put("android_upgrade", v.getString("android_upgrade"));
			out.put("filename", s.getBaseUrl() + v.getString("filename"));
		});

		// the platform's notices, newest first (the other articles are agreements, opened from their screens)
		s.register("article_list", (req, out) -> {
			JSONArray list = new JSONArray();
			JSONArray articles = s.store.list("articles");
			for (int i = articles.size() - 1; i >= 0; i--) {
				if (articles.getJSONObject(i).getIntValue("notice") == 1) {
					list.add(row(articles.getJSONObject(i), 1));
				}
			}
			out.put("list", list);
		});

		// an article's page, as the app's web view opens it: /wap/index.php?ctl=show_article_app&id=N[&dataapp=1]
		s.addContext("/wap/index.php", ex -> {
			String id = "";
			String query = ex.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("id=")) {
					id = pair.substring(3);
				}
			}
			JSONObject a;
			synchronized (s.store) {
				a = s.store.find("articles", "id", id);
			}
			byte[] body = (a == null ? "<html><body>文章不存在</body></html>"
					: "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.getString("title")
							+ "</title></head><body>" + a.getString("content") + "</body></html>")
					.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(a == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});

		// the user's messages: unread first, newest first within each
		s.register("uc_msg", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray unread = new JSONArray();
			JSONArray read = new JSONArray();
			JSONArray messages = s.store.list("messages");
			for (int i = messages.size() - 1; i >= 0; i--) {
				JSONObject m = messages.getJSONObject(i);
				if (m.getIntValue("user_id") == u.getIntValue("id")) {
					(m.getIntValue("is_read") == 0 ? unread : read).add(row(m, m.getIntValue("is_read")));
				}
			}
			unread.addAll(read);
			out.put("list", unread);
		});

		// one of the user's messages: marks it read and gives its page
		s.register("uc_msg_show", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONObject m = s.store.find("messages", "id", req.get("id"));
			if (m == null || m.getIntValue("user_id") != u.getIntValue("id")) {
				out.put("response_code", 0);
				out.put("show_err", "消息不存在");
				return;
			}
			m.put("is_read", 1);
			out.put("title", m.getString("title"));
			out.put("content", m.getString("content"));
		});
	}

	/** the number of the user's unread messages (data key `messages`) */
	public static int unread(Store store, JSONObject u) {
		int n = 0;
		JSONArray messages = store.list("messages");
		for (int i = 0; i < messages.size(); i++) {
			JSONObject m = messages.getJSONObject(i);
			if (m.getIntValue("user_id") == u.getIntValue("id") && m.getIntValue("is_read") == 0) {
				n++;
			}
		}
		return n;
	}

	/** a list row as Article_listActListModel2 reads it */
	private static JSONObject row(JSONObject a, int isState) {
		JSONObject r = new JSONObject(true);
		r.put("id", a.getString("id"));
		r.put("title", a.getString("title"));
		r.put("create_time", a.getString("create_time"));
		r.put("is_state", isState);
		return r;
	}
}
