/*
 * Drives a pull-to-refresh list through paged requests. init binds the adapter, the click listener
 * and both pull directions, then loads page 1. Each request sends act, page and, when a user is
 * logged in, the user's name and password. The response is parsed off the main thread into the act
 * model class; on the main thread, the page counters are updated and the items are passed to the
 * caller's list and adapter. Subclasses supply page and item extraction, and onFinishRequest runs
 * when a request finishes.
 */
package com.zalvidex.p2p.fragment;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.PageModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 分页列表: 下拉刷新、上拉加载更多, 按页请求接口 (act, page, 登录用户) 并填充列表。
 * 散标、安心宝、债权转让列表页面和投标列表、我的帮计划页面共用。
 */
public abstract class PageListHelper<T, A extends BaseActModel> {

	private final String mAct;
	private final Class<A> mActModelClass;
	private final PullToRefreshListView mLsv;
	private final TextView mTxtEmpty;
	private final List<T> mListModel;
	private final BaseAdapter mAdapter;

	/** 当前页 */
	private int mCurrentPage = 1;
	/** 总页数 */
	private int mTotalPage = 0;
	/** 请求时显示加载框的页面, 为 null 时不显示 */
	private BaseActivity mLoadingActivity = null;

	public PageListHelper(String act, Class<A> actModelClass, PullToRefreshListView lsv, TextView txtEmpty,
			List<T> listModel, BaseAdapter adapter) {
		mAct = act;
		mActModelClass = actModelClass;
		mLsv = lsv;
		mTxtEmpty = txtEmpty;
		mListModel = listModel;
		mAdapter = adapter;
	}

	/** 接口返回的分页信息 */
	protected abstract PageModel getPage(A actModel);

	/** 接口返回的本页数据 */
	protected abstract List<T> getItem(A actModel);

	/** 请求时在此页面显示加载框 */
	public void setLoadingActivity(BaseActivity activity) {
		mLoadingActivity = activity;
	}

	/** 请求结束 (主线程), 在列表收起刷新头之前 */
	protected void onFinishRequest() {
	}

	/**
	 * 绑定列表 (适配器、点击、上下拉刷新) 并请求第一页
	 * 
	 * @param listener
	 *            列表项点击, 为 null 时不设置
	 */
	public void init(AdapterView.OnItemClickListener listener) {
		mLsv.setAdapter(mAdapter);
		if (listener != null) {
			mLsv.setOnItemClickListener(listener);
		}
		// BOTH enables pull-down refresh and pull-up load more.
		mLsv.setMode(PullToRefreshBase.Mode.BOTH);
		mLsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMoreData();
			}
		});
		refreshData();
	}

	public void refreshData() {
		// Resets to page 1 and marks the request as a replacement rather than an append.
		mCurrentPage = 1;
		requestData(false);
	}

	public void loadMoreData() {
		// An empty list falls back to a refresh, so pulling up on an empty screen reloads page 1.
		if (mListModel.size() > 0) {
			mCurrentPage++;
			// With 3 total pages and current page 3, pulling up makes 4 and shows the toast
			// without a request. mCurrentPage stays at 4 until a response or refresh resets it.
			if (mCurrentPage > mTotalPage && mTotalPage != 0) {
				SDToast.showToast("没有更多数据了!");
				// Closes the pull footer, since no request will finish to do it.
				mLsv.onRefreshComplete();
			} else {
				requestData(true);
			}
		} else {
			refreshData();
		}
	}

	protected void requestData(final boolean isLoadMore) {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", mAct);
		mapData.put("page", mCurrentPage);
		LocalUserModel user = App.getApplication().getmLocalUser();
		if (user != null) {
			// Name and password are added under email and pwd only for a logged-in user; otherwise
			// the request carries only act and page.
			mapData.put("email", user.getUserName());
			mapData.put("pwd", user.getUserPassword());
		}
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				// Parsing runs on the request thread, and the parsed object arrives as result in
				// the main-thread callbacks.
				return JSON.parseObject(content, mActModelClass);
			}

			@Override
			public void onStartInMainThread(Object result) {
				if (mLoadingActivity != null) {
					mLoadingActivity.showLoadingDialog("请稍候...");
				}
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				A actModel = mActModelClass.cast(result);
				// A null model or a response_code other than 1 leaves the list and counters
				// unchanged, but the finish step still runs.
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					if (getPage(actModel) != null) {
						// Server values replace the local ones, so a load-more for page 4 answered
						// as page 3 continues counting from 3.
						mCurrentPage = getPage(actModel).getPage();
						mTotalPage = getPage(actModel).getPage_total();
					}
					// isLoadMore is passed through so the update can tell a first page from a
					// further one.
					SDViewUtil.updateAdapterByList(mListModel, getItem(actModel), mAdapter, isLoadMore);
				}
			}

			@Override
			public void onFinishInMainThread(Object result) {
				if (mLoadingActivity != null) {
					mLoadingActivity.hideLoadingDialog();
				}
				// Order on finish: the dialog is hidden, the subclass hook runs, the refresh
				// header closes, then the empty text follows the final list.
				onFinishRequest();
				mLsv.onRefreshComplete();
				SDViewUtil.toggleEmptyMsgByList(mListModel, mTxtEmpty);
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
}
