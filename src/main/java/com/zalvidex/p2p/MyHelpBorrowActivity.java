package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.adapter.MyHelpBorrowAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.MyHelpBorrowItemModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.SimpleMyHelpBorrowActModel;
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
 * 我的帮计划
 */
public class MyHelpBorrowActivity extends BaseActivity {

	@ViewInject(id = R.id.frag_help_borrow_txt_empty)
	private TextView mTxtEmpty = null;
	@ViewInject(id = R.id.frag_my_help_borrow_lsv_deals)
	private PullToRefreshListView mLsvDeals = null;

	private MyHelpBorrowAdapter mAdapter = null;
	private List<MyHelpBorrowItemModel> mListModel = new ArrayList<MyHelpBorrowItemModel>();
	/** 获取数据的当前页 */
	private int mCurrentPage = 1;
	/** 获取数据的最大页 */
	private int mTotalPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_help_borrow);
		SDIoc.injectView(this);
		setTitle("我的帮计划");
		mAdapter = new MyHelpBorrowAdapter(mListModel, this);
		mLsvDeals.setAdapter(mAdapter);
		mLsvDeals.setMode(PullToRefreshBase.Mode.BOTH);
		mLsvDeals.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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

	/**
	 * 退出/续期页面返回后刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refreshData();
	}

	private void refreshData() {
		mCurrentPage = 1;
		requestData(false);
	}

	private void loadMoreData() {
		if (mListModel.size() > 0) {
			mCurrentPage++;
			if (mCurrentPage > mTotalPage && mTotalPage != 0) {
				SDToast.showToast("没有更多数据了!");
				mLsvDeals.onRefreshComplete();
			} else {
				requestData(true);
			}
		} else {
			refreshData();
		}
	}

	protected void requestData(final boolean isLoadMore) {
		LocalUserModel user = App.getApplication().getmLocalUser();
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_plan");
		mapData.put("page", mCurrentPage);
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, SimpleMyHelpBorrowActModel.class);
			}

			@Override
			public void onStartInMainThread(Object result) {
				showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
				mLsvDeals.onRefreshComplete();
				SDViewUtil.toggleEmptyMsgByList(mListModel, mTxtEmpty);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				SimpleMyHelpBorrowActModel actModel = (SimpleMyHelpBorrowActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					if (actModel.getPage() != null) {
						mCurrentPage = actModel.getPage().getPage();
						mTotalPage = actModel.getPage().getPage_total();
					}
					SDViewUtil.updateAdapterByList(mListModel, actModel.getItem(), mAdapter, isLoadMore);
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
}
