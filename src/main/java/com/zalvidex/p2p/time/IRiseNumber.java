package com.zalvidex.p2p.time;

public interface IRiseNumber {
	/**
	 * set end number
	 */
	public void withNumber(int number);
 
	/**
	 * set end number
	 */
	public void withNumber(float number);
 
	/**
	 * set animation duration
	 */
	public void setDuration(long duration);
 
	/**
	 * start
	 */
	public void start();
 
	/**
	 * set end listener
	 */
	public void setOnEndListener(RiseNumberTextView.EndListener callback);

}
