/*
 * Extends BaseActModel with one deal text field, which is null until set.
 */
package com.zalvidex.p2p.model.act;

public class DeaActModel extends BaseActModel {

	/** 散标(DealsActItemModel)的 JSON 文本 */
	private String deal = null;

	public String getDeal() {
		return deal;
	}

	public void setDeal(String deal) {
		this.deal = deal;
	}
}
