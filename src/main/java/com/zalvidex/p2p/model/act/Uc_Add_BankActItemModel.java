/*
 * A plain row, not a BaseActModel subclass, so it has no response_code of its own; its three
 * Strings are null until set.
 */
package com.zalvidex.p2p.model.act;

/**
 * 可绑定的银行（act bank_list 的 item）
 */
public class Uc_Add_BankActItemModel {

	private String id = null;
	private String name = null;
	private String img = null;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
