/*
 * Plain holder for one list row: id, title and creation time as strings that are null until set,
 * plus an int read state.
 */
package com.zalvidex.p2p.model;

/**
 * 文章或站内消息列表的一行；is_state 0 为未读.
 */
public class Article_listActListModel2 {

	private String id = null;
	private String title = null;
	private String create_time = null;
	/**
	 * As an int it defaults to 0 when never set, which the class comment treats as unread.
	 */
	private int is_state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getIs_state() {
		return is_state;
	}

	public void setIs_state(int is_state) {
		this.is_state = is_state;
	}

}
