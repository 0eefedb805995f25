package com.zalvidex.p2p.utils;

import com.zalvidex.p2p.model.act.BaseActModel;

/**
 * 接口返回的检查。
 */
public class SDInterfaceUtil {

	/**
	 * 返回为 null（请求失败或无法解析）时返回 true；不为 null 时，若失败（response_code 不为 1）且服务器给了
	 * show_err，就提示 show_err，返回 false，由调用者按 response_code 继续处理。
	 */
	public static boolean isActModelNull(BaseActModel model) {
		if (model == null) {
			return true;
		}
		if (model.getResponse_code() != 1) {
			SDToast.showToast(model.getShow_err());
		}
		return false;
	}
}
