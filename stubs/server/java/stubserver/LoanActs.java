/*
 * Part of the server stand-in (see StubServer): loans ("散标", data key `deals`, investments kept in
 * `loan_bids`), bond transfers ("债权转让", `bond_transfers`), the AnXinBao plans (key `anxinbao`, added to
 * the platform's `plans` so that plan_dobid sells them) and the user's investments: my plans (the purchases
 * `plan_bids` that PlanActs keeps; renewal and exit state in `plan_bid_status`), my loans, my transfers and
 * my AnXinBao.
 * The pay password check of the invest acts and the view of a plan are PlanActs' own, called here rather
 * than written twice.
 */
package stubserver;

import static stubserver.Acts.day;
import static stubserver.Acts.money;
import static stubserver.Acts.refuse;
import static stubserver.Acts.round;
import static stubserver.Acts.thousands;
import static stubserver.Acts.time;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class LoanActs {

	private static final int PAGE_SIZE = 5;
	/** early exit fee, as the exit screen warns: 3% */
	private static final double EXIT_FEE_RATE = 0.03;
	/** months a plan must be held before it may be left early */
	private static final int EARLY_EXIT_MONTHS = 3;
	private static final String ANXINBAO = "安心宝";

	static void register(StubServer s) {
		// the AnXinBao products (key `anxinbao`) are plans: sold by plan_dobid and read as the plan list reads them
		for (Object o : s.store.list("anxinbao")) {
			s.store.list("plans").add(o);
		}

		// the loan list
		s.register("deals", (req, out) -> {
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (Object o : s.store.list("deals")) {
				all.add((JSONObject) o);
			}
			pageOut(out, all, req.getInt("page", 1), d -> dealView(s, d));
		});

		// one loan, as the loan detail reads it
		s.register("deal", (req, out) -> {
			JSONObject d = s.store.find("deals", "id", req.get("id"));
			if (d == null) {
				refuse(out, "该标不存在");
			} else {
				out.put("deal", dealView(s, d));
			}
		});

		// invest in a loan
		s.register("deal_dobid", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONObject d = s.store.find("deals", "id", req.get("id"));
			double money = req.getDouble("bid_money", 0);
			JSONObject packet = PlanActs.usable(s, u, "user_red_packets", req.get("pro_id"));
			double cost = money - (packet == null ? 0 : packet.getDoubleValue("money"));
			if (d == null) {
				refuse(out, "该标不存在");
			} else if (!PlanActs.payPwdOk(u, req.get("bid_paypassword"))) {
				refuse(out, "支付密码错误");
			} else if (!openDeal(d)) {
				refuse(out, "当前标不可投!");
			} else if (d.getIntValue("user_id") == u.getIntValue("id")) {
				refuse(out, "您不能给自己投标!");
			} else if (money <= 0) {
				refuse(out, "请输入投资金额");
			} else if (money < d.getDoubleValue("min_loan_money")) {
				refuse(out, "投资金额不能小于" + d.getString("min_loan_money") + "元");
			} else if (money % d.getDoubleValue("investment_multiple") != 0) {
				refuse(out, "投资金额必须是" + d.getString("investment_multiple") + "的整数倍");
			} else if (money > d.getDoubleValue("need_money")) {
				refuse(out, "投资金额不能大于剩余可投金额");
			} else if (PlanActs.payError(u, req.get("pro_id"), packet, money) != null) {
				refuse(out, PlanActs.payError(u, req.get("pro_id"), packet, money));
			} else {
				u.put("money", round(u.getDoubleValue("money") - cost));
				u.put("load_money", round(u.getDoubleValue("load_money") + money));
				d.put("need_money", round(d.getDoubleValue("need_money") - money));
				d.put("progress_point", dealProgress(d));
				if (d.getDoubleValue("need_money") <= 0) {
					d.put("deal_status", "2");
				}
				JSONObject bid = new JSONObject(true);
				bid.put("id", s.store.nextId("loan_bids"));
				bid.put("user_id", u.getIntValue("id"));
				bid.put("user_name", u.getString("user_name"));
				bid.put("deal_id", d.getString("id"));
				bid.put("money", money);
				bid.put("create_time", time(new Date()));
				bid.put("red_packet_id", packet == null ? "0" : packet.getString("id"));
				s.store.list("loan_bids").add(bid);
				if (packet != null) {
					PlanActs.usePacket(packet, "投资" + d.getString("name") + "使用红包");
				}
				MoneyActs.log(s, u, "投资" + d.getString("name"), -cost, 0);
				RewardActs.invested(s, u);
				out.put("show_err", "投标成功");
			}
		});

		// the open bond transfers
		s.register("transfer", (req, out) -> {
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (Object o : s.store.list("bond_transfers")) {
				if (((JSONObject) o).getIntValue("status") == 0) {
					all.add((JSONObject) o);
				}
			}
			pageOut(out, all, req.getInt("page", 1), t -> transferView(s, t));
		});

		// buy a bond transfer: the buyer pays the transfer price to the seller and holds the bond
		s.register("transfer_dobid", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONObject t = s.store.find("bond_transfers", "id", req.get("id"));
			double price = t == null ? 0 : t.getDoubleValue("transfer_amount");
			if (t == null) {
				refuse(out, "该债权不存在");
			} else if (t.getIntValue("status") != 0) {
				refuse(out, "该债权已转让");
			} else if (t.getIntValue("user_id") == u.getIntValue("id")) {
				refuse(out, "您不能购买自己的债权");
			} else if (!PlanActs.payPwdOk(u, req.get("paypassword"))) {
				refuse(out, "支付密码错误");
			} else if (price > u.getDoubleValue("money")) {
				refuse(out, "您的余额不足,请先充值");
			} else {
				u.put("money", round(u.getDoubleValue("money") - price));
				u.put("load_money", round(u.getDoubleValue("load_money") + t.getDoubleValue("left_benjin")));
				MoneyActs.log(s, u, "购买债权", -price, 0);
				RewardActs.invested(s, u);
				JSONObject seller = s.store.find("users", "id", t.getIntValue("user_id"));
				if (seller != null) {
					seller.put("money", round(seller.getDoubleValue("money") + price));
					MoneyActs.log(s, seller, "债权转让", price, 0);
				}
				t.put("status", 1);
				t.put("buyer_id", u.getIntValue("id"));
				t.put("buyer_name", u.getString("user_name"));
				t.put("transfer_time", time(new Date()));
				out.put("show_err", "购买成功");
			}
		});

		// the AnXinBao plans, read as the plan list reads a plan
		s.register("anxinbao", (req, out) -> {
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (Object o : s.store.list("anxinbao")) {
				all.add((JSONObject) o);
			}
			pageOut(out, all, req.getInt("page", 1), p -> PlanActs.view(s, p));
		});

		// my loans: the loans the user invested in (directly or by appointment)
		s.register("uc_invest", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (String key : new String[] { "loan_bids", "yubiao_bids" }) {
				for (Object o : s.store.list(key)) {
					JSONObject b = (JSONObject) o;
					JSONObject d = s.store.find("deals", "id", b.getString("deal_id"));
					if (b.getIntValue("user_id") == u.getIntValue("id") && d != null && !all.contains(d)) {
						all.add(d);
					}
				}
			}
			pageOut(out, all, req.getInt("page", 1), d -> dealView(s, d));
		});

		// my plans (not AnXinBao)
		s.register("uc_plan", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			pageOut(out, planBids(s, u, false), req.getInt("page", 1), b -> myPlanView(s, b));
		});

		// renew a plan whose lock period is over
		s.register("uc_plan_renewal", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONObject b = userBid(s, u, req.get("id"));
			JSONObject st = b == null ? null : status(s, b);
			if (b == null) {
				refuse(out, "该计划不存在");
			} else if (!"0".equals(st.getString("is_repay"))) {
				refuse(out, "该计划已退出");
			} else if (new Date().before(lockEnd(b))) {
				refuse(out, "锁定期内不能续期");
			} else if ("1".equals(st.getString("is_start"))) {
				refuse(out, "该计划已续期");
			} else {
				st.put("is_start", "1");
				b.put("renewals", b.getIntValue("renewals") + 1);
				addLog(s, b, "续期", b.getDoubleValue("money"));
				out.put("show_err", "续期成功");
			}
		});

		// leave a plan: early (in the lock period, after the first months) for a fee, or at its end
		s.register("uc_plan_doout", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONObject b = userBid(s, u, req.get("pid"));
			JSONObject st = b == null ? null : status(s, b);
			Date now = new Date();
			boolean early = b != null && now.before(lockEnd(b));
			if (b == null) {
				refuse(out, "该计划不存在");
			} else if (!"0".equals(st.getString("is_repay"))) {
				refuse(out, "该计划已退出");
			} else if (!PlanActs.payPwdOk(u, req.get("paypassword"))) {
				refuse(out, "支付密码错误");
			} else if (early && now.before(earlyExitFrom(b))) {
				refuse(out, "锁定期内不能退出");
			} else {
				double money = b.getDoubleValue("money");
				double fee = early ? round(money * EXIT_FEE_RATE) : 0;
				double back = round(money - fee + (early ? 0 : interest(b)));
				u.put("money", round(u.getDoubleValue("money") + back));
				u.put("load_money", round(Math.max(0, u.getDoubleValue("load_money") - money)));
				st.put("is_repay", "2");
				addLog(s, b, early ? "紧急退出" : "退出", back);
				MoneyActs.log(s, u, "退出" + planOf(s, b).getString("titlename"), back, 0);
				out.put("show_err", early ? "退出成功,扣除退出费" + money(fee) + "元," + money(back) + "元已返还到您的账户余额"
						: "退出成功," + money(back) + "元已返还到您的账户余额");
			}
		});

		// my AnXinBao
		s.register("uc_plan_anxinbao", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			pageOut(out, planBids(s, u, true), req.getInt("page", 1), b -> {
				JSONObject p = planOf(s, b);
				JSONObject v = new JSONObject(true);
				v.put("titlename", p.getString("titlename"));
				v.put("periods", p.getString("periods"));
				v.put("proceeds_rate_max", rateOf(b, p));
				v.put("closedate", b.getString("closedate"));
				v.put("start_time_format", day(created(b)));
				v.put("lock_time", day(lockEnd(b)));
				v.put("ly_loan_money", money(b.getDoubleValue("money")));
				v.put("is_lock", new Date().before(lockEnd(b)) ? "0" : "1");
				v.put("amount", money(interest(b)));
				return v;
			});
		});

		// my bonds: the ones bought and held (item), and every transfer the user sold or bought (log)
		s.register("uc_transfer", (req, out) -> {
			JSONObject u = req.requireUser(out);
			if (u == null) {
				return;
			}
			JSONArray item = new JSONArray();
			JSONArray log = new JSONArray();
			for (Object o : s.store.list("bond_transfers")) {
				JSONObject t = (JSONObject) o;
				if (t.getIntValue("status") != 1) {
					continue;
				}
				boolean bought = t.getIntValue("buyer_id") == u.getIntValue("id");
				if (bought) {
					item.add(myTransferView(s, t, u));
				}
				if (bought || t.getIntValue("user_id") == u.getIntValue("id")) {
					log.add(myTransferView(s, t, u));
				}
			}
			out.put("item", item);
			out.put("log", log);
		});
	}

	interface View {
		JSONObject of(JSONObject o) throws Exception;
	}

	private static void pageOut(JSONObject out, List<JSONObject> all, int page, View view) throws Exception {
		page = Math.max(1, page);
		JSONArray item = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			item.add(view.of(all.get(i)));
		}
		JSONObject p = new JSONObject(true);
		p.put("page", page);
		p.put("page_total", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		out.put("item", item);
		out.put("page", p);
	}

	/** a loan still taking bids */
	static boolean openDeal(JSONObject d) {
		return "1".equals(d.getString("deal_status")) && d.getDoubleValue("need_money") > 0;
	}

	/** how much of a loan is taken, in percent */
	static String dealProgress(JSONObject d) {
		double borrow = d.getDoubleValue("borrow_amount");
		return String.valueOf((int) ((borrow - d.getDoubleValue("need_money")) * 100 / borrow));
	}

	/** a loan as the app reads it (DealsActItemModel) */
	static JSONObject dealView(StubServer s, JSONObject d) throws Exception {
		JSONObject v = new JSONObject(true);
		v.putAll(d);
		v.remove("loan_list");
		v.remove("need_money");
		v.remove("borrow_amount");
		v.remove("start");
		v.put("annual_income", d.getString("rate"));
		v.put("borrow_amount_app", thousands(d.getDoubleValue("borrow_amount")));
		v.put("need_money_app", String.valueOf((long) d.getDoubleValue("need_money")));
		v.put("investment_minimum", d.getString("min_loan_money"));
		v.put("repay_time_type_format", "个月");
		v.put("deal_status", openDeal(d) ? "1" : d.getString("deal_status"));
		v.put("progress_point", dealProgress(d));
		v.put("deal_repay_list", repayList(d));
		JSONArray loads = new JSONArray();
		for (Object o : s.store.list("loan_bids")) {
			JSONObject b = (JSONObject) o;
			if (b.getString("deal_id").equals(d.getString("id"))) {
				JSONObject l = new JSONObject(true);
				l.put("user_name", b.getString("user_name"));
				l.put("money", money(b.getDoubleValue("money")));
				l.put("create_time", b.getString("create_time"));
				loads.add(l);
			}
		}
		v.put("load_list", loads);
		return v;
	}

	/** the loan's repayment plan: equal monthly instalments from the month after its start */
	private static JSONArray repayList(JSONObject d) throws Exception {
		return repayList(d, d.getDoubleValue("borrow_amount"), d.getIntValue("repay_time"));
	}

	/** equal monthly instalments that pay back `amount` at the loan's rate over the loan's last `n` months */
	private static JSONArray repayList(JSONObject d, double amount, int n) throws Exception {
		double r = d.getDoubleValue("rate") / 100 / 12;
		double pay = round(amount * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1));
		double left = amount;
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(d.getString("start")));
		c.add(Calendar.MONTH, d.getIntValue("repay_time") - n);
		JSONArray list = new JSONArray();
		for (int i = 0; i < n; i++) {
			double interest = round(left * r);
			left -= pay - interest;
			c.add(Calendar.MONTH, 1);
			JSONObject row = new JSONObject(true);
			row.put("l_key", String.valueOf(i));
			row.put("repay_money", money(pay));
			row.put("interest_money", money(interest));
			row.put("repay_date", day(c.getTime()));
			list.add(row);
		}
		return list;
	}

	/** the loan's instalments as repayment keeps them (`loan_list`, has_repay 1 once paid): made from its plan when first asked for */
	static JSONArray instalments(JSONObject d) throws Exception {
		if (!d.containsKey("loan_list")) {
			JSONArray list = new JSONArray();
			for (Object o : repayList(d)) {
				JSONObject row = (JSONObject) o;
				JSONObject l = new JSONObject(true);
				l.put("repay_day", row.getString("repay_date"));
				l.put("repay_money", row.getDoubleValue("repay_money"));
				l.put("interest_money", row.getDoubleValue("interest_money"));
				l.put("has_repay", 0);
				list.add(l);
			}
			d.put("loan_list", list);
		}
		return d.getJSONArray("loan_list");
	}

	/** the instalments still to come of a bond after its sale: its own principal over its remaining how_much_month periods */
	private static JSONArray leftRepayList(StubServer s, JSONObject t) throws Exception {
		return repayList(s.store.find("deals", "id", t.getString("deal_id")), t.getDoubleValue("left_benjin"),
				t.getIntValue("how_much_month"));
	}

	/** an open bond transfer as the app reads it (TransferActItemModel) */
	private static JSONObject transferView(StubServer s, JSONObject t) throws Exception {
		JSONObject d = s.store.find("deals", "id", t.getString("deal_id"));
		JSONArray left = leftRepayList(s, t);
		JSONObject v = new JSONObject(true);
		v.put("id", t.getString("id"));
		v.put("deal_id", t.getString("deal_id"));
		v.put("name", d.getString("name"));
		v.put("user_id", t.getString("user_id"));
		v.put("transfer_amount", money(t.getDoubleValue("transfer_amount")));
		v.put("transfer_income", money(income(t)));
		v.put("left_benjin", money(t.getDoubleValue("left_benjin")));
		v.put("left_lixi", money(t.getDoubleValue("left_lixi")));
		v.put("near_repay_time_format", left.isEmpty() ? "" : left.getJSONObject(0).getString("repay_date"));
		v.put("annual_income", d.getString("rate"));
		v.put("repay_time", d.getString("repay_time"));
		v.put("remain_time_format", "剩余" + t.getString("how_much_month") + "期");
		v.put("deal_transfer_repay_list", left);
		return v;
	}

	/** a sold bond as the user's bond screens read it (TransferModel): held by its buyer, transferred or on sale for its seller */
	private static JSONObject myTransferView(StubServer s, JSONObject t, JSONObject u) throws Exception {
		JSONObject d = s.store.find("deals", "id", t.getString("deal_id"));
		JSONArray left = leftRepayList(s, t);
		JSONObject v = new JSONObject(true);
		v.put("id", t.getString("id"));
		v.put("deal_id", t.getString("deal_id"));
		v.put("sub_name", d.getString("name"));
		v.put("rate", d.getString("rate"));
		v.put("annual_income", d.getString("rate"));
		v.put("repay_time", d.getString("repay_time"));
		v.put("how_much_month", t.getString("how_much_month"));
		v.put("left_benjin", money(t.getDoubleValue("left_benjin")));
		v.put("left_lixi", money(t.getDoubleValue("left_lixi")));
		v.put("left_benjin_format", "￥" + money(t.getDoubleValue("left_benjin")));
		v.put("left_lixi_format", "￥" + money(t.getDoubleValue("left_lixi")));
		v.put("transfer_amount_format", "￥" + money(t.getDoubleValue("transfer_amount")));
		v.put("transfer_income", money(income(t)));
		v.put("transfer_income_format", "￥" + money(income(t)));
		v.put("next_repay_time_format", left.isEmpty() ? "" : left.getJSONObject(0).getString("repay_date"));
		v.put("final_repay_time_format", left.isEmpty() ? "" : left.getJSONObject(left.size() - 1).getString("repay_date"));
		v.put("remain_time_format", "剩余" + t.getString("how_much_month") + "期");
		boolean held = t.getIntValue("buyer_id") == u.getIntValue("id");
		v.put("tras_status", held ? null : t.getString("status"));
		v.put("tras_status_format", held ? "持有中" : t.getIntValue("status") == 1 ? "已转让" : "转让中");
		v.put("tuser_user_name", t.getString("buyer_name"));
		v.put("transfer_time_format", t.getString("transfer_time"));
		v.put("info_yt", d.getString("info_yt"));
		v.put("info_cs", d.getString("info_cs"));
		v.put("deal_transfer_repay_list", left);
		return v;
	}

	/** what the buyer of a bond earns: principal and interest still to come, less the price */
	private static double income(JSONObject t) {
		return round(t.getDoubleValue("left_benjin") + t.getDoubleValue("left_lixi") - t.getDoubleValue("transfer_amount"));
	}

	/** the user's plan purchases, AnXinBao ones or the others (with the experience plan) */
	private static List<JSONObject> planBids(StubServer s, JSONObject u, boolean anxinbao) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (Object o : s.store.list("plan_bids")) {
			JSONObject b = (JSONObject) o;
			JSONObject p = planOf(s, b);
			if (b.getIntValue("user_id") == u.getIntValue("id") && p != null
					&& ANXINBAO.equals(p.getString("titlename")) == anxinbao && !(anxinbao && b.getIntValue("is_trial") == 1)) {
				all.add(b);
			}
		}
		return all;
	}

	private static JSONObject userBid(StubServer s, JSONObject u, String id) {
		JSONObject b = s.store.find("plan_bids", "id", id);
		return b != null && b.getIntValue("user_id") == u.getIntValue("id") && b.getIntValue("is_trial") != 1 ? b : null;
	}

	private static JSONObject planOf(StubServer s, JSONObject b) {
		return s.store.find("plans", "id", b.getString("plan_id"));
	}

	/** renewal and exit state of a purchase: is_start "1" renewed, is_repay "2" exited, and its log */
	private static JSONObject status(StubServer s, JSONObject b) {
		JSONObject all = s.store.obj("plan_bid_status");
		JSONObject st = all.getJSONObject(b.getString("id"));
		if (st == null) {
			st = new JSONObject(true);
			st.put("is_start", "0");
			st.put("is_repay", "0");
			st.put("log", new JSONArray());
			all.put(b.getString("id"), st);
		}
		return st;
	}

	private static void addLog(StubServer s, JSONObject b, String info, double money) {
		JSONObject l = new JSONObject(true);
		l.put("log_info", info);
		l.put("money", money(money));
		l.put("borrow_money", money(b.getDoubleValue("money")));
		l.put("log_time_format", time(new Date()));
		status(s, b).getJSONArray("log").add(l);
	}

	private static Date created(JSONObject b) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(b.getString("create_time"));
	}

	private static Date plusMonths(Date d, int months) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.MONTH, months);
		return c.getTime();
	}

	/** the end of the lock period: the plan's term after the purchase, moved on by a term at each renewal */
	private static Date lockEnd(JSONObject b) throws Exception {
		return plusMonths(created(b), b.getIntValue("closedate") * (1 + b.getIntValue("renewals")));
	}

	private static Date earlyExitFrom(JSONObject b) throws Exception {
		return plusMonths(created(b), EARLY_EXIT_MONTHS);
	}

	private static String rateOf(JSONObject b, JSONObject p) {
		return b.getString("rate") != null ? b.getString("rate") : p.getString("proceeds_rate_yuan");
	}

	/** the interest of a purchase over its lock period */
	private static double interest(JSONObject b) {
		return round(b.getDoubleValue("money") * b.getDoubleValue("rate") / 100 / 12 * b.getIntValue("closedate"));
	}

	/** a purchase as "my plans" reads it (MyHelpBorrowItemModel) */
	private static JSONObject myPlanView(StubServer s, JSONObject b) throws Exception {
		JSONObject p = planOf(s, b);
		JSONObject st = status(s, b);
		double jianglv = p.getDoubleValue("jianglv");
		JSONArray log = new JSONArray();
		JSONObject buy = new JSONObject(true);
		buy.put("log_info", "投资");
		buy.put("money", money(b.getDoubleValue("money")));
		buy.put("borrow_money", money(b.getDoubleValue("money")));
		buy.put("log_time_format", b.getString("create_time"));
		log.add(buy);
		log.addAll(st.getJSONArray("log"));
		JSONObject v = new JSONObject(true);
		v.put("id", b.getString("id"));
		v.put("plid", p.getString("id"));
		v.put("titlename", p.getString("titlename"));
		v.put("program_title", p.getString("titlename"));
		v.put("periods", p.getString("periods"));
		v.put("lock_time", day(lockEnd(b)));
		v.put("ly_loan_money", money(b.getDoubleValue("money")));
		v.put("proceeds_rate_yuan", rateOf(b, p));
		v.put("proceeds_rate_max", new DecimalFormat("0.##").format(Double.parseDouble(rateOf(b, p)) + jianglv));
		v.put("proceeds_rate_app", jianglv > 0 ? new DecimalFormat("0.##").format(jianglv) + "%" : "0%");
		v.put("borrow_money", thousands(p.getDoubleValue("borrow_money")) + "元");
		v.put("closedate", b.getString("closedate"));
		v.put("list", log);
		v.put("is_lock", new Date().before(lockEnd(b)) ? "0" : "1");
		v.put("start_time_m3", String.valueOf(earlyExitFrom(b).getTime() / 1000));
		v.put("current_time", String.valueOf(System.currentTimeMillis() / 1000));
		v.put("is_repay", st.getString("is_repay"));
		v.put("is_start", st.getString("is_start"));
		v.put("is_plan_only", "0");
		v.put("start_time", day(created(b)));
		v.put("end_time", day(lockEnd(b)));
		if (b.getIntValue("is_trial") == 1) {
			// the experience plan: days, paid back with its income on repay_date, never renewed or left
			Date end = new SimpleDateFormat("yyyy-MM-dd").parse(b.getString("repay_date"));
			v.put("is_plan_only", "2");
			v.put("closedate", p.getString("closedate"));
			v.put("end_time", b.getString("repay_date"));
			v.put("lock_time", b.getString("repay_date"));
			v.put("is_lock", "0");
			v.put("start_time_m3", String.valueOf(end.getTime() / 1000));
			v.put("is_repay", new Date().before(end) ? "0" : "2");
		}
		return v;
	}
}
