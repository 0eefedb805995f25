/*
 * Carries one loan listing between screens. Every server field is kept as a raw string, null until
 * set, and the object is serializable so it can travel as an intent extra that the published-loan
 * and risk report tabs read back. Display code adds units itself, for example 元 after
 * borrow_amount_app and % after rate, and parses deal_repay_list and load_list as JSON when a tab
 * is built. isLoaning is the only method that interprets a value.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

/**
 * 一个散标(借款标)。deal_repay_list 与 load_list 是 JSON 数组的文本。
 */
public class DealsActItemModel implements Serializable {

	/**
	 * Java serialization compares this value on read and throws InvalidClassException on a
	 * mismatch, so keep it unchanged while serialized copies can still be read.
	 */
	private static final long serialVersionUID = 1L;

	private String id = null;
	private String name = null;
	private String user_id = null;
	private String user_name = null;
	private String annual_income = null;
	/**
	 * The loan information tab appends % to this field and to progress_point, so a value that
	 * already ends in % would show the sign twice.
	 */
	private String rate = null;
	private String borrow_amount_app = null;
	private String need_money_app = null;
	private String min_loan_money = null;
	private String deal_status = null;
	private String repay_time = null;
	/**
	 * Appended directly after repay_time, with no separator, to form the term text.
	 */
	private String repay_time_type_format = null;
	private String remain_time_format = null;
	private String investment_minimum = null;
	private String investment_multiple = null;
	private String yb_rate = null;
	private String is_wait = null;
	private String is_yuebiao = null;
	private String progress_point = null;
	private String loantype_format = null;
	/**
	 * risk_rank_format and info_cs feed the risk control report tab, and info_yt fills the last
	 * line of the loan information tab.
	 */
	private String risk_rank_format = null;
	private String info_yt = null;
	private String info_cs = null;
	/**
	 * JSON array text whose elements the repayment tab reads by repay_date, repay_money and
	 * interest_money. Null or malformed text leads to the empty-plan placeholder.
	 */
	private String deal_repay_list = null;
	/**
	 * JSON array text whose elements the investment record tab reads by user_name, money and
	 * create_time.
	 */
	private String load_list = null;
	/**
	 * List selection flag. It is serialized along with the other fields, so a copy passed through
	 * an intent keeps it.
	 */
	private boolean select = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getAnnual_income() {
		return annual_income;
	}

	public void setAnnual_income(String annual_income) {
		this.annual_income = annual_income;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getBorrow_amount_app() {
		return borrow_amount_app;
	}

	public void setBorrow_amount_app(String borrow_amount_app) {
		this.borrow_amount_app = borrow_amount_app;
	}

	public String getNeed_money_app() {
		return need_money_app;
	}

	public void setNeed_money_app(String need_money_app) {
		this.need_money_app = need_money_app;
	}

	public String getMin_loan_money() {
		return min_loan_money;
	}

	public void setMin_loan_money(String min_loan_money) {
		this.min_loan_money = min_loan_money;
	}

	public String getDeal_status() {
		return deal_status;
	}

	public void setDeal_status(String deal_status) {
		this.deal_status = deal_status;
	}

	public String getRepay_time() {
		return repay_time;
	}

	public void setRepay_time(String repay_time) {
		this.repay_time = repay_time;
	}

	public String getRepay_time_type_format() {
		return repay_time_type_format;
	}

	public void setRepay_time_type_format(String repay_time_type_format) {
		this.repay_time_type_format = repay_time_type_format;
	}

	public String getRemain_time_format() {
		return remain_time_format;
	}

	public void setRemain_time_format(String remain_time_format) {
		this.remain_time_format = remain_time_format;
	}

	public String getInvestment_minimum() {
		return investment_minimum;
	}

	public void setInvestment_minimum(String investment_minimum) {
		this.investment_minimum = investment_minimum;
	}

	public String getInvestment_multiple() {
		return investment_multiple;
	}

	public void setInvestment_multiple(String investment_multiple) {
		this.investment_multiple = investment_multiple;
	}

	public String getYb_rate() {
		return yb_rate;
	}

	public void setYb_rate(String yb_rate) {
		this.yb_rate = yb_rate;
	}

	public String getIs_wait() {
		return is_wait;
	}

	public void setIs_wait(String is_wait) {
		this.is_wait = is_wait;
	}

	public String getIs_yuebiao() {
		return is_yuebiao;
	}

	public void setIs_yuebiao(String is_yuebiao) {
		this.is_yuebiao = is_yuebiao;
	}

	public String getProgress_point() {
		return progress_point;
	}

	public void setProgress_point(String progress_point) {
		this.progress_point = progress_point;
	}

	public String getLoantype_format() {
		return loantype_format;
	}

	public void setLoantype_format(String loantype_format) {
		this.loantype_format = loantype_format;
	}

	public String getRisk_rank_format() {
		return risk_rank_format;
	}

	public void setRisk_rank_format(String risk_rank_format) {
		this.risk_rank_format = risk_rank_format;
	}

	public String getInfo_yt() {
		return info_yt;
	}

	public void setInfo_yt(String info_yt) {
		this.info_yt = info_yt;
	}

	public String getInfo_cs() {
		return info_cs;
	}

	public void setInfo_cs(String info_cs) {
		this.info_cs = info_cs;
	}

	public String getDeal_repay_list() {
		return deal_repay_list;
	}

	public void setDeal_repay_list(String deal_repay_list) {
		this.deal_repay_list = deal_repay_list;
	}

	public String getLoad_list() {
		return load_list;
	}

	public void setLoad_list(String load_list) {
		this.load_list = load_list;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * 是否还在募集中(可投)
	 */
	public boolean isLoaning() {
		// Only the exact string "1" counts, so null, "0" and " 1" all give false. Calling equals
		// on the constant avoids a null check on deal_status.
		return "1".equals(deal_status);
	}

}
