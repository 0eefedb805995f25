/*
 * Shows a paged, pull-to-refresh list of red-bag records for the logged-in user. onCreateView
 * builds the list, hooks up the pull handlers, then requests page 1. Each pull-down goes back to
 * page 1, and each pull-up asks for the next page until a short page marks the end. Every request
 * sends the stored user name, password and page number. getStringList parses the response's item
 * field into five-string rows that DataAdapter shows. The pull handlers and the response callback
 * share pageNumber, mPageFinish and requestNum, and the adapter's own list is the one kept across
 * pages.
 */
package com.zalvidex.p2p.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.RedBagActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.DialogUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentRedBagGet extends Fragment {
	public final static String TAG = "FragmentRedBagGet";

	/**
	 * Created in setupView and used by each request to open the loading dialog.
	 */
	public DialogUtil mDialogUtil = null;

	private LayoutInflater inflater;
	private PullToRefreshListView mListView;
	private DataAdapter adapter;
	/**
	 * Holds the rows from the last parsed response. It is still null when setupView hands it to
	 * the adapter, so the adapter starts with its own empty list, and later pages are copied into
	 * adapter.list instead of replacing it.
	 */
	ArrayList<ArrayList<String>> dataList;
	/**
	 * pageSize is never sent to the server; it is only the row count below which a page is taken
	 * as the last one.
	 */
	private int pageSize = 10, pageNumber = 1;// 每页请求10个item
	private boolean mPageFinish = false;// 没有更多数据了
	private int requestNum = 0;// 用于判断是否是第一次加载数据，如果是第一次加载数据时没有数据，则显示空结果
	private LinearLayout llGetNull;// 请求结果为空

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_red_bag_get, null);

		// setupView must run first, because it creates mListView and the adapter that addListener
		// and the response callback use.
		setupView(rootView);
		addListener();
		getServerdata(pageNumber);
		return rootView;
	}

	private void setupView(View rootView) {
		mDialogUtil = new DialogUtil(getActivity());
		llGetNull = (LinearLayout) rootView
				.findViewById(R.id.ll_fragment_red_bag_get);

		mListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_fragment_red_bag_get);
		// Building the adapter also sets the fragment's inflater field, which getView relies on.
		adapter = new DataAdapter(getActivity(), dataList);
		mListView.setAdapter(adapter);
	}

	private void addListener() {
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉请求
				pageNumber = 1;
				mPageFinish = false;
				getServerdata(pageNumber);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉请求
				if (mPageFinish) {
					// No request is made on this path, so nothing else would end the refreshing
					// state; the one-second delay ends it after the indicator has shown.
					mListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mListView.onRefreshComplete();// 完成刷新（控件恢复原状）
							adapter.notifyDataSetChanged();
						}
					}, 1000);
					SDToast.showToast("没有更多数据了!");
				} else {
					// The page is advanced before the request, so after page 1 the next pull-up
					// asks for page 2.
					pageNumber++;
					getServerdata(pageNumber);
				}
			}
		});
	}

	// 加载红包数据
	private void getServerdata(int pageNumber) {
		// 用户名、用户密码、页码
		Map<String, Object> mapData = new HashMap<String, Object>();
		// FragmentRedBagUse sends this same act value; the response carries both item and
		// item_log, and this fragment reads item.
		mapData.put("act", "user_pro_log");
		mapData.put("email", App.getApplication().getmLocalUser()
				.getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser()
				.getUserPassword());
		mapData.put("page", pageNumber);

		RequestModel model = new RequestModel(mapData);

		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				// Runs on the request thread, so the JSON is parsed off the main thread; the model
				// returned here arrives as result in onSuccessInMainThread.
				RedBagActModel actModel = JSON.parseObject(content,
						RedBagActModel.class);
				return actModel;
			}

			// Kept so onFinishInMainThread can dismiss the dialog that onStartInMainThread opened;
			// it stays null until the request starts.
			private Dialog nDialog = null;

			@Override
			public void onStartInMainThread(Object result) {
				// 开始请求
				nDialog = mDialogUtil.showLoading("加载中...");

			}

			@Override
			public void onFinishInMainThread(Object result) {
				// 请求结束
				mListView.onRefreshComplete();
				if (nDialog != null) {
					nDialog.dismiss();
				}
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				// 请求成功，数据处理
				RedBagActModel actModel = (RedBagActModel) result;
				mListView.onRefreshComplete();// 完成刷新（控件恢复原状）

				// When the model counts as null, the method returns before requestNum is
				// incremented.
				if (SDInterfaceUtil.isActModelNull(actModel)) {
					return;
				}
				// The branch is entered when either string is non-empty. Only item is parsed, so
				// an empty item with a non-empty item_log parses to no rows and reaches the
				// empty-result handling.
				if (actModel.getItem().length() != 0
						|| actModel.getItem_log().length() != 0) {
					String jsonString = actModel.getItem();
					dataList = getStringList(jsonString);

					// pageNumber here is the method parameter, the page this response answers, so
					// only a page-1 response clears the earlier rows.
					if (dataList != null && !dataList.isEmpty()) {
						// 获取数据成功
						if (pageNumber == 1) {
							// 下拉刷新，清空原有数据
							adapter.list.clear();
						}
						// 添加数据,上拉加载
						adapter.list.addAll(dataList);
						// A short page ends paging. With pageSize 10, a page of 7 rows sets
						// mPageFinish, while a full page of 10 leaves it false so the next pull-up
						// still requests another page.
						if (dataList.size() < pageSize) {
							// 没有数据了
							mPageFinish = true;
						}
						adapter.notifyDataSetChanged();
					} else {
						// Only the first counted response swaps the list for the empty-result
						// layout; later empty pages just show a toast.
						if (requestNum == 0) {
							// 第一次加载数据为空
							mListView.setVisibility(View.GONE);
							llGetNull.setVisibility(View.VISIBLE);
						} else {
							// 没有数据了
							SDToast.showToast("没有更多数据了!");
						}
					}
				}
				// Counted for every model that passes the null check, even when both strings are
				// empty, so the empty layout can only appear for the first response.
				requestNum++;// 数据加载成功之后、请求次数要加一
			}
		};

		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	/***
	 * 解析红包列表JSON数据
	 */
	private ArrayList<ArrayList<String>> getStringList(String JSONString) {
		// Each array element becomes a row in a fixed order that getView reads by index: 0
		// bonus_initial, 1 createtime, 2 date, 3 remark, 4 exp. optString gives an empty string
		// for a missing key.
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		// Any exception ends parsing and returns the rows built so far; for example, a string that
		// is not a JSON array yields an empty list.
		try {
			JSONArray jsonArray = new JSONArray(JSONString);
			int i = 0;
			while (i < jsonArray.length()) {
				ArrayList<String> li = new ArrayList<String>();
				JSONObject jsonObj = jsonArray.optJSONObject(i);
				li.add(jsonObj.optString("bonus_initial"));
				li.add(jsonObj.optString("createtime"));
				li.add(jsonObj.optString("date"));
				li.add(jsonObj.optString("remark"));
				li.add(jsonObj.optString("exp"));
				i++;
				list.add(li);
			}
		} catch (Exception e) {
		}
		return list;
	}

	// 数据适配器
	public class DataAdapter extends BaseAdapter {
		/**
		 * Public so the response callback can clear it and append pages directly before calling
		 * notifyDataSetChanged.
		 */
		public ArrayList<ArrayList<String>> list;
		private Context context;

		public DataAdapter(Context context, ArrayList<ArrayList<String>> list) {
			if (list == null)
				this.list = new ArrayList<ArrayList<String>>();
			else {
				this.list = list;
			}

			this.context = context;
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder vh = null;
			// A new view and holder are created only when no recycled view is passed in; a
			// recycled view reuses the holder stored in its tag.
			if (view == null) {
				view = inflater.inflate(R.layout.item_hongbao, parent, false);
				vh = new ViewHolder();

				vh.content = (TextView) view.findViewById(R.id.textviewId);
				vh.money = (TextView) view.findViewById(R.id.textView2);
				vh.creat_time = (TextView) view.findViewById(R.id.textView6);
				vh.end_time = (TextView) view.findViewById(R.id.textView7);
				vh.beizhu = (TextView) view.findViewById(R.id.textView3);
				vh.imageView1 = (ImageView) view.findViewById(R.id.imageView1);
				vh.mIvState = (ImageView) view
						.findViewById(R.id.iv_item_huode_hongbao_state);
				view.setTag(vh);
			}
			vh = (ViewHolder) view.getTag();

			vh.money.setText(list.get(position).get(0));
			vh.creat_time.setText(list.get(position).get(1));
			vh.end_time.setText(list.get(position).get(2));
			vh.beizhu.setText("备注:" + list.get(position).get(3));

			// The exp column picks the images. "0" shows the used badge and "2" the expired badge,
			// and both use the faded background. "1" hides the badge and uses the normal
			// background. Any other value changes neither image.
			if ("0".equals(list.get(position).get(4))) {
				// 已使用
				vh.mIvState.setVisibility(View.VISIBLE);
				vh.mIvState.setBackgroundResource(R.drawable.red_bag_yishiyong);
				vh.imageView1
						.setBackgroundResource(R.drawable.hongbaobeijing_shixiao);
			} else if ("1".equals(list.get(position).get(4))) {
				// 未使用
				vh.mIvState.setVisibility(View.GONE);
				vh.imageView1
						.setBackgroundResource(R.drawable.red_bag_item_beijing);
			} else if ("2".equals(list.get(position).get(4))) {
				// 已过期
				vh.mIvState.setVisibility(View.VISIBLE);
				vh.mIvState.setBackgroundResource(R.drawable.red_bag_yiguoqi);
				vh.imageView1
						.setBackgroundResource(R.drawable.hongbaobeijing_shixiao);
			}

			return view;
		}
	}

	private class ViewHolder {
		private TextView content;
		private TextView money;// 金额
		private TextView creat_time;// 创建时间
		private TextView end_time;
		private ImageView mIvState;// 状态（已使用、未使用、已过期）
		private TextView beizhu;// 备注
		private ImageView imageView1;// 背景图片
	}
}
