/*
 * Carries one set of values as a serializable bean: private fields, mostly strings plus a few
 * ints, two lists and a nested NewPlayDefaultEntity, each with a getter and setter that only read
 * or write that one field. Nothing is derived, parsed, validated or kept in step here, so values
 * such as loan_money, proceeds_rate and start_time stay exactly the strings a caller set. Fields
 * and accessors are interleaved in no fixed order, and names that share a stem but differ in
 * suffix are separate storage. Unset strings and lists read as null, and unset ints read as 0.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;
import java.util.List;

public class HelpBorrowItemModel implements Serializable{
	
	/**
	 * With the UID held fixed, Java serialization still reads a stream whose fields differ from
	 * the class: missing fields get their defaults and extra ones are ignored. Changing this value
	 * makes streams written under the old value fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Separate from closedate further down; setting one never changes the other.
	 */
	private String closedate_trial;
	
	public String getClosedate_trial() {
		return closedate_trial;
	}
	public void setClosedate_trial(String closedate_trial) {
		this.closedate_trial = closedate_trial;
	}
	/**
	 * Primitive int, so a value that was never set reads as 0 and cannot be told apart from an
	 * explicit 0. The same holds for is_invest, need_money_j, se_on, need_time_on and zcbstatue.
	 */
	private int mid;
	private String baozhang;
	private String lipin;
	private String quit;
	/**
	 * borrow_money_format_rev is not derived from borrow_money_format, nor lock_time_rev from
	 * lock_time. Each holds whatever string was last set.
	 */
	private String borrow_money_format_rev;
	private String lock_time_rev;
	private String pro;
	private String mra;
	/**
	 * Null until setMdata is called, because the model never creates an empty list itself, so a
	 * reader that iterates it without a null check gets a NullPointerException.
	 */
	private List<NewPlanQiXianEntity> mdata;
	/**
	 * Like NewPlanQiXianEntity, this type implements Serializable, which Java serialization
	 * requires of every non-null object this model references.
	 */
	private NewPlayDefaultEntity defaultData;
	private String jianglv;
	private String need_app;
	/**
	 * Returns the stored list itself, so any change a caller makes to it is seen by every other
	 * holder of this model.
	 */
	public List<NewPlanQiXianEntity> getMdata() {
		return mdata;
	}
	/**
	 * Keeps the caller's list reference as given, null included, so later changes to that list
	 * show through getMdata.
	 */
	public void setMdata(List<NewPlanQiXianEntity> mdata) {
		this.mdata = mdata;
	}
	public String getBorrow_money_format_rev() {
		return borrow_money_format_rev;
	}
	public void setBorrow_money_format_rev(String borrow_money_format_rev) {
		this.borrow_money_format_rev = borrow_money_format_rev;
	}
	public String getLock_time_rev() {
		return lock_time_rev;
	}
	public void setLock_time_rev(String lock_time_rev) {
		this.lock_time_rev = lock_time_rev;
	}
	
	/**
	 * Reads proceeds_rate_max_app, which is declared much lower in the class; Java lets a method
	 * use a field declared after it, so reordering declarations does not change behavior.
	 */
	public String getProceeds_rate_max_app() {
		return proceeds_rate_max_app;
	}
	public void setProceeds_rate_max_app(String proceeds_rate_max_app) {
		this.proceeds_rate_max_app = proceeds_rate_max_app;
	}
	/**
	 * Both bounds are plain strings, with no check that min is below max or that either parses as
	 * a number.
	 */
	private String datemonth_max;
	private String datemonth_min;
	public String getDatemonth_min() {
		return datemonth_min;
	}
	public void setDatemonth_min(String datemonth_min) {
		this.datemonth_min = datemonth_min;
	}
	public String getDatemonth_max() {
		return datemonth_max;
	}
	public void setDatemonth_max(String datemonth_max) {
		this.datemonth_max = datemonth_max;
	}
	private String msg_jixi;
	private String msg_sm;
	/**
	 * Independent of loan_money and loan_money_str declared below; the three are set separately
	 * and may disagree.
	 */
	private String loan_money_app;
	private String msg_sy;
	public String getPro() {
		return pro;
	}
	public void setPro(String pro) {
		this.pro = pro;
	}
	public String getMra() {
		return mra;
	}
	public void setMra(String mra) {
		this.mra = mra;
	}
	/**
	 * Null until setTouZiJiE is called; as with mdata, the reference is stored and returned
	 * without a copy.
	 */
	private List<NewPlayMoneyEntity> touZiJiE;
	/**
	 * The end and start date parts are six separate strings, not split out of start_time or any
	 * other field here. A caller that sets start_time and whose readers use these parts must set
	 * them too.
	 */
	private String end_time_year;
	private String end_time_month;
	private String end_time_day;
	private String start_time_year;
	private String start_time_month;
	public String getLoan_money() {
		return loan_money;
	}
	public void setLoan_money(String loan_money) {
		this.loan_money = loan_money;
	}
	public String getLoan_money_str() {
		return loan_money_str;
	}
	public void setLoan_money_str(String loan_money_str) {
		this.loan_money_str = loan_money_str;
	}
	public int getIs_invest() {
		return is_invest;
	}
	public void setIs_invest(int is_invest) {
		this.is_invest = is_invest;
	}
	private String start_time_day;
	private String loan_money;
	private String loan_money_str;
	private int is_invest;
	public String getJianglv() {
		return jianglv;
	}
	public void setJianglv(String jianglv) {
		this.jianglv = jianglv;
	}
	public String getNeed_app() {
		return need_app;
	}
	public void setNeed_app(String need_app) {
		this.need_app = need_app;
	}
	public String getNeed_money_app() {
		return need_money_app;
	}
	public void setNeed_money_app(String need_money_app) {
		this.need_money_app = need_money_app;
	}
	public NewPlayDefaultEntity getDefaultData() {
		return defaultData;
	}
	public void setDefaultData(NewPlayDefaultEntity defaultData) {
		this.defaultData = defaultData;
	}
	public String getStart_time_year() {
		return start_time_year;
	}
	public void setStart_time_year(String start_time_year) {
		this.start_time_year = start_time_year;
	}
	public String getStart_time_month() {
		return start_time_month;
	}
	public void setStart_time_month(String start_time_month) {
		this.start_time_month = start_time_month;
	}
	public String getStart_time_day() {
		return start_time_day;
	}
	public void setStart_time_day(String start_time_day) {
		this.start_time_day = start_time_day;
	}
	public String getEnd_time_year() {
		return end_time_year;
	}
	public void setEnd_time_year(String end_time_year) {
		this.end_time_year = end_time_year;
	}
	public String getEnd_time_month() {
		return end_time_month;
	}
	public void setEnd_time_month(String end_time_month) {
		this.end_time_month = end_time_month;
	}
	public String getEnd_time_day() {
		return end_time_day;
	}
	public void setEnd_time_day(String end_time_day) {
		this.end_time_day = end_time_day;
	}
	public List<NewPlayMoneyEntity> getTouZiJiE() {
		return touZiJiE;
	}
	public void setTouZiJiE(List<NewPlayMoneyEntity> touZiJiE) {
		this.touZiJiE = touZiJiE;
	}
	public String getMsg_sy() {
		return msg_sy;
	}
	public void setMsg_sy(String msg_sy) {
		this.msg_sy = msg_sy;
	}
	public String getMsg_sm() {
		return msg_sm;
	}
	public void setMsg_sm(String msg_sm) {
		this.msg_sm = msg_sm;
	}
	public String getMsg_jixi() {
		return msg_jixi;
	}
	public void setMsg_jixi(String msg_jixi) {
		this.msg_jixi = msg_jixi;
	}
	public String getLoan_money_app() {
		return loan_money_app;
	}
	public void setLoan_money_app(String loan_money_app) {
		this.loan_money_app = loan_money_app;
	}
	/**
	 * The explicit null and 0 initializers in this block change nothing, because Java already
	 * starts reference fields at null and int fields at 0. coupon and need_money_rev below behave
	 * the same without an initializer.
	 */
	private String titlename = null;            //标题名称
	private String periods = null;
	private String proceeds_rate_yuan = null;         //期望利率
	/**
	 * proceeds_rate, proceeds_rate_yuan, proceeds_rate_app, proceeds_rate_app2, proceeds_rate_max
	 * and proceeds_rate_max_app are separate strings, and none is computed from another here.
	 */
	private String proceeds_rate = null;         //期望利率
	private String closedate = null;
	private String proceeds_rate_max = null;          //最高返利利率
	private String id = null;         //计划ID
	private String proceeds_rate_app = null;
	private String proceeds_rate_app2 = null;
	private String proceeds_rate_max_app = null;
	/**
	 * need_money_j is an int, while need_money, need_money_app and need_money_rev are strings. All
	 * four are stored independently and nothing converts between them.
	 */
	private int need_money_j = 0;
	private int se_on = 0;
	private String plan_status = null;
	private String success_time = null;
	private String start_time = null;
	private int need_time_on = 0;
	/**
	 * Not formatted from borrow_money; the caller supplies the text for borrow_money,
	 * borrow_money_format and borrow_money_format_rev one by one.
	 */
	private String borrow_money_format = null;
	/**
	 * Held as text. A reader that needs a number must parse it and cope with null or non-numeric
	 * input, since nothing here checks the format.
	 */
	private String progress_point = null;
	private String start_time_format = null;
	private String need_time = null;
	private String start_time_app = null;
	private String lock_time = null;
	/**
	 * end_time_show, start_time_show, lock_time_show and need_time_show are set independently of
	 * start_time, lock_time and need_time.
	 */
	private String end_time_show = null;
	private String start_time_show = null;
	private String lock_time_show = null;
	private String description = null;
	private String point = null;
	private String principle = null;
	private String condition = null;
	private String income_1 = null;
	/**
	 * max_loan_money, max_loan_money_format, multiple and min_loan_money are unchecked strings;
	 * nothing here ensures that the minimum does not exceed the maximum.
	 */
	private String max_loan_money = null;
	private String max_loan_money_format = null;
	private String multiple = null;
	private String min_loan_money = null;
	private int zcbstatue = 0;
	private String need_time_show = null;
	private String borrow_money = null;
	/**
	 * Stored exactly as set, with no check of its form.
	 */
	private String fenxiang_url = null;
	private String need_money_app = null;
	private String need_money = null;
	private String pattern = null;
	private String safeguard = null;
	private String rate_show = null;
	/**
	 * coupon and need_money_rev have no initializer but still start as null, like the fields
	 * above.
	 */
	private String coupon;
	private String need_money_rev;
	
	public String getQuit() {
		return quit;
	}
	public void setQuit(String quit) {
		this.quit = quit;
	}
	public String getBaozhang() {
		return baozhang;
	}
	public void setBaozhang(String baozhang) {
		this.baozhang = baozhang;
	}
	public String getLipin() {
		return lipin;
	}
	public void setLipin(String lipin) {
		this.lipin = lipin;
	}
	public String getNeed_money_rev() {
		return need_money_rev;
	}
	public void setNeed_money_rev(String need_money_rev) {
		this.need_money_rev = need_money_rev;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getNeed_money() {
		return need_money;
	}
	public void setNeed_money(String need_money) {
		this.need_money = need_money;
	}
	public String getFenxiang_url() {
		return fenxiang_url;
	}
	public void setFenxiang_url(String fenxiang_url) {
		this.fenxiang_url = fenxiang_url;
	}
	public String getClosedate() {
		return closedate;
	}
	public void setClosedate(String closedate) {
		this.closedate = closedate;
	}
	public String getProceeds_rate_max() {
		return proceeds_rate_max;
	}
	public void setProceeds_rate_max(String proceeds_rate_max) {
		this.proceeds_rate_max = proceeds_rate_max;
	}
	public String getProceeds_rate_yuan() {
		return proceeds_rate_yuan;
	}
	public void setProceeds_rate_yuan(String proceeds_rate_yuan) {
		this.proceeds_rate_yuan = proceeds_rate_yuan;
	}
	public String getPeriods() {
		return periods;
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
	public String getTitlename() {
		return titlename;
	}
	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}
	/**
	 * id is a string and is compared as text wherever callers use it. This class defines no equals
	 * or hashCode, so two instances compare by identity even when every field matches.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProceeds_rate_app() {
		return proceeds_rate_app;
	}
	public void setProceeds_rate_app(String proceeds_rate_app) {
		this.proceeds_rate_app = proceeds_rate_app;
	}
	public String getProceeds_rate_app2() {
		return proceeds_rate_app2;
	}
	public void setProceeds_rate_app2(String proceeds_rate_app2) {
		this.proceeds_rate_app2 = proceeds_rate_app2;
	}
	public String getMax_loan_money() {
		return max_loan_money;
	}
	public void setMax_loan_money(String max_loan_money) {
		this.max_loan_money = max_loan_money;
	}
	public int getNeed_money_j() {
		return need_money_j;
	}
	public void setNeed_money_j(int need_money_j) {
		this.need_money_j = need_money_j;
	}
	public int getNeed_time_on() {
		return need_time_on;
	}
	public void setNeed_time_on(int need_time_on) {
		this.need_time_on = need_time_on;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getSuccess_time() {
		return success_time;
	}
	public void setSuccess_time(String success_time) {
		this.success_time = success_time;
	}
	public String getPlan_status() {
		return plan_status;
	}
	public void setPlan_status(String plan_status) {
		this.plan_status = plan_status;
	}
	public int getSe_on() {
		return se_on;
	}
	public void setSe_on(int se_on) {
		this.se_on = se_on;
	}
	public String getProgress_point() {
		return progress_point;
	}
	public void setProgress_point(String progress_point) {
		this.progress_point = progress_point;
	}
	public String getBorrow_money_format() {
		return borrow_money_format;
	}
	public void setBorrow_money_format(String borrow_money_format) {
		this.borrow_money_format = borrow_money_format;
	}
	public String getPrinciple() {
		return principle;
	}
	public void setPrinciple(String principle) {
		this.principle = principle;
	}
	public String getNeed_time() {
		return need_time;
	}
	public void setNeed_time(String need_time) {
		this.need_time = need_time;
	}
	public String getStart_time_format() {
		return start_time_format;
	}
	public void setStart_time_format(String start_time_format) {
		this.start_time_format = start_time_format;
	}
	public String getLock_time() {
		return lock_time;
	}
	public void setLock_time(String lock_time) {
		this.lock_time = lock_time;
	}
	public String getEnd_time_show() {
		return end_time_show;
	}
	public void setEnd_time_show(String end_time_show) {
		this.end_time_show = end_time_show;
	}
	public String getStart_time_show() {
		return start_time_show;
	}
	public void setStart_time_show(String start_time_show) {
		this.start_time_show = start_time_show;
	}
	public String getLock_time_show() {
		return lock_time_show;
	}
	public void setLock_time_show(String lock_time_show) {
		this.lock_time_show = lock_time_show;
	}
	public String getStart_time_app() {
		return start_time_app;
	}
	public void setStart_time_app(String start_time_app) {
		this.start_time_app = start_time_app;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getProceeds_rate() {
		return proceeds_rate;
	}
	public void setProceeds_rate(String proceeds_rate) {
		this.proceeds_rate = proceeds_rate;
	}
	public String getSafeguard() {
		return safeguard;
	}
	public void setSafeguard(String safeguard) {
		this.safeguard = safeguard;
	}
	public String getPattern() {
		return pattern;
	}
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	public String getIncome_1() {
		return income_1;
	}
	public void setIncome_1(String income_1) {
		this.income_1 = income_1;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getRate_show() {
		return rate_show;
	}
	public void setRate_show(String rate_show) {
		this.rate_show = rate_show;
	}
	public String getMax_loan_money_format() {
		return max_loan_money_format;
	}
	public void setMax_loan_money_format(String max_loan_money_format) {
		this.max_loan_money_format = max_loan_money_format;
	}
	public String getMultiple() {
		return multiple;
	}
	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}
	public String getMin_loan_money() {
		return min_loan_money;
	}
	public void setMin_loan_money(String min_loan_money) {
		this.min_loan_money = min_loan_money;
	}
	public int getZcbstatue() {
		return zcbstatue;
	}
	public void setZcbstatue(int zcbstatue) {
		this.zcbstatue = zcbstatue;
	}
	public String getNeed_time_show() {
		return need_time_show;
	}
	public void setNeed_time_show(String need_time_show) {
		this.need_time_show = need_time_show;
	}
	public String getBorrow_money() {
		return borrow_money;
	}
	public void setBorrow_money(String borrow_money) {
		this.borrow_money = borrow_money;
	}
	/**
	 * mid is an int with no link to the string id, and it reads 0 when it was never set.
	 */
	public int getMid() {
		return mid;
	}
	public void setMid(int mid) {
		this.mid = mid;
	}
	
}
