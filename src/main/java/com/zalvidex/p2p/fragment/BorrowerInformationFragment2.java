/*
 * Same borrower-information screen as its parent, except that it reads the deal from the intent
 * extra extra_deals_item_model.
 */
package com.zalvidex.p2p.fragment;

/**
 * 标的详情(DetailNewActivity): 借款人信息, 宿主用 extra_deals_item_model 传递 model
 */
public class BorrowerInformationFragment2 extends MyBorrowerInformationFragment {

	public static final String EXTRA_DEALS_ITEM_MODEL = "extra_deals_item_model";

	@Override
	protected String getExtraKey() {
		return EXTRA_DEALS_ITEM_MODEL;
	}
}
