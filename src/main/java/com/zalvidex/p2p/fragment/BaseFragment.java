/*
 * Base fragment that is registered with the default EventBus from onCreate to onDestroy and tracks
 * at most one loading dialog. It turns hidden changes and user-visible hints into onShowView and
 * onHideView calls for subclasses. Subclasses override onEventMainThread to react to posted
 * events.
 */
package com.zalvidex.p2p.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sunday.busevent.SDBaseEvent;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.listener.IVisibleStateListener;
import com.zalvidex.p2p.utils.DialogUtil;

import de.greenrobot.event.EventBus;

/**
 * Fragment 基类：所在页面、加载中对话框、EventBus 事件、可见状态回调。
 */
public class BaseFragment extends Fragment implements IVisibleStateListener {

	private Dialog mLoadingDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus requires a registered object to have an onEvent method; onEventMainThread below
		// provides one for every subclass.
		EventBus.getDefault().register(this);
	}

	/** 所在的页面（首页的 Tab 页面） */
	public FragmentActivity getMainActivity() {
		return getActivity();
	}

	/** 所在的页面，它是 BaseActivity 时使用 */
	public BaseActivity getBaseActivity() {
		// The cast throws ClassCastException when the host activity is not a BaseActivity.
		return (BaseActivity) getActivity();
	}

	public void showLoadingDialog(String msg) {
		// Any earlier dialog is dismissed first, so only one is ever tracked.
		hideLoadingDialog();
		mLoadingDialog = new DialogUtil(getActivity()).showLoading(msg);
	}

	public void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
	}

	/** EventBus 主线程事件，子类按 event.getEventTagInt() 处理 */
	public void onEventMainThread(SDBaseEvent event) {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// onHiddenChanged covers show and hide transactions, and setUserVisibleHint covers pager
		// pages, so both routes reach the same hooks.
		if (hidden) {
			onHideView();
		} else {
			onShowView();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			onShowView();
		} else {
			onHideView();
		}
	}

	@Override
	public void onShowView() {
	}

	@Override
	public void onHideView() {
	}

	@Override
	public void onDestroy() {
		// The dialog is dismissed before unregistering, so none outlives the fragment.
		hideLoadingDialog();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
