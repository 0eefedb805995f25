package com.zalvidex.p2p.listener;

/**
 * fragment 可见不可见监听
 * 
 */
public interface IVisibleStateListener {

	/**
	 * Neither callback takes arguments, so an implementer must fetch any state it needs itself.
	 */
	public void onShowView();

	public void onHideView();
}
