/*
 * Shows the logged-in user's sign-in history in a pull-to-refresh list, fetched page by page from
 * the server. Each request sends the "signin_log" action with the stored user name, password and
 * page number. The response body is parsed into a model, and its "jiluval" JSON string is
 * flattened into header rows and date rows that are appended to the adapter's list. Pulling down
 * resets to page 1 and replaces the list; pulling up asks for the next page until a short page
 * sets mPageFinish.
 */
package com.zalvidex.p2p;

import android.content.Context;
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
import com.zalvidex.p2p.model.act.QianDaoJiLuActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class QianDaoJiLuActivity extends BaseActivity implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "QianDaoJiLuActivity";
	
	/**
	 * 签到记录listview
	 */
	@ViewInject(id = R.id.frag_articles_lv_qiandao)
	private PullToRefreshListView mLvQianDao = null;

	/**
	 * 空View
	 */
	@ViewInject(id = R.id.frag_articles_txt_empty)
	private TextView mTvEmptyMsg = null;
	
	/**
	 * 返回
	 */
	@ViewInject(id = R.id.button1)
	private Button bt_fanhui = null;
	
	/**
	 * Holds the list actually shown; responses write into adapter.list, not into dataList.
	 */
	private DataAdapter adapter;
	private LayoutInflater inflater;
	/**
	 * Rows parsed from the most recent response only; reassigned on each success.
	 */
	private ArrayList<QianDao> dataList;
	/** 每页加载记录的数量 */
	private int pageSize = 10;
	/** 当前页码 */
	private int pageNumber = 1;
	/** 是否加载完所有记录 */
	private boolean mPageFinish = false;
	
	/**
	 * Built anew by each getStringList call and returned as that call's result.
	 */
	ArrayList<QianDao> qianDaoList;
	
	QianDaoJiLuActModel actModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qian_dao_ji_lu);
		
		SDIoc.injectView(this);
		
		bt_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		
		uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

		// 请求签到记录
		init(pageNumber);
		
		// ---设置PullToRefreshListView可以上拉和下拉
		mLvQianDao.setMode(PullToRefreshBase.Mode.BOTH);
		// dataList may still be null here, in which case the adapter starts with its own empty
		// list.
		adapter = new DataAdapter(this, dataList);
		mLvQianDao.setAdapter(adapter);
		
		mLvQianDao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 刷新将页数游标重置
				pageNumber = 1;
				// Cleared so that pulling up can load again after a refresh.
				mPageFinish = false;
				init(pageNumber);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (mPageFinish) {
					// With no pages left, no request is sent, and the refresh indicator is closed
					// after one second instead.
					mLvQianDao.postDelayed(new Runnable() {
						@Override
						public void run() {
							mLvQianDao.onRefreshComplete();
							adapter.notifyDataSetChanged();
						}
					}, 1000);
					SDToast.showToast("没有更多数据了!");
				} else {
					// 上拉游标页数递增
					pageNumber++;
					init(pageNumber);
				}
			}
		});
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
	}
	
	Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

	/**
	 * The parameter shadows the field, so the callback below compares against the page this
	 * request asked for, even if the field changes before the response arrives.
	 */
	private void init(final int pageNumber) {
		
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "signin_log");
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

				// Runs off the main thread; only parsing happens here, and the UI is touched in
				// the main-thread callbacks.
				QianDaoJiLuActModel actModel = JSON.parseObject(content,
						QianDaoJiLuActModel.class);
				return actModel;
			}

			@Override
			public void onStartInMainThread(Object result) {
				// 在开始的时候同时显示加载对话框
				showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				// 在结束的时候同时关闭加载对话框
				hideLoadingDialog();
				mLvQianDao.onRefreshComplete();
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				
				actModel = (QianDaoJiLuActModel) result;
				mLvQianDao.onRefreshComplete();
				
				// Rows are only added when the model is non-null and response_code is 1; any other
				// outcome leaves the list unchanged.
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					String jsonString = actModel.getJiluval();
					dataList = getStringList(jsonString);
					if (dataList != null && !dataList.isEmpty()) {
						// 若当前加载的起始页为第一页,清空当前数据集
						if (pageNumber == 1) {
							// Page 1 replaces the list, so a pull-down refresh does not duplicate
							// rows.
							adapter.list.clear();
						}
						adapter.list.addAll(dataList);
						// The size counts header rows too: one group with num 3 gives 4 rows,
						// which is under 10, so loading stops.
						if (dataList.size() < pageSize) {
							mPageFinish = true;
						}
						adapter.notifyDataSetChanged();
					} else {
						// A null result from getStringList, caused by any parse failure, also
						// lands here.
						SDToast.showToast("没有更多数据了!");
					}
				}
			}
			
			// Each array element becomes one type-0 row holding its num, followed by num type-1
			// rows read from keys "1" to num, each holding create_time_ymd. Any exception, such as
			// a non-numeric num or a missing key, discards the whole page and returns null.
			private ArrayList<QianDao> getStringList(String jsonString) {
				
				try {
					qianDaoList = new ArrayList<QianDao>();
					
					JSONArray jsonArray = new JSONArray(jsonString);

					for (int i = 0; i < jsonArray.length(); i++) {
					    JSONObject jsonObj = jsonArray.optJSONObject(i);
					    
					    QianDao qiandao = new QianDao();
					    
					    // A num of 0 gives a header row and no date rows.
					    int num = Integer.parseInt(jsonObj.optString("num"));
					    qiandao.setType(0);
					    qiandao.setContent(num + "");
					    qianDaoList.add(qiandao);
					    
					    for (int j = 1; j <= num; j++) {
							
					    	QianDao qianDao = new QianDao();
					    	qianDao.setType(1);
					    	String content = jsonObj.optJSONObject(j + "").optString("create_time_ymd");
					    	qianDao.setContent(content);
					    	qianDaoList.add(qianDao);
					    }
					}
					return qianDaoList;
				} catch (Exception e) {
					return null;
				}
				
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
	
	/**
	 * 我们自定义adapter---继承自BaseAdapter
	 */
	public class DataAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<QianDao> list;

		/**
		 * A null list is replaced with an empty one, so list is never null.
		 */
		public DataAdapter(Context context, ArrayList<QianDao> data) {
			this.context = context;
			if (data == null) {
				this.list = new ArrayList<QianDao>();
			} else {
				this.list = data;
			}
			
			// Sets the activity's shared inflater, which getView uses.
			inflater = LayoutInflater.from(QianDaoJiLuActivity.this);
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new view for every row without reusing convertView; type 0 uses the streak
		 * layout, and any other type uses the date layout.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			QianDao qianDao = list.get(position);
			View view;
			
			if (qianDao.getType() == 0) {
				
				view = inflater.inflate(R.layout.item_qiandaojilu1, parent,
					false);
				
				TextView tv = (TextView) view.findViewById(R.id.textView1);
				// Shows "signed in N days in a row" using the header row's num.
				tv.setText("已连续签到" + qianDao.getContent() + "天");
			} else {
				view = inflater.inflate(R.layout.item_qiandaojilu2, parent,
						false);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				tv_time.setText(qianDao.getContent());
			}

			return view;
		}
	}
	
	/**
	 * One list row: type 0 is a streak header whose content is a day count, and type 1 is a date
	 * string.
	 */
	class QianDao {
		
		int type;
		String content;
		
		public void setType(int type) {
			this.type = type;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
		public int getType() {
			return type;
		}
		public String getContent() {
			return content;
		}
		
	}
	
	
}
