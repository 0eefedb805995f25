/*
 * Points screen that loads the user's score and a paged list of score records from the "signin"
 * action, shows them in a pull-to-refresh list, and opens the sign-in, rules and exchange screens.
 * pageNumber and mPageFinish are shared by onStart, the pull handlers and the response callback.
 * Pulling down or restarting the screen resets to page 1. Pulling up requests the next page unless
 * a short page has already marked the end. Each successful response replaces actModel, which the
 * sign-in and exchange buttons need before they act.
 */
package com.zalvidex.p2p;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.JiFenActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sunday.busevent.SDBaseEvent;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class JiFenActivity extends BaseActivity {
	public static final String TAG = JiFenActivity.class.getSimpleName();
	private TextView qiandao;
	private TextView tvtouzi;
	private Button duihuan;
	private PullToRefreshListView listView;
	private DataAdapter adapter;
	/**
	 * Holds only the rows of the latest response; the adapter keeps its own accumulated list.
	 */
	private ArrayList<ArrayList<String>> dataList;
	private LayoutInflater inflater;
	// 每页条数、当前页数
	private int pageSize = 10;
	/**
	 * One-based page index sent as the "page" parameter.
	 */
	private int pageNumber = 1;

	/**
	 * Set when a page returns fewer than pageSize rows; for example, 7 rows on page 3 stops
	 * further pull-up requests until a pull-down or onStart resets it.
	 */
	private boolean mPageFinish = false;
	/**
	 * Null until the first successful response; onClick reads it for the sign-in and exchange
	 * buttons.
	 */
	JiFenActModel actModel;
	private TextView jifen; // 积分

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, false, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_fen);
		setupView();
		addListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads from page 1 each time the screen becomes visible, so the score is refreshed
		// after returning from the other screens.
		pageNumber = 1;
		mPageFinish = false;
		getServerdata(pageNumber);
	}

	private void setupView() {
		setTitle("我的积分");
		((TextView) mRightViewEdit).setText("规则");
		duihuan = (Button) findViewById(R.id.button2);
		tvtouzi = (TextView) findViewById(R.id.textView5);
		jifen = (TextView) findViewById(R.id.textView2);
		qiandao = (TextView) findViewById(R.id.textView_qiandao);
		listView = (PullToRefreshListView) findViewById(R.id.pulltoRefreshListView_ji_fen);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// dataList is still null here, so the adapter creates its own empty list.
		adapter = new DataAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	private void addListener() {
		tvtouzi.setOnClickListener(this);
		qiandao.setOnClickListener(this);
		duihuan.setOnClickListener(this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNumber = 1;
				mPageFinish = false;
				getServerdata(pageNumber);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// No request is sent at the end, but the refresh is still completed after 1000 ms
				// so the pull-up indicator closes.
				if (mPageFinish) {
					listView.postDelayed(new Runnable() {
						@Override
						public void run() {
							listView.onRefreshComplete();
							adapter.notifyDataSetChanged();
						}
					}, 1000);
					SDToast.showToast("没有更多数据了!");
				} else {
					pageNumber = pageNumber + 1;
					getServerdata(pageNumber);
				}

			}

		});

	}

	/**
	 * The parameter shadows the field and is captured by the callback for its page-1 check; a
	 * logged-in local user is required because getmLocalUser() is dereferenced directly.
	 */
	private void getServerdata(final int pageNumber) {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "signin");
		mapData.put("email", App.getApplication()
				.getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication()
				.getmLocalUser().getUserPassword());
		mapData.put("page", pageNumber);

		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				JiFenActModel actModel = JSON.parseObject(content,
						JiFenActModel.class);
				return actModel;
			}

			@Override
			public void onStartInMainThread(Object result) {
				showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {

				listView.onRefreshComplete();
				hideLoadingDialog();
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				actModel = (JiFenActModel) result;
				listView.onRefreshComplete();
				if (!SDInterfaceUtil.isActModelNull(actModel)) {
					// 返回所有单子积分
					jifen.setText(actModel.getScore());
					// 返回所有记录
					String jsonString = actModel.getItem();
					dataList = getStringList(jsonString);
					// An empty page leaves the list as it is and does not set mPageFinish.
					if (dataList == null || dataList.isEmpty()) {
						SDToast.showToast("没有更多数据了!");
					} else {
						// Page 1 replaces the adapter content and later pages append; for example,
						// 10 rows on page 1 and then 4 on page 2 give 14 rows and set mPageFinish.
						if (pageNumber == 1) {
							adapter.list.clear();
						}
						adapter.list.addAll(dataList);
						if (dataList.size() < pageSize) {
							mPageFinish = true;
						}
						adapter.notifyDataSetChanged();
					}

				}

			}

			// Parses the item string as a JSON array into rows holding memo, score,
			// create_time_ymd and t_sign_in at indices 0 to 3, with missing keys becoming empty
			// strings. A parse error or a non-object element ends parsing and returns the rows
			// collected so far, possibly none.
			private ArrayList<ArrayList<String>> getStringList(String str) {
				ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
				try {
					JSONArray jsonArray = new JSONArray(str);
					for (int i = 0; i < jsonArray.length(); i++) {
						ArrayList<String> row = new ArrayList<String>();
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						row.add(jsonObject.optString("memo"));// 0
						row.add(jsonObject.optString("score"));// 1
						row.add(jsonObject.optString("create_time_ymd"));// 2
						row.add(jsonObject.optString("t_sign_in"));// 3
						list.add(row);
					}
					return list;
				} catch (Exception e) {
				}
				return list;

			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent inProduct;
		switch (v.getId()) {
		case R.id.textView5:
			finish();
			break;

		case R.id.tv_widget_title_bar_edit:
			Intent in = new Intent(JiFenActivity.this, JiFenGuizeActivity.class);
			startActivity(in);
			break;
		case R.id.textView_qiandao:
			// This button and the exchange button do nothing until a response with response_code 1
			// has been stored.
			if (actModel == null || actModel.getResponse_code() != 1) {
				break;
			}
			Intent inQianDao = new Intent(JiFenActivity.this,
					QianDaoActivity.class);
			// A missing day count is passed as "0".
			if (actModel.getNum() != null) {
				String tianshu = actModel.getNum();
				inQianDao.putExtra("num", tianshu);
			} else {
				String tianshu = "0";
				inQianDao.putExtra("num", tianshu);
			}
			inQianDao.putExtra("type", actModel.getT_sign_in());
			startActivity(inQianDao);
			break;
		case R.id.button2:
			if (actModel == null || actModel.getResponse_code() != 1) {
				break;
			}
			inProduct = new Intent(JiFenActivity.this, ShopPhone.class);
			inProduct.putExtra("MYjifen", actModel.getScore());
			startActivity(inProduct);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event) {
		switch (event.getEventTagInt()) {
		case 9:
			finish();
			break;
		default:
			break;
		}
		super.onEventMainThread(event);

	}

	public class DataAdapter extends BaseAdapter {

		/** Adapter的列表数据 */
		public ArrayList<ArrayList<String>> list;

		private Context context;

		public DataAdapter(Context context,
				ArrayList<ArrayList<String>> dataList) {
			// A non-null list is used as the same object, not copied.
			if (dataList == null) {
				list = new ArrayList<ArrayList<String>>();
			} else {
				list = dataList;
			}

			this.context = context;
			// Sets the activity's inflater field as a side effect of construction.
			inflater = LayoutInflater.from(JiFenActivity.this);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder;

			if (view == null) {
				view = inflater.inflate(R.layout.item_jifen, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.content = (TextView) view
						.findViewById(R.id.textviewId);
				viewHolder.score = (TextView) view
						.findViewById(R.id.textView2);
				viewHolder.time = (TextView) view.findViewById(R.id.textView3);
				view.setTag(viewHolder);
			}

			viewHolder = (ViewHolder) view.getTag();
			// Only indices 0 to 2 are shown; t_sign_in at index 3 is not displayed.
			viewHolder.content.setText(list.get(position).get(0));
			viewHolder.score.setText(list.get(position).get(1));
			viewHolder.time.setText(list.get(position).get(2));

			return view;
		}

	}

	private class ViewHolder {

		private TextView content;
		private TextView score;
		private TextView time;

	}

}
