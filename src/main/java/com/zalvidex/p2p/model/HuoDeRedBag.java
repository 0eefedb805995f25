/*
 * Public fields only, read and written directly; ints default to 0, strings to null.
 */
package com.zalvidex.p2p.model;

public class HuoDeRedBag {
	public String img;
	public int is_eff;
	public int is_effect;
	public String title;
	public int money;
	public String msg;
	public int num;
	public String mark;
}
