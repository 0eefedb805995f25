/*
 * Checks input formats with precompiled patterns.
 */
package com.zalvidex.p2p.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验。
 */
public class SDValidateUtil {

	/**
	 * Anchored, so the whole string must be a 1 plus exactly ten digits; ten or twelve digits
	 * fail.
	 */
	private static final Pattern CELL_PHONE = Pattern.compile("^1\\d{10}$");

	/** 11 位、以 1 开头的手机号 */
	public static boolean isCellPhoneNumber(String number) {
		return number != null && CELL_PHONE.matcher(number).matches();
	}
}
