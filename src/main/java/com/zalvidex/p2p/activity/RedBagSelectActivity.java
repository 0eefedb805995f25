/*
 * Lists the user's red bags one server page at a time and returns the chosen one to the caller
 * under REDBAG_SELECT_RESULTCODE. onCreate builds the views, registers the listeners and requests
 * page 1. Pull-down reloads page 1, and pull-up asks for the next page unless mPageFinish is set.
 * Each request gets its own handler, which parses the reply on the request thread and then filters
 * and shows the rows on the main thread. Only rows whose exp field is "1" reach the adapter.
 * Tapping a row returns its id and amount, while the "no red bag" layout returns only a money
 * text.
 */
package com.zalvidex.p2p.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.RedBagActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择使用的红包
 */
public class RedBagSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * 选择使用的红包后返回的resultcode
	 */
	public static int REDBAG_SELECT_RESULTCODE = 2019;
	/**
	 * Never sent to the server; it is only compared with a reply's raw row count, so a page with
	 * fewer than 10 rows is taken as the last one.
	 */
	private int pageSize = 10;
	private int pageNumber = 1;
	private PullToRefreshListView mListView;
	private LayoutInflater inflater;
	private DataAdapter adapter;
	private LinearLayout mllNO;
	private LinearLayout mllNull;
	/**
	 * Set when a reply has no rows or fewer than pageSize rows; while it is set, pull-up only
	 * shows a toast. Only pull-down clears it.
	 */
	private boolean mPageFinish = false;
	/**
	 * Holds the latest parsed page before filtering. setupView passes this field to the adapter
	 * while it is still null, so the adapter builds its own list, and later assignments here never
	 * reach it.
	 */
	ArrayList<ArrayList<String>> dataList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redbag_select);
		setupView();
		addListener();
		getServerdata(pageNumber);
	}
	
	private void setupView() {
		setTitle("选择红包");
		mllNO = (LinearLayout)findViewById(R.id.ll_redbag_select_no);
		mllNull = (LinearLayout)findViewById(R.id.ll_fragment_red_bag_get);
		mListView = (PullToRefreshListView)findViewById(R.id.lv_fragment_red_bag_get);
		adapter = new DataAdapter(this, dataList);
		mListView.setAdapter(adapter);
	}
	
	private void addListener() {
		this.mllNO.setOnClickListener(this);
		this.mListView.setOnItemClickListener(this);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH); 
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

		   @Override
		   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			   pageNumber = 1;
			   mPageFinish = false;
			   getServerdata(pageNumber);
		   }

		   @Override
		   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			   if(mPageFinish){
        			// No request is made on this path, so no finish callback ends the spinner; it
        			// is ended here after 1000 ms.
        			mListView.postDelayed(new Runnable() {

    					@Override
    					public void run() {
    						mListView.onRefreshComplete();
    						adapter.notifyDataSetChanged();
    					}
        				}, 1000);
        			SDToast.showToast("没有更多数据了!");
        		}else{
        			// The field is advanced and then passed in, so the reply handler compares
        			// against the page it actually asked for.
        			pageNumber++;
        			getServerdata(pageNumber);
        		}
		   }       
		});
	}
	
	/**
	 * 获取数据
	 */
	private void getServerdata(final int pageNumber) {
		// 服务器请求参数
		Map<String, Object> mapData = new HashMap<String, Object>();
		// Sends the stored user name and password with the action and page. The handler below
		// captures this method's pageNumber parameter, which shadows the field.
		mapData.put("act", "user_pro_log");
		mapData.put("email", App.getApplication().getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
		mapData.put("page", pageNumber);
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			// Each request has its own loading dialog, shown on start and dismissed on finish.
			private Dialog nDialog = null;
			
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				// Parsing runs on the request thread, and the model comes back as result in
				// onSuccessInMainThread.
				RedBagActModel actModel = JSON.parseObject(content, RedBagActModel.class);
				return actModel;
			}
			
			@Override
			public void onStartInMainThread(Object result) {
				nDialog = mDialogUtil.showLoading("加载中...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				mListView.onRefreshComplete();
				if (nDialog != null) {
					nDialog.dismiss();
				}
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				RedBagActModel actModel = (RedBagActModel) result;
				mListView.onRefreshComplete();
				if (SDInterfaceUtil.isActModelNull(actModel))
					return;
				
				// A reply whose item and item_log are both empty is dropped without setting
				// mPageFinish, so the next pull-up asks for a further page.
				if (actModel.getItem().length() == 0 && actModel.getItem_log().length() == 0) {
					return;
				} else {
					String jsonString = actModel.getItem();
					dataList = getStringList(jsonString);
					ArrayList<ArrayList<String>> dataListWeiShiYong = new ArrayList<ArrayList<String>>();
					// getStringList returns an empty list rather than null when parsing fails, so
					// an unreadable item string also ends paging here.
					if ((dataList == null || dataList.isEmpty())) {
						mPageFinish = true;
						return;
					} else {
						for (int i = 0; i < dataList.size(); i++) {
							// Keeps only rows whose sixth field (exp) equals "1". For example, a
							// page of 10 rows with 4 such rows adds 4 items, but paging stays open
							// because 10 is not below pageSize.
							if ("1".equals(dataList.get(i).get(5))){
								dataListWeiShiYong.add(dataList.get(i));
							}
						}
						if (dataListWeiShiYong != null && !dataListWeiShiYong.isEmpty()) {
							mllNull.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							if (pageNumber == 1) {
								// Page 1 replaces the adapter's rows, so a pull-down does not
								// duplicate them.
								adapter.list.clear();
							}
							adapter.list.addAll(dataListWeiShiYong);
							if (dataList.size() < pageSize)
								mPageFinish = true;
							adapter.notifyDataSetChanged();
						} else {
							if (dataList.size() < pageSize)
								mPageFinish = true;
							// A later page with no kept rows leaves the shown list unchanged; only
							// page 1 switches to the empty layout.
							if (pageNumber == 1) {
								mListView.setVisibility(View.GONE);
								mllNull.setVisibility(View.VISIBLE);
							}
							return;
						}
					}
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
	
	/**
	 * 解析数据
	 */
	private ArrayList<ArrayList<String>> getStringList(String jsonString) {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		try {
			// Each element becomes a six-string row in this fixed order: id, bonus_initial,
			// createtime, date, remark, exp. Other code reads them by these indexes, and optString
			// yields an empty string for a missing key.
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {
				ArrayList<String> row = new ArrayList<String>();
				JSONObject jsonObj = jsonArray.optJSONObject(i);
				
				row.add(jsonObj.optString("id"));
				row.add(jsonObj.optString("bonus_initial"));
				row.add(jsonObj.optString("createtime"));
				row.add(jsonObj.optString("date"));
				row.add(jsonObj.optString("remark"));
				row.add(jsonObj.optString("exp"));
				list.add(row);
			}
		} catch (Exception e) {

		}
		// If parsing throws, the rows built before the failure are returned, possibly none.
		return list;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
		// Subtracts one from the list position to get the adapter index, so list position 1 maps
		// to item 0.
		ArrayList<String> list = adapter.getItem(positon-1);
		Intent intent = new Intent();
		// The caller gets the row's id (index 0) and its bonus_initial as money (index 1).
		intent.putExtra("id", list.get(0));
		intent.putExtra("money", list.get(1));
		setResult(REDBAG_SELECT_RESULTCODE, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_widget_title_bar_left:
			// The title-bar back button returns the same result code with no data intent. The "no
			// red bag" option instead sends only the money text.
			setResult(REDBAG_SELECT_RESULTCODE);
			finish();
			break;
		case R.id.ll_redbag_select_no:
			Intent intent = new Intent();
			intent.putExtra("money", "不使用红包");
			setResult(REDBAG_SELECT_RESULTCODE, intent);
			finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Adapts the rows built by getStringList. Its list is public because the activity clears and
	 * appends it directly and then calls notifyDataSetChanged.
	 */
	public class DataAdapter extends BaseAdapter{
		public ArrayList<ArrayList<String>> list = null;
		private Context context;
		
		public DataAdapter(Context context,ArrayList<ArrayList<String>> list){
			if(list == null){
				this.list = new ArrayList<ArrayList<String>>();
			}else{
				this.list = list;
			}
			this.context = context;
			// Sets the activity's inflater field, which getView uses.
			inflater = LayoutInflater.from(RedBagSelectActivity.this);
		}

		@Override
		public int getCount() {
			return  list.size();
		}

		@Override
		public ArrayList<String> getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder = null;
			// Inflates only when no recycled view is passed in, and caches the looked-up views in
			// the tag.
			if (view == null) {
				view = inflater.inflate(R.layout.item_hongbao,parent, false);
				viewHolder = new ViewHolder();
				viewHolder.content = (TextView) view.findViewById(R.id.textviewId);
				viewHolder.money = (TextView) view.findViewById(R.id.textView2);
				viewHolder.creat_time = (TextView) view.findViewById(R.id.textView6);
				viewHolder.end_time = (TextView) view.findViewById(R.id.textView7);
				viewHolder.beizhu = (TextView) view.findViewById(R.id.textView3);
				viewHolder.imageView1 = (ImageView) view.findViewById(R.id.imageView1);
				viewHolder.mIvState = (ImageView) view.findViewById(R.id.iv_item_huode_hongbao_state);
				view.setTag(viewHolder);
			}
			
			viewHolder = (ViewHolder) view.getTag();
			viewHolder.money.setText(list.get(position).get(1));
			viewHolder.creat_time.setText(list.get(position).get(2));
			viewHolder.end_time.setText(list.get(position).get(3));
			viewHolder.beizhu.setText("备注:"+list.get(position).get(4));
			// Rows with exp "1" hide the state icon and set the background. Because the activity
			// adds only such rows, every shown row takes this branch.
			if ("1".equals(list.get(position).get(5))){
				viewHolder.mIvState.setVisibility(View.GONE);
				viewHolder.imageView1.setBackgroundResource(R.drawable.red_bag_item_beijing);
			}

			return view;
		}
		
	}
	private class ViewHolder {
        private TextView content;
        private TextView money;
        private TextView creat_time;
        private TextView end_time;
        private TextView beizhu;
        private ImageView imageView1;
        private ImageView mIvState;
    }
}
