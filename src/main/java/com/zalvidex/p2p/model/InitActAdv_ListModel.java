/*
 * Plain holder for one banner ad: image, type, data and open_url_type, all kept as strings and
 * null until set.
 */
package com.zalvidex.p2p.model;

/**
 * 首页轮播广告：type 1 为文章（data 是文章 id），2 为链接（data 是网址）；open_url_type 0 在应用内打开，1 交给 UIHelper.
 */
public class InitActAdv_ListModel {

	private String img = null;
	/**
	 * Kept as a String, so the codes in the class comment arrive as text such as "1" rather than
	 * as ints.
	 */
	private String type = null;
	private String data = null;
	private String open_url_type = null;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getOpen_url_type() {
		return open_url_type;
	}

	public void setOpen_url_type(String open_url_type) {
		this.open_url_type = open_url_type;
	}

}
