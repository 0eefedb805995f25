/*
 * Shows a grid of exchangeable goods fetched from the server and opens a detail screen for the
 * tapped item. onCreate binds the grid and then calls requestdate, which sends an "act=score"
 * request carrying the logged-in user's credentials. The handler parses the response on the
 * request thread, then on the main thread turns the model's item JSON into rows of eight strings,
 * binds them through DataAdapter and installs a click listener. The parser, the adapter and the
 * intent extras all rely on one column order: image, name, score, max bought, expdate,
 * description, id, delivery flag. An event whose int tag is 9 closes the screen.
 */
package com.zalvidex.p2p;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.ShangchengActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.sunday.busevent.SDBaseEvent;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShopPhone extends BaseActivity {

	private GridView gridview;
	/**
	 * Assigned in the DataAdapter constructor rather than in onCreate, so getView can only rely on
	 * it once an adapter exists.
	 */
	private LayoutInflater inflater;
	private Button fan_hui;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_phone);
		setupView();
		// Must run after setupView, because the success callback dereferences gridview.
		requestdate();
	}

	public void setupView () {
		setTitle("兑换商城");
		gridview = (GridView) this.findViewById(R.id.gridview);
	}
	//请求活动接口
	private void requestdate () {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("act", "score");
		// The user name is sent under the key "email", and the stored password goes under "pwd".
		dataMap.put("email", App.getApplication().getmLocalUser().getUserName());
		dataMap.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
		RequestModel requestModel = new RequestModel(dataMap);
		SDAsyncHttpResponseHandler httpResponseHandler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				// Parsing happens off the main thread, and the returned model arrives as the
				// result argument of onSuccessInMainThread.
				ShangchengActModel model = JSON.parseObject(content, ShangchengActModel.class);
				return model;
			}
			
			@Override
			public void onStartInMainThread(Object result) {
			}
			
			@Override
			public void onFinishInMainThread(Object result) {
			}
			
			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				final ShangchengActModel model = (ShangchengActModel) result;
				// If the model is null or response_code is not 1, nothing is bound and the grid
				// stays as it was.
				if (!SDInterfaceUtil.isActModelNull(model)) {
					if (model.getResponse_code() == 1) {
						String itemjsonstring = model.getItem();
						
						// The list is final so the click listener can capture it, and arg2 is the
						// clicked position, which indexes straight into it.
						final ArrayList<ArrayList<String>> dataList = getStringList(itemjsonstring);
						DataAdapter mDataAdapter = new DataAdapter(ShopPhone.this, dataList);
						gridview.setAdapter(mDataAdapter);
						gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								Intent intent = new Intent(ShopPhone.this,PhoneItem.class);
								// Indices 0 to 7 follow the order in which getStringList appends
								// fields.
								intent.putExtra("img",dataList.get(arg2).get(0));
								intent.putExtra("name", dataList.get(arg2).get(1));
								intent.putExtra("score", dataList.get(arg2).get(2));
								intent.putExtra("max_bought_format", dataList.get(arg2).get(3));
								intent.putExtra("expdate", dataList.get(arg2).get(4));
								intent.putExtra("description", dataList.get(arg2).get(5));
								intent.putExtra("goodsid", dataList.get(arg2).get(6));
								intent.putExtra("is_delivery", dataList.get(arg2).get(7));
								// Forwards the MYjifen extra unchanged from the intent that
								// launched this screen.
								intent.putExtra("MYjifen", getIntent().getStringExtra("MYjifen"));
								intent.putExtra("address",model.getAddress_info());
								startActivity(intent);
								
							}			
						});
					}
				}
				
			}
			//解析网络数据
			private ArrayList<ArrayList<String>> getStringList(String itemjsonstring) {
				ArrayList<ArrayList<String>> itemArrayList = new ArrayList<ArrayList<String>>();
				try {
					JSONArray jsonArray = new JSONArray(itemjsonstring);
					// Array elements that are not objects are skipped, so row indices can differ
					// from array indices; for example, [{..}, 5, {..}] yields two rows. optString
					// gives "" for missing keys, so every row has exactly eight entries.
					for(int i=0; i<jsonArray.length(); i++) {
						ArrayList<String> subList = new ArrayList<String>();
						JSONObject subJsonObject = jsonArray.optJSONObject(i);
						if (subJsonObject == null) {
							continue;
						}
	
						String img = subJsonObject.optString("img");
						subList.add(img);
						String name = subJsonObject.optString("name");
						subList.add(name);
						String score = subJsonObject.optString("score");
						subList.add(score);
						String max_bought_format = subJsonObject.optString("max_bought_format");
						subList.add(max_bought_format);
						String expdate = subJsonObject.optString("expdate");
						subList.add(expdate);
						String description = subJsonObject.optString("description");
						subList.add(description);
						// The server key "id" fills column 6, which is passed on as goodsid.
						String goodsid = subJsonObject.optString("id");
						subList.add(goodsid);
						String is_delivery = subJsonObject.optString("is_delivery");
						subList.add(is_delivery);
						itemArrayList.add(subList);
					}
					return itemArrayList;
				} catch (Exception e) {
				}
				// Reached when parsing throws, for example on a malformed string; the rows added
				// before the failure are returned, so the grid may be partial or empty.
				return itemArrayList;
			}
		};
		InterfaceServer.getInstance().requestInterface(requestModel,
				httpResponseHandler, true);
	}
	
	public class DataAdapter extends BaseAdapter {
		private ArrayList<ArrayList<String>> list;
		private Context context ;
		public DataAdapter(Context context, ArrayList<ArrayList<String>> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(ShopPhone.this);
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
			// A holder is built only for a freshly inflated view; recycled views already carry
			// theirs as the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.shop_phone_gridview,
						parent, false);
				ViewHolder holder = new ViewHolder();
				holder.iv = (ImageView) convertView.findViewById(R.id.imageview);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.jifen = (TextView) convertView.findViewById(R.id.jifen);
				holder.shuliang = (TextView) convertView
						.findViewById(R.id.shuliang);
				convertView.setTag(holder);
			}

			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			SDViewBinder.setImageView(viewHolder.iv, list.get(position).get(0));
			viewHolder.name.setText(list.get(position).get(1));
			viewHolder.jifen.setText(list.get(position).get(2));
			// Column 3 (max_bought_format) is shown with a "remaining quantity" label in front.
			viewHolder.shuliang.setText("剩余数量:" +list.get(position).get(3));
			
			return convertView;
		}

	}
	/**
	 * Caches the child views of a grid cell so that getView avoids repeated findViewById lookups
	 * when a view is recycled.
	 */
	private class ViewHolder {
		private RelativeLayout rl;
		private ImageView iv;
		private TextView name;
		private TextView jifen;
		private TextView shuliang;
	}

	@Override
	public void onEventMainThread (SDBaseEvent event) {
		// Only tag 9 has its own action; every event, including tag 9, is still passed to the base
		// class afterwards.
		switch (event.getEventTagInt()) {
		case 9:
			finish();
			break;
		}
		super.onEventMainThread(event);
	}
}
