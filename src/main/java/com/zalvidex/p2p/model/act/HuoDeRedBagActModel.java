/*
 * Extends BaseActModel with five independent is_effect strings, numbered 1 to 5. Each starts as
 * null and is only stored and returned. The class sets no relation between them, so a reader must
 * check each one for null before comparing it.
 */
package com.zalvidex.p2p.model.act;

public class HuoDeRedBagActModel extends BaseActModel {
	private String is_effect_1 = null;
	private String is_effect_2 = null;
	private String is_effect_3 = null;
	private String is_effect_4 = null;
	private String is_effect_5 = null;

	public String getIs_effect_1() {
		return is_effect_1;
	}

	public void setIs_effect_1(String is_effect_1) {
		this.is_effect_1 = is_effect_1;
	}

	public String getIs_effect_2() {
		return is_effect_2;
	}

	public void setIs_effect_2(String is_effect_2) {
		this.is_effect_2 = is_effect_2;
	}

	public String getIs_effect_3() {
		return is_effect_3;
	}

	public void setIs_effect_3(String is_effect_3) {
		this.is_effect_3 = is_effect_3;
	}

	public String getIs_effect_4() {
		return is_effect_4;
	}

	public void setIs_effect_4(String is_effect_4) {
		this.is_effect_4 = is_effect_4;
	}

	public String getIs_effect_5() {
		return is_effect_5;
	}

	public void setIs_effect_5(String is_effect_5) {
		this.is_effect_5 = is_effect_5;
	}
}
