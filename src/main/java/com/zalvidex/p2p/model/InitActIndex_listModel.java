/*
 * Wraps the banner list from the home init response; the list stays null until set.
 */
package com.zalvidex.p2p.model;

import java.util.List;

/**
 * 首页 init 接口的 index_list：轮播广告列表.
 */
public class InitActIndex_listModel {

	private List<InitActAdv_ListModel> adv_list = null;

	public List<InitActAdv_ListModel> getAdv_list() {
		return adv_list;
	}

	public void setAdv_list(List<InitActAdv_ListModel> adv_list) {
		this.adv_list = adv_list;
	}

}
