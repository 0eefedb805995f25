/*
 * Both fields stay raw JSON text that callers parse themselves; either is null when the response
 * omits it.
 */
package com.zalvidex.p2p.model.act;

/**
 * 兑换商城(act score)：商品(JSON)、收货地址(JSON)
 */
public class ShangchengActModel extends BaseActModel {

	private String item = null;
	private String address_info = null;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getAddress_info() {
		return address_info;
	}

	public void setAddress_info(String address_info) {
		this.address_info = address_info;
	}

}
