// Stand-in for the maker's helper library (com.ta.sunday.http), not served anywhere: the callbacks
// com.zalvidex.p2p.server.InterfaceServer drives for one request. All are no-ops here.
package com.ta.sunday.http.impl;

import org.apache.http.Header;

public class SDAsyncHttpResponseHandler {

	public SDAsyncHttpResponseHandler() {
	}

	/** main thread, before the request is sent */
	public void onStartInMainThread(Object result) {
	}

	/** request thread, with the answer; returns the parsed model handed to onSuccessInMainThread */
	public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
		return null;
	}

	/** main thread, after onSuccessInRequestThread */
	public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
	}

	/** main thread, when the request could not be made or was not answered with success */
	public void onFailureInMainThread(Throwable error, String content, Object result) {
	}

	/** main thread, last call of every request */
	public void onFinishInMainThread(Object result) {
	}
}
