package com.zalvidex.p2p.model.act;

public class DeaActModel extends BaseActModel {

	/**
	 * The deal is held as a single String and is not parsed here.
	 */
	private String deal = null;

	public String getDeal() {
		return deal;
	}

	public void setDeal(String deal) {
		this.deal = deal;
	}
}
