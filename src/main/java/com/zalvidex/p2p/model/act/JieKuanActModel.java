/*
 * Adds one city id string to BaseActModel; it stays null until set.
 */
package com.zalvidex.p2p.model.act;

public class JieKuanActModel extends BaseActModel {

	private String n_city_id = null;

	public String getN_city_id() {
		return n_city_id;
	}

	public void setN_city_id(String n_city_id) {
		this.n_city_id = n_city_id;
	}
}
