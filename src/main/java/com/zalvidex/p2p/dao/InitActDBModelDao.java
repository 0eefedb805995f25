/*
 * Stores the raw init response string in preferences under HOME_PAGE_SCROLL_PIC and parses it back
 * into an InitActModel with fastjson when read.
 */
package com.zalvidex.p2p.dao;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.model.act.InitActModel;
import com.zalvidex.p2p.utils.PreferenceKeyConstant;
import com.zalvidex.p2p.utils.PreferenceUtil;

/**
 * 保存最近一次 init 接口的返回，无网时首页轮播从这里读取.
 */
public class InitActDBModelDao {

	public static void saveInitActModel(String content) {
		PreferenceUtil.putString(PreferenceKeyConstant.HOME_PAGE_SCROLL_PIC, content);
	}

	/** 上次保存的数据，没有时返回 null */
	public static InitActModel readInitDB() {
		String content = PreferenceUtil.getString(PreferenceKeyConstant.HOME_PAGE_SCROLL_PIC, null);
		if (content == null) {
			return null;
		}
		// The string is parsed again on every read; no parsed model is cached.
		return JSON.parseObject(content, InitActModel.class);
	}
}
