/*
 * Part of the server stand-in (see StubServer): pay password, real-name, bank card, recharge, withdraw
 * and its fee, the money log, and the avatar upload. The payment gateway is stood in for too: a recharge
 * order waits unpaid until the gateway's notice (`baofoo_notify`, sent by the pay SDK's stand-in when it
 * answers paid) names its trade number; only then is the money added. Uploaded avatars are kept in
 * memory and served under /avatar/ from this server.
 */
package stubserver;

import static stubserver.Acts.money;
import static stubserver.Acts.refuse;
import static stubserver.Acts.round;
import static stubserver.Acts.time;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MoneyActs {

	/** 0.35% of the withdrawn part that was recharged and not invested */
	private static final double FEE_RATE = 0.0035;

	static void register(StubServer s) {
		Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();
		serveAvatars(s, avatars);

		s.register("save_pay_pwd", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			if (!req.get("mobile").equals(u.getString("mobile"))) {
				refuse(out, "手机号与帐号不符");
			} else if (!AccountActs.checkCode(s.store, req.get("mobile"), req.get("mobile_code"))) {
				refuse(out, "验证码错误");
			} else if (req.get("pay_pwd").isEmpty() || !req.get("pay_pwd").equals(req.get("pay_pwd_confirm"))) {
				refuse(out, "两次支付密码不一致!");
			} else {
				u.put("pay_pwd", req.get("pay_pwd"));
				out.put("show_err", "支付密码设置成功");
			}
		});

		s.register("uc_save_real_name", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			String idno = req.get("idno").toUpperCase();
			if (u.getIntValue("idcardpassed") == 1) {
				refuse(out, "您已经实名认证过");
			} else if (req.get("real_name").isEmpty()) {
				refuse(out, "请输入真实姓名");
			} else if (!isIdno(idno)) {
				refuse(out, "身份证号码不正确");
			} else if (s.store.find("users", "idno", idno) != null) {
				refuse(out, "该身份证号已被使用");
			} else {
				u.put("real_name", req.get("real_name"));
				u.put("idno", idno);
				u.put("idcardpassed", 1);
				RewardActs.reward(s, u, "实名");
				out.put("show_err", "实名认证成功");
			}
		});

		s.register("bank_list", (req, out) -> {
			JSONArray item = new JSONArray();
			for (Object o : s.store.list("banks")) {
				JSONObject b = (JSONObject) ((JSONObject) o).clone();
				b.put("img", s.getBaseUrl() + b.getString("img"));
				item.add(b);
			}
			out.put("item", item);
		});

		s.register("region_list", (req, out) -> {
			JSONArray item = new JSONArray();
			for (Object o : s.store.list("regions")) {
				if (((JSONObject) o).getString("pid").equals(req.get("pid"))) {
					item.add(o);
				}
			}
			out.put("item", item);
		});

		s.register("uc_add_bank", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u != null) {
				String err = bindCard(s, u, req);
				if (err != null) {
					refuse(out, err);
				} else {
					out.put("show_err", "绑定成功");
					out.put("user_bank", u.getJSONObject("user_bank")); // the card, as init gives it
				}
			}
		});

		s.register("uc_bank", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			JSONObject bank = u.getJSONObject("user_bank");
			if (bank != null) {
				JSONObject card = (JSONObject) bank.clone();
				card.put("real_name", u.getString("real_name"));
				item.add(card);
			}
			out.put("item", item);
		});

		s.register("uc_save_incharge", (req, out) -> {
			out.remove("show_err"); // the app reads a null show_err as success
			JSONObject u = req.requireUser(out);
			if (u == null) {
				out.put("pdata", pdata("0001", out.getString("show_err"), null));
				return;
			}
			double money = req.getDouble("money", 0);
			String err = null;
			if (money < 3) {
				err = "充值金额不能低于3元";
			} else if (req.get("bid").isEmpty()) {
				// a new card: the payer's name and ID must be the account's (and make it real-named)
				if (!isIdno(req.get("idno").toUpperCase()) || req.get("real_name").isEmpty()) {
					err = "姓名或身份证号不正确";
				} else if (u.getIntValue("idcardpassed") == 1 && !req.get("idno").equalsIgnoreCase(u.getString("idno"))) {
					err = "身份证号与实名信息不符";
				} else if (findBank(s, req.get("bankid")) == null || !req.get("bankcard").matches("\\d{16,19}")) {
					err = "银行卡信息不正确";
				}
			} else if (u.getJSONObject("user_bank") == null || !req.get("bid").equals(u.getJSONObject("user_bank").getString("id"))) {
				err = "银行卡不存在";
			}
			if (err != null) {
				refuse(out, err); // a refusal carries no payment data
				return;
			}
			JSONObject order = new JSONObject(true);
			order.put("id", s.store.nextId("incharge_orders"));
			order.put("user_id", u.getIntValue("id"));
			order.put("money", money);
			order.put("trade_no", "BF" + System.currentTimeMillis() + order.getIntValue("id"));
			order.put("is_paid", 0);
			if (req.get("bid").isEmpty()) {
				order.put("real_name", req.get("real_name"));
				order.put("idno", req.get("idno").toUpperCase());
				order.put("bankid", req.get("bankid"));
				order.put("bankcard", req.get("bankcard"));
			}
			s.store.list("incharge_orders").add(order);
			out.put("pdata", pdata("0000", "成功", order.getString("trade_no")));
		});

		// the payment gateway's notice that a trade was paid
		s.register("baofoo_notify", (req, out) -> {
			JSONObject order = s.store.find("incharge_orders", "trade_no", req.get("trade_no"));
			if (order == null || !"1".equals(req.get("result"))) {
				refuse(out, "订单不存在或未支付");
				return;
			}
			if (order.getIntValue("is_paid") == 1) {
				return;
			}
			order.put("is_paid", 1);
			JSONObject u = s.store.find("users", "id", order.getIntValue("user_id"));
			double money = order.getDoubleValue("money");
			u.put("money", round(u.getDoubleValue("money") + money));
			u.put("incharge_uninvested", round(u.getDoubleValue("incharge_uninvested") + money));
			if (order.containsKey("idno") && u.getIntValue("idcardpassed") != 1) {
				u.put("real_name", order.getString("real_name"));
				u.put("idno", order.getString("idno"));
				u.put("idcardpassed", 1);
				RewardActs.reward(s, u, "实名");
			}
			if (order.containsKey("bankcard") && u.getJSONObject("user_bank") == null) {
				u.put("user_bank", card(s, findBank(s, order.getString("bankid")), order.getString("bankcard"), null));
			}
			log(s, u, "充值", money, 0);
			RewardActs.reward(s, u, "充值");
		});

		s.register("uc_carry_money_fee", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u != null) {
				out.put("is_n", uninvested(u) > 0 ? 1 : 0);
				out.put("fee_rate", FEE_RATE);
			}
		});

		s.register("uc_save_carry", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			double amount = req.getDouble("amount", 0);
			String payPwd = u.getString("pay_pwd");
			if (payPwd == null || payPwd.isEmpty()) {
				refuse(out, "请先设置支付密码");
			} else if (!payPwd.equals(req.get("paypassword"))) {
				refuse(out, "支付密码错误");
			} else if (amount <= 0) {
				refuse(out, "请输入提现金额");
			} else if (amount > u.getDoubleValue("money")) {
				refuse(out, "提现金额超出可用余额");
			} else {
				String err = null;
				if (req.get("bid").isEmpty()) {
					err = bindCard(s, u, req);
				} else if (u.getJSONObject("user_bank") == null
						|| !req.get("bid").equals(u.getJSONObject("user_bank").getString("id"))) {
					err = "银行卡不存在";
				}
				if (err != null) {
					refuse(out, err);
					return;
				}
				double fee = round(Math.min(amount, uninvested(u)) * FEE_RATE);
				u.put("incharge_uninvested", round(uninvested(u) - Math.min(amount, uninvested(u))));
				u.put("money", round(u.getDoubleValue("money") - amount));
				u.put("lock_money", round(u.getDoubleValue("lock_money") + amount - fee));
				JSONObject carry = new JSONObject(true);
				carry.put("id", s.store.nextId("carry_orders"));
				carry.put("user_id", u.getIntValue("id"));
				carry.put("money", amount);
				carry.put("fee", fee);
				carry.put("bank", u.getJSONObject("user_bank"));
				s.store.list("carry_orders").add(carry);
				log(s, u, "提现申请", -(amount - fee), amount - fee);
				if (fee > 0) {
					log(s, u, "提现手续费", -fee, 0);
				}
				out.put("fee", money(fee));
				out.put("show_err", "提现申请已提交，手续费" + money(fee) + "元");
			}
		});

		s.register("uc_money_log", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			JSONArray logs = s.store.list("money_log");
			for (int i = logs.size() - 1; i >= 0; i--) {
				if (logs.getJSONObject(i).getIntValue("user_id") == u.getIntValue("id")) {
					item.add(logs.getJSONObject(i));
				}
			}
			out.put("item", item);
		});

		// the avatar file's bytes come Base64 in `avatar_file`; the login is in the query string
		s.register("user_upfile", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			byte[] bytes;
			try {
				bytes = Base64.getDecoder().decode(req.get("avatar_file"));
			} catch (IllegalArgumentException e) {
				bytes = new byte[0];
			}
			if (bytes.length == 0) {
				refuse(out, "请选择头像图片");
				return;
			}
			String path = "/avatar/" + u.getIntValue("id") + "_" + System.currentTimeMillis() + ".jpg";
			avatars.put(path, bytes);
			u.put("avatar", path);
			out.put("middle_url", s.getBaseUrl() + path);
		});
	}

	/** adds to the money log (the user's own, shown by uc_money_log) */
	public static void log(StubServer s, JSONObject u, String type, double money, double lockMoney) {
		JSONObject l = new JSONObject(true);
		l.put("id", s.store.nextId("money_log"));
		l.put("user_id", u.getIntValue("id"));
		l.put("log_info", type);
		l.put("money", money(money));
		l.put("lock_money", money(lockMoney));
		l.put("log_time", time(new Date()));
		s.store.list("money_log").add(l);
	}

	/** binds the request's new card (bankid, bankcard, bankzone, region_lv2..4) to a real-named user; an error or null */
	private static String bindCard(StubServer s, JSONObject u, Request req) {
		JSONObject bank = findBank(s, req.get("bankid"));
		if (u.getIntValue("idcardpassed") != 1) {
			return "请先进行实名认证";
		} else if (u.getJSONObject("user_bank") != null) {
			return "您已绑定银行卡";
		} else if (bank == null) {
			return "请选择银行";
		} else if (!req.get("bankcard").matches("\\d{16,19}")) {
			return "银行卡号不正确";
		} else if (req.get("region_lv4").isEmpty() && req.get("region_lv3").isEmpty()) {
			return "请选择开户地区";
		}
		JSONObject card = card(s, bank, req.get("bankcard"), req.get("bankzone"));
		card.put("region_lv2", req.get("region_lv2"));
		card.put("region_lv3", req.get("region_lv3"));
		card.put("region_lv4", req.get("region_lv4"));
		u.put("user_bank", card);
		return null;
	}

	/** a new card of `bank`, kept in `bank_cards` (its id is the `bid` the app sends) */
	private static JSONObject card(StubServer s, JSONObject bank, String bankcard, String bankzone) {
		JSONObject card = new JSONObject(true);
		card.put("id", String.valueOf(s.store.nextId("bank_cards")));
		card.put("bank_id", bank.getString("id"));
		card.put("bank_name", bank.getString("name"));
		card.put("bankcard", bankcard);
		card.put("bankzone", bankzone == null ? "" : bankzone);
		card.put("img", s.getBaseUrl() + bank.getString("img"));
		card.put("bk_msg", bank.getString("name") + " 单笔限额5万元");
		s.store.list("bank_cards").add(card);
		return card;
	}

	private static JSONObject findBank(StubServer s, String id) {
		return s.store.find("banks", "id", id);
	}

	/** what the user recharged and has not invested or withdrawn since (investing lowers the balance) */
	private static double uninvested(JSONObject u) {
		return Math.max(0, Math.min(u.getDoubleValue("incharge_uninvested"), u.getDoubleValue("money")));
	}

	/** 18 characters, the last the ISO 7064 MOD 11-2 check of the first 17 digits */
	static boolean isIdno(String idno) {
		if (!idno.matches("\\d{17}[0-9X]")) {
			return false;
		}
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idno.charAt(i) - '0') * w[i];
		}
		return "10X98765432".charAt(sum % 11) == idno.charAt(17);
	}

	private static String pdata(String code, String msg, String tradeNo) {
		JSONObject p = new JSONObject(true);
		p.put("retCode", code);
		p.put("retMsg", msg);
		p.put("tradeNo", tradeNo == null ? "" : tradeNo);
		return p.toJSONString();
	}

	/** uploaded avatars are served from memory: a context /avatar/ on the stand-in's own HTTP server */
	private static void serveAvatars(StubServer s, Map<String, byte[]> avatars) {
		s.addContext("/avatar/", ex -> {
			byte[] body = avatars.get(ex.getRequestURI().getPath());
			if (body == null) {
				ex.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", "image/jpeg");
				ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
				OutputStream os = ex.getResponseBody();
				os.write(body);
				os.close();
			}
			ex.close();
		});
	}
}
