/*
 * Part of the server stand-in (see StubServer): the platform's plans ("帮计划", data key `plans`, the new-style
 * plans' terms and amount tiers in `plan_terms`), buying a plan (`plan_dobid`, with a red packet from
 * `user_red_packets` and a rate-up coupon from `user_coupons`, both used once, as RewardActs lists them;
 * purchases kept in `plan_bids`),
 * the experience plan paid with trial money, appointment bids on the loans of `deals` that take them (kept with
 * the other bids on loans, in `loan_bids`: `uc_yubiao`, `uc_yubiao_doto`) and the
 * lottery prize (`api_dist`, once per user, kept in `plan_dist`).
 */
package stubserver;

import static stubserver.Acts.day;
import static stubserver.Acts.money;
import static stubserver.Acts.refuse;
import static stubserver.Acts.round;
import static stubserver.Acts.thousands;
import static stubserver.Acts.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PlanActs {

	private static final int PAGE_SIZE = 5;

	static void register(StubServer s) {
		s.register("plans_rev", (req, out) -> {
			boolean noZcb = "1".equals(req.get("nozcb"));
			JSONArray all = new JSONArray();
			for (Object o : s.store.list("plans")) {
				JSONObject p = (JSONObject) o;
				if (p.getIntValue("is_trial") == 1 || (noZcb && p.getIntValue("zcbstatue") == 1)) {
					continue;
				}
				all.add(p);
			}
			JSONArray item = new JSONArray();
			for (Object p : pageOut(out, all, req.getInt("page", 1))) {
				item.add(view(s, (JSONObject) p));
			}
			out.put("item", item);
			JSONObject terms = s.store.obj("plan_terms");
			out.put("mmdef", terms.getJSONObject("mmdef"));
		});

		s.register("plan_dobid", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONObject p = s.store.find("plans", "id", req.get("id"));
			double money = req.getDouble("bid_money", 0);
			if (p == null) {
				refuse(out, "计划不存在");
			} else if (!payPwdOk(u, req.get("bid_paypassword"))) {
				refuse(out, "支付密码错误");
			} else if (p.getIntValue("is_trial") == 1) {
				trialBid(s, u, p, money, out);
			} else {
				planBid(s, req, u, p, money, out);
			}
		});

		s.register("uc_plan_trial", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			double earned = 0;
			String today = day(new Date());
			for (Object o : userBids(s, u)) {
				JSONObject b = (JSONObject) o;
				if (b.getIntValue("is_trial") == 1 && b.getString("repay_date").compareTo(today) <= 0) {
					earned += b.getDoubleValue("income");
				}
			}
			out.put("money_trial", (int) trialGranted(s, u));
			out.put("money_trial_used", (int) u.getDoubleValue("money_trial_used"));
			out.put("money_trial_total", money(earned));
			out.put("money_trial_surplus", (int) trialLeft(s, u));
		});

		s.register("uc_yubiao", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray all = new JSONArray();
			for (Object o : s.store.list("deals")) {
				JSONObject d = (JSONObject) o;
				if ("1".equals(d.getString("is_yuebiao")) && LoanActs.openDeal(d)) {
					all.add(d);
				}
			}
			JSONArray item = new JSONArray();
			for (Object o : pageOut(out, all, req.getInt("page", 1))) {
				JSONObject d = (JSONObject) o;
				JSONObject row = new JSONObject(true);
				row.put("id", d.getString("id"));
				row.put("name", d.getString("name"));
				row.put("rate", d.getString("rate"));
				row.put("annual_income", d.getString("rate"));
				row.put("repay_time", d.getString("repay_time"));
				row.put("borrow_amount_app", thousands(d.getDoubleValue("borrow_amount")) + "元");
				row.put("progress_point", LoanActs.dealProgress(d));
				row.put("remain_time_format", d.getString("remain_time_format"));
				row.put("investment_minimum", d.getString("min_loan_money"));
				row.put("investment_multiple", d.getString("investment_multiple"));
				row.put("yb_rate", d.getString("yb_rate"));
				item.add(row);
			}
			out.put("money", money(u.getDoubleValue("money")));
			out.put("item", item);
		});

		s.register("uc_yubiao_doto", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONObject d = s.store.find("deals", "id", req.get("id"));
			double money = req.getDouble("bid_money", 0);
			JSONObject packet = usable(s, u, "user_red_packets", req.get("pro_id"));
			double packetMoney = packet == null ? 0 : packet.getDoubleValue("money");
			if (d == null || !"1".equals(d.getString("is_yuebiao"))) {
				refuse(out, "该标不可预约");
			} else if (!payPwdOk(u, req.get("bid_paypassword"))) {
				refuse(out, "支付密码错误");
			} else if (!LoanActs.openDeal(d)) {
				refuse(out, "当前标不可投!");
			} else if (d.getIntValue("user_id") == u.getIntValue("id")) {
				refuse(out, "您不能给自己投标!");
			} else if (money <= 0 || money < d.getDoubleValue("min_loan_money")) {
				refuse(out, "预约金额不能小于" + d.getString("min_loan_money") + "元");
			} else if (money % d.getDoubleValue("investment_multiple") != 0) {
				refuse(out, "预约金额必须是" + d.getString("investment_multiple") + "的整数倍");
			} else if (money > d.getDoubleValue("need_money")) {
				refuse(out, "预约金额不能大于剩余可投金额");
			} else if (payError(u, req.get("pro_id"), packet, money) != null) {
				refuse(out, payError(u, req.get("pro_id"), packet, money));
			} else {
				double reward = round(money / 100 * d.getDoubleValue("yb_rate"));
				double cost = money - packetMoney - reward;
				u.put("money", round(u.getDoubleValue("money") - cost));
				u.put("load_money", round(u.getDoubleValue("load_money") + money));
				d.put("need_money", round(d.getDoubleValue("need_money") - money));
				d.put("progress_point", LoanActs.dealProgress(d));
				if (d.getDoubleValue("need_money") <= 0) {
					d.put("deal_status", "2");
				}
				RewardActs.invested(s, u);
				if (packet != null) {
					usePacket(packet, "预约投标使用红包");
				}
				JSONObject bid = new JSONObject(true);
				bid.put("id", s.store.nextId("loan_bids"));
				bid.put("user_id", u.getIntValue("id"));
				bid.put("user_name", u.getString("user_name"));
				bid.put("deal_id", d.getString("id"));
				bid.put("money", money);
				bid.put("create_time", time(new Date()));
				bid.put("yb_reward", reward);
				bid.put("red_packet_id", packet == null ? "0" : packet.getString("id"));
				s.store.list("loan_bids").add(bid);
				MoneyActs.log(s, u, "预约投标", -(money - packetMoney), 0);
				if (reward > 0) {
					MoneyActs.log(s, u, "约标奖励", reward, 0);
				}
				out.put("show_err", "预约成功,获得奖励" + money(reward) + "元");
			}
		});

		s.register("api_dist", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			if (s.store.find("plan_dist", "user_id", u.getIntValue("id")) != null) {
				refuse(out, "您已领取过该奖品");
			} else if (!req.get("mobile").matches("1\\d{10}")) {
				refuse(out, "手机号码不正确");
			} else {
				JSONObject d = new JSONObject(true);
				d.put("user_id", u.getIntValue("id"));
				d.put("mobile", req.get("mobile"));
				d.put("prize", s.store.obj("plan_terms").getString("dist_prize"));
				d.put("create_time", time(new Date()));
				s.store.list("plan_dist").add(d);
				out.put("show_err", d.getString("prize") + "将充值到" + req.get("mobile"));
			}
		});
	}

	/** a plan bought with money: the checks, then the money moved and the purchase kept */
	private static void planBid(StubServer s, Request req, JSONObject u, JSONObject p, double money, JSONObject out) {
		JSONObject packet = usable(s, u, "user_red_packets", req.get("pro_id"));
		double packetMoney = packet == null ? 0 : packet.getDoubleValue("money");
		JSONObject coupon = usable(s, u, "user_coupons", req.get("coupon"));
		double multiple = p.getDoubleValue("multiple");
		JSONObject term = null;
		if (p.getIntValue("mid") == 1) {
			for (Object o : terms(s, p, "mdata")) {
				if (((JSONObject) o).getString("time").equals(req.get("closedate"))) {
					term = (JSONObject) o;
				}
			}
		}
		if (!open(p)) {
			refuse(out, "该计划已售罄");
		} else if (money <= 0) {
			refuse(out, "请输入投资金额");
		} else if (money < p.getDoubleValue("min_loan_money")) {
			refuse(out, "投资金额不能小于" + p.getString("min_loan_money") + "元");
		} else if (multiple > 0 && money % multiple != 0) {
			refuse(out, "投资金额必须是" + p.getString("multiple") + "的整数倍");
		} else if (money > p.getDoubleValue("need_money")) {
			refuse(out, "投资金额不能大于剩余金额");
		} else if (p.getIntValue("mid") == 1 && (term == null
				|| term.getIntValue("1".equals(req.get("is_income")) ? "flag_erery" : "flag_one") != 1)) {
			refuse(out, "请选择其他投资期限");
		} else if (isSet(req.get("coupon")) && coupon == null) {
			refuse(out, "活动券不可用");
		} else if (payError(u, req.get("pro_id"), packet, money) != null) {
			refuse(out, payError(u, req.get("pro_id"), packet, money));
		} else {
			double cost = money - packetMoney;
			u.put("money", round(u.getDoubleValue("money") - cost));
			u.put("load_money", round(u.getDoubleValue("load_money") + money));
			p.put("need_money", round(p.getDoubleValue("need_money") - money));
			if (p.getDoubleValue("need_money") <= 0) {
				p.put("plan_status", "2");
			}
			if (packet != null) {
				usePacket(packet, "投资" + p.getString("titlename") + "使用红包");
			}
			if (coupon != null) {
				coupon.put("used", 1);
			}
			RewardActs.invested(s, u);
			JSONObject bid = new JSONObject(true);
			bid.put("id", s.store.nextId("plan_bids"));
			bid.put("user_id", u.getIntValue("id"));
			bid.put("plan_id", p.getString("id"));
			bid.put("money", money);
			bid.put("closedate", term != null ? term.getString("time") : p.getString("closedate"));
			String rate = term != null ? term.getString("1".equals(req.get("is_income")) ? "maxrate_2" : "maxrate")
					: p.getString("proceeds_rate_yuan");
			// a rate-up coupon raises the purchase's rate by its own
			bid.put("rate", coupon == null ? rate : money(Double.parseDouble(rate) + coupon.getDoubleValue("rate")));
			bid.put("is_income", req.getInt("is_income", 0));
			bid.put("plid", req.get("plid"));
			bid.put("red_packet_id", packet == null ? "0" : packet.getString("id"));
			bid.put("coupon_id", coupon == null ? "0" : coupon.getString("id"));
			bid.put("create_time", time(new Date()));
			s.store.list("plan_bids").add(bid);
			MoneyActs.log(s, u, "投资" + p.getString("titlename"), -cost, 0);
			out.put("show_err", "投资成功");
		}
	}

	/** the experience plan, paid with the user's trial money: at least 1000, at most what is left */
	private static void trialBid(StubServer s, JSONObject u, JSONObject p, double money, JSONObject out) {
		double left = trialLeft(s, u);
		if (money < 1000) {
			refuse(out, "体验金额至少1000元");
		} else if (money > left) {
			refuse(out, "超出您的体验金剩余金额");
		} else {
			u.put("money_trial_used", round(u.getDoubleValue("money_trial_used") + money));
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, p.getIntValue("closedate"));
			double income = round(money * p.getDoubleValue("proceeds_rate") / 100 / 365 * p.getIntValue("closedate"));
			JSONObject bid = new JSONObject(true);
			bid.put("id", s.store.nextId("plan_bids"));
			bid.put("user_id", u.getIntValue("id"));
			bid.put("plan_id", p.getString("id"));
			bid.put("money", money);
			bid.put("is_trial", 1);
			bid.put("income", income);
			bid.put("repay_date", day(c.getTime()));
			bid.put("create_time", time(new Date()));
			s.store.list("plan_bids").add(bid);
			out.put("money_trial", (int) money);
			out.put("money_trial_re", money(income));
			out.put("money_trial_time", day(c.getTime()));
			out.put("show_err", "体验成功");
		}
	}

	/** the trial money a user was given: the newcomer's grant unless the user record says otherwise */
	static double trialGranted(StubServer s, JSONObject u) {
		return u.containsKey("money_trial") ? u.getDoubleValue("money_trial")
				: s.store.obj("plan_terms").getDoubleValue("trial_grant");
	}

	/** the trial money the user has not used yet */
	static double trialLeft(StubServer s, JSONObject u) {
		return trialGranted(s, u) - u.getDoubleValue("money_trial_used");
	}

	/** the pay password; a user who never set one pays with the login password */
	static boolean payPwdOk(JSONObject u, String pwd) {
		String payPwd = u.getString("pay_pwd");
		if (payPwd == null || payPwd.isEmpty()) {
			payPwd = u.getString("pwd");
		}
		return payPwd.equals(pwd);
	}

	/** the user's red packet or coupon `id` of list `key` when not used and not expired, else null */
	static JSONObject usable(StubServer s, JSONObject u, String key, String id) {
		if (!isSet(id)) {
			return null;
		}
		JSONObject r = s.store.find(key, "id", id);
		return r != null && r.getIntValue("user_id") == u.getIntValue("id") && r.getIntValue("used") != 1
				&& day(new Date()).compareTo(r.getString("date")) <= 0 ? r : null;
	}

	/** the refusal of a bid of `money` for its red packet `proId` (found: `packet`) and the balance, or null */
	static String payError(JSONObject u, String proId, JSONObject packet, double money) {
		if (isSet(proId) && packet == null) {
			return "红包不可用";
		} else if (packet != null && money < 1000) {
			return "投资金额满1000元才能使用红包";
		} else if (money - (packet == null ? 0 : packet.getDoubleValue("money")) > u.getDoubleValue("money")) {
			return "您的余额不足,请先充值";
		}
		return null;
	}

	static void usePacket(JSONObject packet, String info) {
		packet.put("used", 1);
		packet.put("used_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		packet.put("used_info", info);
	}

	private static JSONArray userBids(StubServer s, JSONObject u) {
		JSONArray a = new JSONArray();
		for (Object o : s.store.list("plan_bids")) {
			if (((JSONObject) o).getIntValue("user_id") == u.getIntValue("id")) {
				a.add(o);
			}
		}
		return a;
	}

	/** on sale: started, not sold out */
	private static boolean open(JSONObject p) {
		return "1".equals(p.getString("plan_status")) && p.getDoubleValue("need_money") > 0;
	}

	/** the plan as the app reads it (HelpBorrowItemModel): the stored fields plus the ones worked out from them */
	static JSONObject view(StubServer s, JSONObject p) throws Exception {
		JSONObject terms = s.store.obj("plan_terms");
		JSONObject v = new JSONObject(true);
		v.putAll(terms.getJSONObject("texts"));
		v.putAll(p);
		v.remove("need_money");
		double borrow = p.getDoubleValue("borrow_money");
		double need = p.getDoubleValue("need_money");
		boolean open = open(p);
		Date start = new SimpleDateFormat("yyyy-MM-dd").parse(p.getString("start"));
		Calendar c = Calendar.getInstance();
		c.setTime(start);
		c.add(Calendar.DAY_OF_MONTH, 1);
		Date interest = c.getTime();
		c.add(Calendar.MONTH, p.getIntValue("closedate"));
		Date lockEnd = c.getTime();
		c.setTime(start);
		c.add(Calendar.DAY_OF_MONTH, 30);
		Date saleEnd = c.getTime();
		v.put("se_on", 1);
		v.put("need_time_on", 0);
		v.put("start_time", String.valueOf(start.getTime() / 1000));
		v.put("success_time", open ? "0" : String.valueOf(System.currentTimeMillis() / 1000));
		v.put("plan_status", open ? "1" : "2");
		v.put("proceeds_rate", p.getString("proceeds_rate_yuan"));
		v.put("proceeds_rate_app", p.getString("proceeds_rate_yuan"));
		v.put("proceeds_rate_app2", p.getString("proceeds_rate_yuan"));
		v.put("proceeds_rate_max_app", p.getString("proceeds_rate_max"));
		v.put("progress_point", String.valueOf((int) ((borrow - need) * 100 / borrow)));
		v.put("borrow_money", thousands(borrow) + "元");
		v.put("borrow_money_format_rev", thousands(borrow));
		v.put("need_money_rev", thousands(need));
		v.put("need_money_app", String.valueOf((long) need));
		v.put("max_loan_money_format", thousands(p.getDoubleValue("max_loan_money")) + "元");
		v.put("start_time_app", day(start));
		v.put("start_time_format", day(start));
		putDate(v, "start_time", start);
		putDate(v, "end_time", interest);
		v.put("end_time_show", day(interest));
		v.put("lock_time", day(lockEnd));
		v.put("lock_time_show", day(lockEnd));
		v.put("need_app", new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒").format(saleEnd));
		v.put("principle", s.getBaseUrl() + terms.getString("principle"));
		if (p.getIntValue("mid") == 1) {
			JSONArray mdata = terms(s, p, "mdata");
			v.put("mdata", mdata);
			v.put("load_money", terms(s, p, "load_money"));
			v.put("datemonth_min", mdata.getJSONObject(0).getString("time"));
			v.put("datemonth_max", mdata.getJSONObject(mdata.size() - 1).getString("time"));
		} else {
			v.put("datemonth_min", p.getString("closedate"));
			v.put("datemonth_max", p.getString("closedate"));
		}
		return v;
	}

	/** a new-style plan's own terms or amount tiers (`mdata`, `load_money`) where its record has them, else the shared ones */
	private static JSONArray terms(StubServer s, JSONObject p, String key) {
		return p.containsKey(key) ? p.getJSONArray(key) : s.store.obj("plan_terms").getJSONArray(key);
	}

	private static void putDate(JSONObject v, String prefix, Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		v.put(prefix + "_year", String.valueOf(c.get(Calendar.YEAR)));
		v.put(prefix + "_month", String.valueOf(c.get(Calendar.MONTH) + 1));
		v.put(prefix + "_day", String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
	}

	/** the items of page `page` (from 1) of `all`; puts the paging the app reads into `out` */
	private static List<Object> pageOut(JSONObject out, JSONArray all, int page) {
		page = Math.max(1, page);
		JSONObject p = new JSONObject(true);
		p.put("page", page);
		p.put("page_total", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		out.put("page", p);
		return all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE));
	}

	/** whether the app sent an id (of a red packet or coupon): not empty, not "0", not "null" */
	private static boolean isSet(String v) {
		return v != null && !v.isEmpty() && !"0".equals(v) && !"null".equals(v);
	}
}
