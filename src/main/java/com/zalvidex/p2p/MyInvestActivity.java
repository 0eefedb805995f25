package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.adapter.BorrowInvestAdapter2;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.DealsActModel;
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
 * 投标列表: 我投资的散标
 */
public class MyInvestActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.act_my_invest_txt_empty)
	private TextView mTxtEmpty = null;
	@ViewInject(id = R.id.act_my_invest_lsv_deals)
	private PullToRefreshListView mLsvDeals = null;

	private BorrowInvestAdapter2 mAdapter = null;
	private List<DealsActItemModel> mListModel = new ArrayList<DealsActItemModel>();
	/** 获取数据的当前页 */
	private int mCurrentPage = 1;
	/** 获取数据的最大页 */
	private int mTotalPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_invest);
		SDIoc.injectView(this);
		setTitle("投标列表");
		mAdapter = new BorrowInvestAdapter2(mListModel, this);
		mLsvDeals.setAdapter(mAdapter);
		mLsvDeals.setOnItemClickListener(this);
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
		mapData.put("act", "uc_invest");
		mapData.put("page", mCurrentPage);
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, DealsActModel.class);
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
				DealsActModel actModel = (DealsActModel) result;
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有一个下拉头, 所以数据下标是 position - 1
		if (position < 1 || position > mListModel.size()) {
			return;
		}
		Intent intent = new Intent(this, BorrowMoney2.class);
		intent.putExtra(BorrowMoney2.EXTRA_DEALS_ITEM_S_HELP_MODEL, mListModel.get(position - 1));
		intent.putExtra("listview", true);
		startActivity(intent);
	}
}
