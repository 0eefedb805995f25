package com.zalvidex.p2p.model.act;

/**
 * user_coupon: 可用的加息券, item为JSON数组 [{id, remark, num}]
 */
public class JiaXiActModel extends BaseActModel {

	private String item = null;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}
}
