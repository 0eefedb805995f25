/*
 * Part of the server stand-in (see StubServer): log in, the account overview, register, the SMS code
 * send and the login password reset. The SMS gateway is stood in for too: a code sent is kept per
 * mobile (in `sms_codes`) and printed to stdout instead of being texted.
 */
package stubserver;

import static stubserver.Acts.money;
import static stubserver.Acts.refuse;

import java.util.Random;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AccountActs {

	private static final Random RANDOM = new Random();

	static void register(StubServer s) {
		s.register("login", (req, out) -> {
			JSONObject u = s.store.findUser(req.get("email"));
			if (u == null) {
				refuse(out, "该帐号不存在");
			} else if (!u.getString("pwd").equals(req.get("pwd"))) {
				refuse(out, "密码错误");
			} else {
				putUser(s, out, u);
			}
		});

		s.register("uc_center", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			// Total money sums available, locked and loaned amounts while money_app is only the
			// available part: money 100, lock_money 20, load_money 30 give "150.00" and "100.00";
			// absent keys count as 0.
			double money = u.getDoubleValue("money");
			out.put("user_name", u.getString("user_name"));
			out.put("mobile", u.getString("mobile"));
			out.put("money", money(money + u.getDoubleValue("lock_money") + u.getDoubleValue("load_money")));
			out.put("money_app", money(money));
			out.put("load_earnings", money(u.getDoubleValue("load_earnings")));
			out.put("load_money", money(u.getDoubleValue("load_money")));
			out.put("is_effect", "1");
			out.put("idcardpassed", u.getIntValue("idcardpassed") == 1 ? "1" : "0");
			out.put("real_name", str(u.getString("real_name")));
			out.put("idno", str(u.getString("idno")));
			JSONObject bank = u.getJSONObject("user_bank");
			// Without a bound bank the app gets an empty array and bank "0", not null.
			out.put("user_bank", bank == null ? new JSONArray() : bank);
			out.put("bank", bank == null ? "0" : "1");
			out.put("middle_url", avatarUrl(s, u));
			out.put("chref", s.getBaseUrl() + "/pages/withdraw_explain.html");
			int unread = 0;
			JSONArray messages = s.store.list("messages");
			for (int i = 0; i < messages.size(); i++) {
				JSONObject m = messages.getJSONObject(i);
				if (m.getIntValue("user_id") == u.getIntValue("id") && m.getIntValue("is_read") == 0) {
					unread++;
				}
			}
			out.put("count_num", unread);
		});

		StubServer.Act sendCode = (req, out) -> {
			String mobile = req.get("mobile");
			if (!mobile.matches("1\\d{10}")) {
				refuse(out, "手机号格式不正确");
				return;
			}
			// Zero-padded to six digits: nextInt giving 4217 yields "004217".
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			// A new send overwrites the earlier code for that mobile, so only the latest one
			// matches.
			s.store.obj("sms_codes").put(mobile, code);
			System.out.println("[SMS stand-in] " + req.get("act") + " " + mobile + ": " + code);
		};
		s.register("send_register_code", sendCode);
		s.register("send_reset_pwd_code", sendCode);

		s.register("register", (req, out) -> {
			String mobile = req.get("mobile");
			if (s.store.findUser(mobile) != null) {
				refuse(out, "该手机号已注册");
			} else if (!checkCode(s.store, mobile, req.get("mobile_code"))) {
				refuse(out, "验证码错误");
			} else if (req.get("user_pwd").isEmpty()) {
				refuse(out, "密码不能为空");
			} else {
				JSONObject u = new JSONObject(true);
				u.put("id", s.store.nextId("users"));
				u.put("user_name", mobile);
				u.put("mobile", mobile);
				u.put("pwd", req.get("user_pwd"));
				u.put("money", 0);
				u.put("is_old", 1); // registered now, so within the new-user events
				s.store.list("users").add(u);
				// putUser runs after the reward, so any money the reward puts on u shows in the
				// answer.
				RewardActs.reward(s, u, "注册");
				putUser(s, out, u);
			}
		});

		s.register("save_reset_pwd", (req, out) -> {
			String mobile = req.get("mobile");
			JSONObject u = s.store.find("users", "mobile", mobile);
			if (u == null) {
				refuse(out, "该手机号未注册");
			} else if (!checkCode(s.store, mobile, req.get("mobile_code"))) {
				refuse(out, "验证码错误");
			} else if (req.get("user_pwd").isEmpty() || !req.get("user_pwd").equals(req.get("user_pwd_confirm"))) {
				refuse(out, "两次密码不一致");
			} else {
				u.put("pwd", req.get("user_pwd"));
				// The success message travels in show_err.
				out.put("show_err", "密码修改成功");
			}
		});
	}

	/** whether `code` is the one last sent to `mobile`; a matching code is used up */
	public static boolean checkCode(Store store, String mobile, String code) {
		JSONObject codes = store.obj("sms_codes");
		// An empty code never matches, and a mobile with no stored code gives null, which also
		// fails.
		if (code.isEmpty() || !code.equals(codes.getString(mobile))) {
			return false;
		}
		// Removing the code makes it single-use.
		codes.remove(mobile);
		return true;
	}

	/** the fields the app's LoginActModel / RegisterActModel read */
	private static void putUser(StubServer s, JSONObject out, JSONObject u) {
		double money = u.getDoubleValue("money");
		out.put("id", u.getString("id"));
		out.put("user_name", u.getString("user_name"));
		out.put("user_money", money(money));
		// For example 12.5 gives "¥12.50".
		out.put("user_money_format", "¥" + money(money));
		out.put("user_avatar", avatarUrl(s, u));
		out.put("is_invest", u.getIntValue("is_invest") == 1 ? "1" : "0");
	}

	private static String avatarUrl(StubServer s, JSONObject u) {
		String avatar = u.getString("avatar");
		// The stored avatar is a path joined to the base URL; a missing or empty one gives ""
		// rather than a URL.
		return avatar == null || avatar.isEmpty() ? "" : s.getBaseUrl() + avatar;
	}

	private static String str(String v) {
		return v == null ? "" : v;
	}
}
