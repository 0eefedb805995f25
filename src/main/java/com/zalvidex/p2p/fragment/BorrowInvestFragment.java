package com.zalvidex.p2p.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BorrowMoney2;
import com.zalvidex.p2p.DetailNewActivity;
import com.zalvidex.p2p.LoginActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.YueBiaoActivity3;
import com.zalvidex.p2p.adapter.BorrowInvestAdapter;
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
import com.sunday.busevent.SDBaseEvent;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 散标列表页面
 */
public class BorrowInvestFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/** 空数据布局 */
	@ViewInject(id = R.id.frag_borrow_invest_txt_empty)
	private TextView mTxtEmpty = null;
	/** 散标列表 */
	@ViewInject(id = R.id.frag_borrow_invest_lsv_deals)
	private PullToRefreshListView mLsvDeals = null;

	/** 投标成功 */
	private static final int EVENT_INVEST_SUCCESS = 1;
	private static final int REQUEST_CODE_LOGIN_FOR_INVEST = 2;
	private BorrowInvestAdapter mAdapter = null;
	private List<DealsActItemModel> mListModel = new ArrayList<DealsActItemModel>();

	/** 是否需要刷新数据 */
	private boolean isNeedRefresh = false;
	/** 当前页 */
	private int mCurrentPage = 1;
	/** 总页数 */
	private int mTotalPage = 0;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.frag_borrow_invest, container, false);
			SDIoc.injectView(this, view);
			init();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void init() {
		mAdapter = new BorrowInvestAdapter(mListModel, getActivity());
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
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "deals");
		mapData.put("page", mCurrentPage);
		LocalUserModel user = App.getApplication().getmLocalUser();
		if (user != null) {
			mapData.put("email", user.getUserName());
			mapData.put("pwd", user.getUserPassword());
		}
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, DealsActModel.class);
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

			@Override
			public void onFinishInMainThread(Object result) {
				isNeedRefresh = false;
				mLsvDeals.onRefreshComplete();
				SDViewUtil.toggleEmptyMsgByList(mListModel, mTxtEmpty);
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isNeedRefresh) {
			refreshData();
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event) {
		super.onEventMainThread(event);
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
		DealsActItemModel model = mListModel.get(position - 1);
		Intent intent;
		if ("1".equals(model.getIs_wait()) && "1".equals(model.getIs_yuebiao()) && model.isLoaning()) {
			// 预约
			LocalUserModel user = App.getApplication().getmLocalUser();
			if (user == null) {
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_LOGIN_FOR_INVEST);
				return;
			}
			intent = new Intent(getActivity(), YueBiaoActivity3.class);
			intent.putExtra(YueBiaoActivity3.EXTRA_BOND_DETAIL_ITEM_MODEL, model);
			intent.putExtra("Money", user.getUserMoney());
		} else if (model.isLoaning()) {
			// 加入: 可投的标
			intent = new Intent(getActivity(), BorrowMoney2.class);
			intent.putExtra(BorrowMoney2.EXTRA_DEALS_ITEM_S_HELP_MODEL, model);
		} else {
			// 还款中的标: 借款人信息和回款记录
			intent = new Intent(getActivity(), DetailNewActivity.class);
			intent.putExtra(DetailNewActivity.EXTRA_DEALS_ITEM_MODEL, model);
		}
		startActivity(intent);
	}
}
