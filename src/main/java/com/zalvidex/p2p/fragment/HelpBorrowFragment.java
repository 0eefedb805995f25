/*
 * Shows a paged list of plans fetched from the "plans_rev" interface. Pulling down reloads page 1
 * and pulling up loads the next page. onCreateView inflates and injects the layout once, and init
 * then wires the pull listener, binds the adapter over mListModel and sends the first request.
 * Replies are parsed on the request thread; on the main thread, items whose mid is 1 get default
 * and amount data read from the raw JSON before the page is merged into mListModel. Tapping a row
 * opens NewPayActivity for mid 1 items and ProjectDetailPlanActivity for the rest, and an event
 * with tag 1 queues a reload for the next resume.
 */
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
import com.zalvidex.p2p.ProjectDetailPlanActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.activity.NewPayActivity;
import com.zalvidex.p2p.adapter.HelpBorrowAdapter1;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.NewPlayDefaultEntity;
import com.zalvidex.p2p.model.NewPlayMoneyEntity;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.SimpleHelpBorrowActModel;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划列表页面
 */
public class HelpBorrowFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, Thread.UncaughtExceptionHandler {
	/** 空数据布局 */
	@ViewInject(id = R.id.frag_help_borrow_txt_empty)
	private TextView mTxtEmpty = null;
	/** 交易列表 */
	@ViewInject(id = R.id.frag_help_borrow_lsv_deals)
	private PullToRefreshListView mLsvDeals = null;

	public static final String TAG = "HelpBorrowFragment";
	/** 条件搜索成功返回code */
	private static final int REQUEST_CODE_SEARCH_CONDITION = 1;
	/**
	 * The adapter is built over mListModel itself, so any in-place change to that list shows after
	 * notifyDataSetChanged.
	 */
	private HelpBorrowAdapter1 mAdapter = null;
	private List<HelpBorrowItemModel> mListModel = new ArrayList<HelpBorrowItemModel>();

	/** 是否需要刷新数据 */
	private boolean isNeedRefresh = false;

	/** 当前页 */
	private int mCurrentPage = 1;

	/** 总页数 */
	private int mTotalPage = 0;
	/**
	 * Cached root view; keeping it across onCreateView calls means inflation, injection and the
	 * first request happen only once per fragment instance.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_help_plan, container,
					false);
			SDIoc.injectView(this, view);
			init();
		}
		// 缓存的view需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void init() {
		initPullView();
		bindDefaultData();
		refreshData();
	}

	private void bindDefaultData() {
		// Installs this fragment as the process-wide default uncaught exception handler, replacing
		// whatever default was set before; uncaughtException forwards to App.
		Thread.setDefaultUncaughtExceptionHandler(this);
		mAdapter = new HelpBorrowAdapter1(mListModel, getActivity());
		mLsvDeals.setAdapter(mAdapter);
		mLsvDeals.setOnItemClickListener(this);
	}

	private void initPullView() {
		// BOTH enables pulling in both directions: down calls refreshData and up calls
		// loadMoreData.
		mLsvDeals.setMode(PullToRefreshBase.Mode.BOTH);
		mLsvDeals
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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
		// 刷新时候page要重置为1
		mCurrentPage = 1;
		requestData(false);
	}

	/**
	 * With an empty list there is nothing to extend, so a full refresh runs instead. Otherwise the
	 * page is incremented first and checked against mTotalPage: with mTotalPage 3 and mCurrentPage
	 * 3, the page becomes 4, the toast shows and the spinner stops. A mTotalPage of 0 means no
	 * total is known yet, so the request goes ahead.
	 */
	private void loadMoreData() {
		if (mListModel != null && mListModel.size() > 0) {
			mCurrentPage++;
			// 当前页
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

	/**
	 * Builds the request from mCurrentPage, so callers set the page before calling. isLoadMore is
	 * handed unchanged to SDViewUtil.updateAdapterByList along with the page's items.
	 */
	protected void requestData(final boolean isLoadMore) {

		RequestModel model = null;

		LocalUserModel user = App.getApplication().getmLocalUser();
		// A logged-in user adds email and pwd from the local user model; otherwise the same act,
		// page and nozcb values are sent without them.
		if (user != null) {
			Map<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("act", "plans_rev");
			mapData.put("page", mCurrentPage);
			mapData.put("email", user.getUserName());
			mapData.put("pwd", user.getUserPassword());
			mapData.put("nozcb", "1");
			model = new RequestModel(mapData);
		} else {
			Map<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("act", "plans_rev");
			mapData.put("page", mCurrentPage);
			mapData.put("nozcb", "1");
			model = new RequestModel(mapData);
		}

		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			@Override
			public void onStartInMainThread(Object rootModel) {
			}

			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				// fastjson turns the reply into the typed act model here, on the request thread;
				// the result arrives as the last argument of onSuccessInMainThread.
				SimpleHelpBorrowActModel actModel = JSON.parseObject(content,
						SimpleHelpBorrowActModel.class);
				return actModel;
			}

			@Override
			public void onFinishInMainThread(Object actModel) {
				hideLoadingDialog();
				// Clearing isNeedRefresh stops onResume from triggering another reload, and the
				// empty text is toggled by whether mListModel has any items.
				isNeedRefresh = false;
				mLsvDeals.onRefreshComplete();
				SDViewUtil.toggleEmptyMsgByList(mListModel, mTxtEmpty);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				SimpleHelpBorrowActModel actModel = (SimpleHelpBorrowActModel) result;
				List<HelpBorrowItemModel> list = actModel == null ? null : actModel.getItem();
				// 为mid为1的项目添加默认值和投资金额数据
				if (list != null && list.size() != 0) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(content);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// 默认值
					JSONObject jsonObjectDef = jsonObject.optJSONObject("mmdef");
					// One NewPlayDefaultEntity is built from money_def and month_def, where optInt
					// gives 0 for a missing key, and the same instance is set on every mid 1 item.
					NewPlayDefaultEntity newPlayDefaultEntity = new NewPlayDefaultEntity();
					newPlayDefaultEntity.setMoney_def(jsonObjectDef.optInt("money_def"));
					newPlayDefaultEntity.setMonth_def(jsonObjectDef.optInt("month_def"));
					
					
					
					JSONObject itemObject = null;
					JSONArray itemArray = jsonObject.optJSONArray("item");
					for (int j = 0; j < itemArray.length(); j++) {
						List<NewPlayMoneyEntity> touZiJiEList = new ArrayList<NewPlayMoneyEntity>();
						try {
							
							if (1 == list.get(j).getMid()) {
								list.get(j).setDefaultData(newPlayDefaultEntity);
								itemObject = itemArray.getJSONObject(j);
								JSONArray loadMoneyArray = itemObject.getJSONArray("load_money");
								// Each load_money row is an array read by position: 0 is the money
								// text, 1 the info text, 2 is parsed as a double into flag and 3
								// as an int into minMonth.
								for (int i = 0; i < loadMoneyArray.length(); i++) {
									JSONArray loadMoneyRow = loadMoneyArray
											.getJSONArray(i);
									NewPlayMoneyEntity newPlayMoneyEntity = new NewPlayMoneyEntity();
									newPlayMoneyEntity.setMoeny(loadMoneyRow
											.get(0).toString());
									newPlayMoneyEntity.setInfo(loadMoneyRow
											.get(1).toString());
									newPlayMoneyEntity.setFlag(Double
											.parseDouble(loadMoneyRow.get(2)
													.toString()));
									newPlayMoneyEntity.setMinMonth(Integer.parseInt(loadMoneyRow.get(3).toString()));
									touZiJiEList.add(newPlayMoneyEntity);
								}
								list.get(j).setTouZiJiE(touZiJiEList);
							}
						} catch (JSONException e) {
							// A JSONException is printed and the loop moves on to the next item,
							// so one bad item doesn't stop the others.
							e.printStackTrace();
						}
					}
				} else {
					// A null or empty page becomes an empty list, so the merge below never gets
					// null.
					list = new ArrayList<HelpBorrowItemModel>();
				}

				// Merges only when the act model exists and response_code is 1; otherwise
				// mListModel stays as it was. The server's page values overwrite mCurrentPage and
				// mTotalPage, which loadMoreData uses as its next bounds.
				if (!SDInterfaceUtil.isActModelNull(actModel)) {
					if (actModel.getResponse_code() == 1) {

						if (actModel.getPage() != null) {
							mCurrentPage = actModel.getPage().getPage();

							mTotalPage = actModel.getPage().getPage_total();
						}

						SDViewUtil.updateAdapterByList(mListModel, list,
								mAdapter, isLoadMore);
						mAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailureInMainThread(Throwable arg, String content,
					Object rootModel) {
				// On failure only the spinner stops, and mCurrentPage keeps any increment made by
				// loadMoreData.
				mLsvDeals.onRefreshComplete();
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// setRefreshing shows the pull-down state, which reaches refreshData through the pull
		// listener and reloads page 1.
		if (isNeedRefresh) {
			mLsvDeals.setRefreshing();
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event) {
		super.onEventMainThread(event);
		// Only an event tagged REQUEST_CODE_SEARCH_CONDITION sets the flag; the reload waits until
		// the next onResume.
		if (event.getEventTagInt() == REQUEST_CODE_SEARCH_CONDITION) {
			isNeedRefresh = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position - 1 is used as the index into mListModel, treating list row 0 as a non-data
		// row. Both branches pass the item under "extra_deals_help_item_model", the key the plan
		// detail fragments read from their activity's intent.
		if (mListModel != null && mListModel.size() > id) {
			if (mListModel.get(position - 1).getMid() == 1) {
				Intent intent = new Intent(getActivity(), NewPayActivity.class);
				intent.putExtra("extra_deals_help_item_model", mListModel.get(position - 1));
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						ProjectDetailPlanActivity.class);
				intent.putExtra("extra_deals_help_item_model",
						mListModel.get(position - 1));
				startActivity(intent);
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		App.handOnUncaughtException(thread, ex);
	}
}
