/*
 * Serializable paging state holding the current page and the total page count; both ints start at
 * 0 until the setters run.
 */
package com.zalvidex.p2p.model;

import java.io.Serializable;

/**
 * 分页信息：当前页和总页数。
 */
public class PageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int page;
	private int page_total;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage_total() {
		return page_total;
	}

	public void setPage_total(int page_total) {
		this.page_total = page_total;
	}
}
