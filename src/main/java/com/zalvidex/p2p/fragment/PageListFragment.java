/*
 * Base for paged list screens. It inflates its layout once and builds a PageListHelper that loads
 * pages into mListModel, forwarding page and item extraction to the subclass. An EventBus event
 * with tag 1 marks the list stale, the next onResume refreshes it, and the helper clears the flag
 * when a request finishes. Row taps are shifted past the pull-to-refresh header to find the model
 * before reaching the subclass.
 */
package com.zalvidex.p2p.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvidex.p2p.model.PageModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sunday.busevent.SDBaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页面基类 (散标、安心宝、债权转让): 投标成功后回到页面时刷新。
 * 子类给出布局、接口、适配器、接口数据和列表项点击。
 */
public abstract class PageListFragment<T, A extends BaseActModel> extends BaseFragment implements
		AdapterView.OnItemClickListener {

	/** 投标成功 */
	private static final int EVENT_INVEST_SUCCESS = 1;

	/**
	 * Shared with the helper, which fills it, and with the subclass adapter, which reads it, so it
	 * must stay the same instance.
	 */
	protected List<T> mListModel = new ArrayList<T>();

	/** 是否需要刷新数据 */
	private boolean isNeedRefresh = false;
	/**
	 * The root view is cached so the list and its data survive when the fragment's view is created
	 * again.
	 */
	private View view;
	private PageListHelper<T, A> mHelper = null;

	private final int mLayoutId;
	private final int mLsvId;
	private final int mTxtEmptyId;
	private final String mAct;
	private final Class<A> mActModelClass;

	/**
	 * @param layoutId
	 *            页面布局
	 * @param lsvId
	 *            列表 (PullToRefreshListView)
	 * @param txtEmptyId
	 *            空数据布局
	 * @param act
	 *            接口
	 * @param actModelClass
	 *            接口返回的数据
	 */
	protected PageListFragment(int layoutId, int lsvId, int txtEmptyId, String act, Class<A> actModelClass) {
		mLayoutId = layoutId;
		mLsvId = lsvId;
		mTxtEmptyId = txtEmptyId;
		mAct = act;
		mActModelClass = actModelClass;
	}

	protected abstract BaseAdapter createAdapter();

	/** 接口返回的分页信息 */
	protected abstract PageModel getPage(A actModel);

	/** 接口返回的本页数据 */
	protected abstract List<T> getItem(A actModel);

	/** 点击了一条数据 */
	protected abstract void onItemClick(T model);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation and init run once per fragment instance; later calls reuse the cached view.
		if (view == null) {
			view = inflater.inflate(mLayoutId, container, false);
			init();
		}
		// A cached view may still be attached to the previous container; detaching it avoids the
		// already-has-a-parent exception when the new container adds it.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void init() {
		// The anonymous subclass routes the helper's abstract hooks to this fragment's methods,
		// and its onFinishRequest clears isNeedRefresh when a request finishes.
		mHelper = new PageListHelper<T, A>(mAct, mActModelClass, (PullToRefreshListView) view.findViewById(mLsvId),
				(TextView) view.findViewById(mTxtEmptyId), mListModel, createAdapter()) {

			@Override
			protected PageModel getPage(A actModel) {
				return PageListFragment.this.getPage(actModel);
			}

			@Override
			protected List<T> getItem(A actModel) {
				return PageListFragment.this.getItem(actModel);
			}

			@Override
			protected void onFinishRequest() {
				isNeedRefresh = false;
			}
		};
		// Passing this makes the fragment the item click listener; the helper's init also requests
		// page 1 immediately.
		mHelper.init(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// mHelper is created in onCreateView, which runs before onResume.
		if (isNeedRefresh) {
			mHelper.refreshData();
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event) {
		super.onEventMainThread(event);
		// This only sets a flag, so the refresh waits until the screen resumes.
		if (event.getEventTagInt() == EVENT_INVEST_SUCCESS) {
			isNeedRefresh = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有一个下拉头, 所以数据下标是 position - 1
		if (position < 1 || position > mListModel.size()) {
			return;
		}
		onItemClick(mListModel.get(position - 1));
	}
}
