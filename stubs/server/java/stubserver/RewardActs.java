/*
 * Part of the server stand-in (see StubServer): red packets and rate-up coupons, the tasks that earn
 * red packets and the newbie gift pack, points with the daily sign-in, the points mall with delivery
 * addresses, and the borrower's side: the borrow application, the loan center and repayment.
 */
package stubserver;

import static stubserver.Acts.money;
import static stubserver.Acts.refuse;
import static stubserver.Acts.round;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class RewardActs {

	private static final int PAGE_SIZE = 10;

	static void register(StubServer s) {
		Store st = s.store;

		// red packets held (exp: 0 used, 1 unused, 2 expired) and the log of their use
		s.register("user_pro_log", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			JSONArray log = new JSONArray();
			double sum = 0;
			for (JSONObject p : mine(st, "user_red_packets", u)) {
				String exp = p.getIntValue("used") == 1 ? "0" : today().toString().compareTo(p.getString("date")) > 0 ? "2" : "1";
				JSONObject o = new JSONObject(true);
				o.put("id", p.getString("id"));
				o.put("bonus_initial", money(p.getDoubleValue("money")));
				o.put("createtime", p.getString("createtime"));
				o.put("date", p.getString("date"));
				o.put("remark", p.getString("remark"));
				o.put("exp", exp);
				item.add(o);
				if ("1".equals(exp)) {
					sum += p.getDoubleValue("money");
				} else if ("0".equals(exp)) {
					JSONObject l = new JSONObject(true);
					l.put("money_pro", money(p.getDoubleValue("money")));
					l.put("log_info", str(p.getString("used_info"), "投资使用红包"));
					l.put("log_time", str(p.getString("used_time"), ""));
					log.add(l);
				}
			}
			int page = req.getInt("page", 1);
			out.put("item", page(item, page));
			out.put("item_log", page(log, page));
			out.put("bonusum", money(sum));
		});

		// coupons usable in a purchase
		s.register("user_coupon", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			for (JSONObject c : mine(st, "user_coupons", u)) {
				if ("1".equals(couponExp(c))) {
					JSONObject o = new JSONObject(true);
					o.put("id", c.getString("id"));
					o.put("remark", c.getString("remark"));
					o.put("num", "加息" + c.getString("rate") + "%");
					item.add(o);
				}
			}
			out.put("item", item);
		});

		// all the user's coupons (exp: 0 expired, 1 unused, 2 used)
		s.register("user_coupon_log", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			for (JSONObject c : mine(st, "user_coupons", u)) {
				String exp = couponExp(c);
				JSONObject o = new JSONObject(true);
				o.put("id", c.getString("id"));
				o.put("user_id", c.getString("user_id"));
				o.put("intratec", c.getString("rate"));
				o.put("date", c.getString("date"));
				o.put("createtime", c.getString("createtime"));
				o.put("is_effect", "1".equals(exp) ? "1" : "0");
				o.put("is_expired", "0".equals(exp) ? "1" : "0");
				o.put("remark", c.getString("remark"));
				o.put("exp", exp);
				item.add(o);
			}
			out.put("item", page(item, req.getInt("page", 1)));
		});

		// the tasks that earn red packets, and whether this user has done them
		s.register("user_pro", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			JSONArray tasks = st.list("reward_tasks");
			for (int i = 0; i < tasks.size(); i++) {
				JSONObject t = tasks.getJSONObject(i);
				int done = taskDone(s, u, t.getString("mark")) ? 1 : 0;
				JSONObject o = new JSONObject(true);
				o.put("img", s.getBaseUrl() + t.getString("img"));
				o.put("title", t.getString("title"));
				o.put("money", t.getIntValue("money"));
				o.put("num", t.getIntValue("money"));
				o.put("msg", t.getString("msg"));
				o.put("mark", t.getString("mark"));
				o.put("is_effect", done);
				o.put("is_eff", done);
				item.add(o);
			}
			out.put("item", item);
			// the older screen's five flags: register, WeChat, Weibo, refer, invest
			String[] old = { "注册", "微信", "微博", "推荐注册", "投资" };
			for (int i = 0; i < old.length; i++) {
				out.put("is_effect_" + (i + 1), taskDone(s, u, old[i]) ? "1" : "0");
			}
		});

		// the newbie gift pack: trial money, register, real-name, recharge, invest (is_eff 0 = not yet claimed)
		s.register("user_collect", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONObject pack = st.obj("gift_pack");
			JSONArray items = pack.getJSONArray("items");
			JSONArray item = new JSONArray();
			for (int i = 0; i < items.size(); i++) {
				JSONObject g = items.getJSONObject(i);
				JSONObject o = new JSONObject(true);
				o.put("money", g.getIntValue("money"));
				o.put("msg", g.getString("msg"));
				o.put("is_eff", g.getString("mark") == null || taskDone(s, u, g.getString("mark")) ? 1 : 0);
				item.add(o);
			}
			out.put("item", item);
			for (int i = 1; i <= 5; i++) {
				out.put("pro_msg" + i, pack.getString("pro_msg" + i));
			}
		});

		// points and the points log
		s.register("signin", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			List<JSONObject> log = mine(st, "score_log", u);
			for (int i = log.size() - 1; i >= 0; i--) {
				item.add(log.get(i));
			}
			out.put("score", String.valueOf(u.getIntValue("score")));
			out.put("item", page(item, req.getInt("page", 1)));
			out.put("num", String.valueOf(streak(st, u, today().minusDays(signedOn(st, u, today()) ? 0 : 1))));
			out.put("t_sign_in", signedOn(st, u, today()) ? "1" : "0");
		});

		// today's sign-in: once a day, the day's points grow with the consecutive days
		s.register("signin_bid", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			if (signedOn(st, u, today())) {
				refuse(out, "今天已经签到过了");
				return;
			}
			JSONObject sign = new JSONObject(true);
			sign.put("user_id", u.getIntValue("id"));
			sign.put("date", today().toString());
			st.list("signins").add(sign);
			int days = streak(st, u, today());
			JSONArray scores = st.obj("signin_rule").getJSONArray("scores");
			int score = scores.getIntValue(Math.min(days, scores.size()) - 1);
			u.put("score", u.getIntValue("score") + score);
			scoreLog(st, u, "连续签到" + days + "天", "+" + score, "1");
			out.put("score", String.valueOf(u.getIntValue("score")));
			out.put("num", String.valueOf(days));
			out.put("show_err", "签到成功，获得" + score + "积分");
		});

		// the sign-in record: runs of consecutive days, the latest first
		s.register("signin_log", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			List<String> dates = new ArrayList<String>();
			for (JSONObject d : mine(st, "signins", u)) {
				dates.add(d.getString("date"));
			}
			dates.sort(null);
			JSONArray runs = new JSONArray();
			JSONObject run = null;
			LocalDate last = null;
			for (String d : dates) {
				LocalDate day = LocalDate.parse(d);
				if (run == null || !day.equals(last.plusDays(1))) {
					run = new JSONObject(true);
					run.put("num", "0");
					runs.add(0, run);
				}
				int n = run.getIntValue("num") + 1;
				JSONObject o = new JSONObject();
				o.put("create_time_ymd", d);
				run.put(String.valueOf(n), o);
				run.put("num", String.valueOf(n));
				last = day;
			}
			out.put("jiluval", page(runs, req.getInt("page", 1)));
		});

		// the points mall's goods and the user's delivery addresses
		s.register("score", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			JSONArray goods = st.list("score_goods");
			for (int i = 0; i < goods.size(); i++) {
				JSONObject g = goods.getJSONObject(i);
				JSONObject o = new JSONObject(true);
				o.put("id", g.getString("id"));
				o.put("img", s.getBaseUrl() + g.getString("img"));
				o.put("name", g.getString("name"));
				o.put("score", g.getString("score"));
				o.put("max_bought_format", g.getString("stock"));
				o.put("expdate", g.getString("expdate"));
				o.put("description", g.getString("description"));
				o.put("is_delivery", g.getString("is_delivery"));
				item.add(o);
			}
			out.put("item", item);
			JSONArray addr = new JSONArray();
			for (JSONObject a : mine(st, "user_addresses", u)) {
				JSONObject o = new JSONObject(true);
				o.put("address", a.getString("address"));
				o.put("name", a.getString("name"));
				o.put("phone", a.getString("phone"));
				o.put("id", a.getString("id"));
				addr.add(o);
			}
			out.put("address_info", addr);
		});

		// exchange points for goods: points and stock checked and taken; a new address is saved
		s.register("score_dobid", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONObject g = st.find("score_goods", "id", req.get("goods_id"));
			int number = req.getInt("number", 1);
			if (g == null || number < 1) {
				refuse(out, "商品不存在");
				return;
			}
			int need = g.getIntValue("score") * number;
			boolean delivery = "1".equals(g.getString("is_delivery"));
			boolean newAddr = "1".equals(req.get("add_addr"));
			JSONObject addr = newAddr ? null : st.find("user_addresses", "id", req.get("address_id"));
			if (g.getIntValue("stock") < number) {
				refuse(out, "库存不足");
			} else if (u.getIntValue("score") < need) {
				refuse(out, "积分不足，兑换需要" + need + "积分");
			} else if (delivery && newAddr
					&& (req.get("user_name").isEmpty() || req.get("user_phone").isEmpty() || req.get("user_address").isEmpty())) {
				refuse(out, "请填写收货人、电话和地址");
			} else if (delivery && !newAddr && (addr == null || addr.getIntValue("user_id") != u.getIntValue("id"))) {
				refuse(out, "请选择收货地址");
			} else {
				if (delivery && newAddr) {
					addr = new JSONObject(true);
					addr.put("id", st.nextId("user_addresses"));
					addr.put("user_id", u.getIntValue("id"));
					addr.put("name", req.get("user_name"));
					addr.put("phone", req.get("user_phone"));
					addr.put("address", req.get("user_address"));
					st.list("user_addresses").add(addr);
				}
				g.put("stock", g.getIntValue("stock") - number);
				u.put("score", u.getIntValue("score") - need);
				scoreLog(st, u, "兑换" + g.getString("name"), "-" + need, "0");
				JSONObject order = new JSONObject(true);
				order.put("id", st.nextId("score_orders"));
				order.put("user_id", u.getIntValue("id"));
				order.put("goods_id", g.getIntValue("id"));
				order.put("number", number);
				order.put("score", need);
				order.put("address_id", addr == null ? 0 : addr.getIntValue("id"));
				order.put("create_time", today().toString());
				st.list("score_orders").add(order);
				out.put("show_err", "兑换成功");
			}
		});

		// the borrow application (no login needed)
		s.register("info_borrow_doto", (req, out) -> {
			if (req.get("n_name").isEmpty() || req.get("mobile").isEmpty() || req.getDouble("money", 0) <= 0) {
				refuse(out, "请填写姓名、手机号和借款金额");
				return;
			}
			JSONObject a = new JSONObject(true);
			a.put("id", st.nextId("borrow_applications"));
			a.put("n_name", req.get("n_name"));
			a.put("mobile", req.get("mobile"));
			a.put("money", req.getDouble("money", 0));
			a.put("n_city_id", req.get("n_city_id"));
			a.put("source", req.get("source"));
			a.put("create_time", today().toString());
			st.list("borrow_applications").add(a);
			out.put("show_err", "借款申请已提交，我们会尽快与您联系");
		});

		// the loan center: the user's own loans (LoanActs' `deals`), those still raising money and those being repaid
		s.register("uc_borrow_list", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			for (JSONObject d : mine(st, "deals", u)) {
				item.add(LoanActs.dealView(s, d));
			}
			out.put("item", item);
		});

		// a loan and its instalments, paid and unpaid
		s.register("uc_quick_refund", (req, out) -> {
			JSONObject u = req.requireUser(out);
			JSONObject d = u == null ? null : deal(st, u, req.get("id"), out);
			if (d == null) {
				return;
			}
			double paid = 0, remain = 0;
			JSONArray list = new JSONArray();
			JSONArray loans = LoanActs.instalments(d);
			for (int i = 0; i < loans.size(); i++) {
				JSONObject l = loans.getJSONObject(i);
				double all = all(l);
				boolean repaid = l.getIntValue("has_repay") == 1;
				if (repaid) {
					paid += all;
				} else {
					remain += all;
				}
				JSONObject o = new JSONObject(true);
				o.put("l_key", String.valueOf(i));
				o.put("has_repay", repaid ? "1" : "0");
				o.put("repay_day_format", l.getString("repay_day"));
				o.put("month_repay_money_format", "¥" + money(l.getDoubleValue("repay_money")));
				o.put("month_manage_money_format", "¥" + money(l.getDoubleValue("manage_money")));
				o.put("impose_money_format", "¥" + money(l.getDoubleValue("impose_money")));
				o.put("month_need_all_repay_money", money(all));
				o.put("month_need_all_repay_money_format", "¥" + money(all));
				o.put("month_has_repay_money_all_format", "¥" + money(repaid ? all : 0));
				list.add(o);
			}
			JSONObject deal = new JSONObject(true);
			deal.put("id", d.getString("id"));
			deal.put("name", d.getString("name"));
			deal.put("borrow_amount_format", "¥" + money(d.getDoubleValue("borrow_amount")));
			deal.put("rate", d.getString("rate"));
			deal.put("annual_income", d.getString("rate"));
			deal.put("repay_time", d.getString("repay_time"));
			deal.put("repay_money_format", "¥" + money(paid));
			deal.put("need_remain_repay_money_format", "¥" + money(remain));
			out.put("deal", deal);
			out.put("loan_list", page(list, req.getInt("page", 1)));
		});

		// repay the next instalment (`ids` = how many are repaid already) from the balance
		s.register("uc_do_quick_refund", (req, out) -> {
			JSONObject u = req.requireUser(out);
			JSONObject d = u == null ? null : deal(st, u, req.get("id"), out);
			if (d == null) {
				return;
			}
			JSONArray loans = LoanActs.instalments(d);
			int index = req.getInt("ids", -1);
			JSONObject l = index >= 0 && index < loans.size() ? loans.getJSONObject(index) : null;
			if (!PlanActs.payPwdOk(u, req.get("paypassword"))) {
				refuse(out, "支付密码错误");
			} else if (l == null || l.getIntValue("has_repay") == 1 || (index > 0 && loans.getJSONObject(index - 1).getIntValue("has_repay") != 1)) {
				refuse(out, "还款数据已变化，请刷新后再试");
			} else if (u.getDoubleValue("money") < all(l)) {
				refuse(out, "余额不足，请先充值");
			} else {
				double money = all(l);
				u.put("money", round(u.getDoubleValue("money") - money));
				l.put("has_repay", 1);
				l.put("true_repay_time", today().toString());
				MoneyActs.log(s, u, "偿还借款：" + d.getString("name") + " 第" + (index + 1) + "期", -money, 0);
				out.put("show_err", "还款成功");
			}
		});
	}

	/** whether the user has done the task `mark`: the user holds its red packet */
	static boolean taskDone(StubServer s, JSONObject u, String mark) {
		for (JSONObject p : mine(s.store, "user_red_packets", u)) {
			if (mark.equals(p.getString("mark"))) {
				return true;
			}
		}
		return false;
	}

	/** the task `mark` of `reward_tasks` is completed: the user receives its red packet, once */
	static void reward(StubServer s, JSONObject u, String mark) {
		if (taskDone(s, u, mark)) {
			return;
		}
		JSONObject t = s.store.find("reward_tasks", "mark", mark);
		JSONObject p = new JSONObject(true);
		p.put("id", s.store.nextId("user_red_packets"));
		p.put("user_id", u.getIntValue("id"));
		p.put("money", t.getIntValue("money"));
		p.put("remark", t.getString("remark"));
		p.put("mark", mark);
		p.put("createtime", today().toString());
		p.put("date", today().plusYears(1).toString());
		p.put("used", 0);
		s.store.list("user_red_packets").add(p);
	}

	/** the user invested: no longer a new investor, and the first investment's red packet is given */
	static void invested(StubServer s, JSONObject u) {
		u.put("is_invest", 1);
		reward(s, u, "投资");
	}

	/** the user's loan `id`, or null with the refusal put in `out` */
	private static JSONObject deal(Store st, JSONObject u, String id, JSONObject out) {
		JSONObject d = st.find("deals", "id", id);
		if (d == null || d.getIntValue("user_id") != u.getIntValue("id")) {
			refuse(out, "借款不存在");
			return null;
		}
		return d;
	}

	/** what an instalment costs: principal and interest, management fee, overdue fee */
	private static double all(JSONObject l) {
		return round(l.getDoubleValue("repay_money") + l.getDoubleValue("manage_money")
				+ l.getDoubleValue("impose_money"));
	}

	private static boolean signedOn(Store st, JSONObject u, LocalDate day) {
		for (JSONObject d : mine(st, "signins", u)) {
			if (day.toString().equals(d.getString("date"))) {
				return true;
			}
		}
		return false;
	}

	/** consecutive days signed in, ending on `day` */
	private static int streak(Store st, JSONObject u, LocalDate day) {
		int n = 0;
		while (signedOn(st, u, day.minusDays(n))) {
			n++;
		}
		return n;
	}

	private static void scoreLog(Store st, JSONObject u, String memo, String score, String signIn) {
		JSONObject l = new JSONObject(true);
		l.put("user_id", u.getIntValue("id"));
		l.put("memo", memo);
		l.put("score", score);
		l.put("create_time_ymd", today().toString());
		l.put("t_sign_in", signIn);
		st.list("score_log").add(l);
	}

	/** coupon state: 0 expired, 1 unused, 2 used */
	private static String couponExp(JSONObject c) {
		return c.getIntValue("used") == 1 ? "2" : today().toString().compareTo(c.getString("date")) > 0 ? "0" : "1";
	}

	private static List<JSONObject> mine(Store st, String key, JSONObject u) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		JSONArray a = st.list(key);
		for (int i = 0; i < a.size(); i++) {
			if (a.getJSONObject(i).getIntValue("user_id") == u.getIntValue("id")) {
				r.add(a.getJSONObject(i));
			}
		}
		return r;
	}

	private static JSONArray page(JSONArray all, int page) {
		JSONArray r = new JSONArray();
		for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < all.size() && r.size() < PAGE_SIZE; i++) {
			r.add(all.get(i));
		}
		return r;
	}

	private static LocalDate today() {
		return LocalDate.now();
	}

	private static String str(String v, String def) {
		return v == null || v.isEmpty() ? def : v;
	}
}
