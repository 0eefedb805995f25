/*
 * Integer codes for the three display states of a gesture point: normal (unselected), selected and
 * mismatched.
 */
package com.zalvidex.p2p.gesture;

public class Constants
{
	/**
	 * 初始状态(未被选中状态)
	 */
	public static final int POINT_STATE_NORMAL = 0;

	/**
	 * 选中状态
	 */
	public static final int POINT_STATE_SELECTED = 1;

	/**
	 * 不匹配状态
	 */
	public static final int POINT_STATE_WRONG = 2;

}
