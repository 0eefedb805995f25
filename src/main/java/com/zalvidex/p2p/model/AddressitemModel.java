/*
 * Plain holder of an address entry's strings, each null until set, plus a selection flag.
 */
package com.zalvidex.p2p.model;

/**
 * 收货地址(act score 的 address_info 一项)，isSelect 为列表中的选中状态
 */
public class AddressitemModel {

	private String address = null;
	private String name = null;
	private String phone = null;
	private String id = null;
	/**
	 * This field is public and is also reached through isSelect() and setSelect(), which read and
	 * write the same field; it starts false.
	 */
	public boolean isSelect = false;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
