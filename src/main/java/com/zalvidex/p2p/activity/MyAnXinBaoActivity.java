/*
 * Lists the user's anxinbao plan items page by page in a pull-to-refresh list. Pulling down resets
 * to page 1; pulling up advances mCurrentPage unless the server-reported total is exceeded. Every
 * request goes through requestData. On success it takes the server's page numbers and merges the
 * items into the shared list. On failure it rolls back a load-more page step.
 */
package com.zalvidex.p2p.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.MyAnxinbaoAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.MyAnxinbaoItemModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.SimpleMyAnxinbaoActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的安心宝
 */
public class MyAnXinBaoActivity extends BaseActivity {

	@ViewInject(id = R.id.frag_help_borrow_txt_empty)
	private TextView mTxtEmpty = null;
	@ViewInject(id = R.id.frag_my_anxinbao_lsv_deals)
	private PullToRefreshListView mLsvDeals = null;

	private MyAnxinbaoAdapter mAdapter = null;
	/**
	 * The same list instance is given to the adapter and passed to updateAdapterByList. Its size
	 * also decides whether a pull-up loads the next page or falls back to a refresh.
	 */
	private List<MyAnxinbaoItemModel> mListModel = new ArrayList<MyAnxinbaoItemModel>();

	private boolean isNeedRefresh = false;
	/** 获取数据的当前页 */
	private int mCurrentPage = 1;
	/** 获取数据的最大页 */
	private int mTotalPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestNoTilteBar(false, true, false);
		setContentView(R.layout.activity_myanxinbao);
		setupView();
		addListener();
	}

	private void setupView() {
		SDIoc.injectView(this);
		setTitle("我的安心宝");

		mAdapter = new MyAnxinbaoAdapter(mListModel, this);
		mLsvDeals.setAdapter(mAdapter);

		// The first load is sent with isLoadMore true while mCurrentPage is still 1.
		requestData(true);
	}

	private void addListener() {
		
		// BOTH enables the pull-down (refresh) and pull-up (load more) gestures handled below.
		mLsvDeals.setMode(PullToRefreshBase.Mode.BOTH);
		mLsvDeals.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadMoreData();
			}
		});
	}

	private void refreshData() {
		mCurrentPage = 1;
		requestData(false);
	}

	private void loadMoreData() {
		// With no items yet, a pull-up behaves like a pull-down and asks for page 1 again.
		if (mListModel != null && mListModel.size() > 0) {
			mCurrentPage++;
			// mTotalPage 0 means no total is known yet, so the request goes out anyway. For
			// example, with page 3 of 3 loaded, the counter becomes 4, 4 > 3 shows the toast, and
			// the pull animation is ended here because no request will end it.
			if (mCurrentPage > mTotalPage && mTotalPage != 0) {
				SDToast.showToast("没有更多数据了!");
				mLsvDeals.onRefreshComplete();
			} else {
				requestData(true);
			}
		} else //当前无数据
		{
			refreshData();
		}
	}

	/**
	 * Sends act uc_plan_anxinbao with the current page and the local user's credentials.
	 * isLoadMore is passed through to updateAdapterByList and decides whether a failure rolls the
	 * page back.
	 */
	protected void requestData(final boolean isLoadMore) {
		LocalUserModel user = App.getApplication().getmLocalUser();
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_plan_anxinbao");
		// The page sent is whatever mCurrentPage holds at call time, already incremented by
		// loadMoreData or reset by refreshData.
		mapData.put("page", mCurrentPage);
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {

				SimpleMyAnxinbaoActModel actModel = JSON.parseObject(content,
						SimpleMyAnxinbaoActModel.class);
				return actModel;
			}

			@Override
			public void onStartInMainThread(Object result) {
				showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
				isNeedRefresh = false;
				// Runs on every outcome, so the pull gesture always finishes. The empty-text view
				// is then toggled against the list as it stands after any merge.
				mLsvDeals.onRefreshComplete();
				SDViewUtil.toggleEmptyMsgByList(mListModel, mTxtEmpty);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				SimpleMyAnxinbaoActModel actModel = (SimpleMyAnxinbaoActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel)) {
					if (null != actModel.getPage()) {
						// The server's page and total overwrite the local counters, so later
						// pull-ups step from the page the server reports.
						mCurrentPage = actModel.getPage().getPage();
						mTotalPage = actModel.getPage().getPage_total();
					}
					SDViewUtil.updateAdapterByList(mListModel,
							actModel.getItem(), mAdapter, isLoadMore);
				}
			}

			@Override
			public void onFailureInMainThread(Throwable error, String content, Object result) {
				// Undoes the increment from loadMoreData. For example, a failed page 2 sets the
				// counter back to 1, so the next pull-up asks for page 2 again. Page 1 is never
				// decremented.
				if (isLoadMore && mCurrentPage > 1) {
					mCurrentPage--; // 加载失败的页下次重新请求
				}
			}

		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

}
