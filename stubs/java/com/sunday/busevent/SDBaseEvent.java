// Stand-in for the maker's helper library (com.sunday.busevent), not served anywhere: the event posted on EventBus.
package com.sunday.busevent;

public class SDBaseEvent {

	private Object data;
	private int eventTagInt;

	public SDBaseEvent(Object data, int tagInt) {
		this.data = data;
		this.eventTagInt = tagInt;
	}

	public Object getData() {
		return data;
	}

	public int getEventTagInt() {
		return eventTagInt;
	}
}
