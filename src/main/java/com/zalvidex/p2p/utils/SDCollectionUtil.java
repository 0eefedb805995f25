package com.zalvidex.p2p.utils;

import java.util.List;

/**
 * @description：判断集合是否有值
 */

public class SDCollectionUtil {

	/**
	 * list是否有值.
	 * @param list
	 * @return 如果list有值,返回true; 否则返回false
	 */
	public static boolean isListHasData(List<?> list) {
		return list != null && !list.isEmpty();
	}

}
