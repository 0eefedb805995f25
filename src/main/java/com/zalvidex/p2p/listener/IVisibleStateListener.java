/*
 * Two no-argument callbacks an implementer receives when its view shows or hides.
 */
package com.zalvidex.p2p.listener;

/**
 * fragment 可见不可见监听
 * 
 */
public interface IVisibleStateListener {

	public void onShowView();

	public void onHideView();
}
