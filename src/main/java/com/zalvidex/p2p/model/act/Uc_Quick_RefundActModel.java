/*
 * Combines one deal summary with the installment rows in loan_list; callers read deal for the
 * header and walk loan_list checking each has_repay, handling null for either when the response
 * omits it.
 */
package com.zalvidex.p2p.model.act;

import com.zalvidex.p2p.model.Uc_Quick_RefundActDealModel;
import com.zalvidex.p2p.model.Uc_Quick_RefundActLoan_ListModel;

import java.util.List;

/**
 * 借款还款(act uc_quick_refund)：借款信息和各期还款
 */
public class Uc_Quick_RefundActModel extends BaseActModel {

	private Uc_Quick_RefundActDealModel deal = null;
	private List<Uc_Quick_RefundActLoan_ListModel> loan_list = null;

	public Uc_Quick_RefundActDealModel getDeal() {
		return deal;
	}

	public void setDeal(Uc_Quick_RefundActDealModel deal) {
		this.deal = deal;
	}

	public List<Uc_Quick_RefundActLoan_ListModel> getLoan_list() {
		return loan_list;
	}

	public void setLoan_list(List<Uc_Quick_RefundActLoan_ListModel> loan_list) {
		this.loan_list = loan_list;
	}

}
