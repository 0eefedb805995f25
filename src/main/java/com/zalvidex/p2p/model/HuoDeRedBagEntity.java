/*
 * Extends BaseActModel with a public list of HuoDeRedBag entries plus string and int fields. The
 * list stays null until assigned and response_code stays 0.
 */
package com.zalvidex.p2p.model;

import com.zalvidex.p2p.model.act.BaseActModel;

import java.util.ArrayList;

public class HuoDeRedBagEntity extends BaseActModel {
	public ArrayList<HuoDeRedBag> item;
	public String pro_msg1;
	public String pro_msg2;
	public String pro_msg3;
	public String pro_msg4;
	public String pro_msg5;
	public String act_2;
	public String program_title;
	public String pro_msg;
	public String act;
	public int response_code;

}
