/*
 * Extends BaseActModel with the bonusum, item and item_log strings, each null until set.
 */
package com.zalvidex.p2p.model.act;

public class RedBagActModel extends BaseActModel {
	private String bonusum = null;
	/**
	 * Typed as String even though named item, so any list it holds must be parsed by the reader.
	 */
	private String item = null;
	private String item_log = null;

	public String getBonusum() {
		return bonusum;
	}

	public void setBonusum(String bonusum) {
		this.bonusum = bonusum;
	}
	
	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getItem_log() {
		return item_log;
	}

	public void setItem_log(String item_log) {
		this.item_log = item_log;
	}
}
