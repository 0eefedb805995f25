/*
 * Base of the response models that extend it; response_code is an int, so a response lacking it
 * reads as 0, which counts as failure because only 1 means success.
 */
package com.zalvidex.p2p.model.act;

import java.io.Serializable;

/**
 * 每个接口返回的公共字段：response_code 为 1 表示成功，show_err 为服务器给出的提示。
 */
public class BaseActModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int response_code;
	private String show_err;

	public int getResponse_code() {
		return response_code;
	}

	public void setResponse_code(int response_code) {
		this.response_code = response_code;
	}

	public String getShow_err() {
		return show_err;
	}

	public void setShow_err(String show_err) {
		this.show_err = show_err;
	}
}
