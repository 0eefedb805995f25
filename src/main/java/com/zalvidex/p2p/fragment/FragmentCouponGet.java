/*
 * Lists the user's coupon records, fetched from the server one page at a time. onCreateView builds
 * the views, attaches an empty DataAdapter to the pull-to-refresh list and requests page 1 through
 * getServerdata. The response becomes a RedBagActModel on the request thread. On the main thread,
 * getStringList splits its item JSON into nine-column rows, which are added to the adapter's list
 * before notifyDataSetChanged. requestNum counts handled responses and decides whether an empty
 * result shows the empty-state layout or a toast.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCouponGet extends Fragment {

    private DataAdapter adapter;
    private LayoutInflater inflater;
    public DialogUtil mDialogUtil = null;
    private LinearLayout llGetNull;
    private PullToRefreshListView mListView;
    /**
     * Rows in a full page; a page that returns fewer rows sets mPageFinish.
     */
    private int pageSize = 10;
    /**
     * Passed as the first page at creation. Inside getServerdata a parameter of the same name
     * hides it, so the handler checks the page that was actually requested.
     */
    private int pageNumber =1;
    private boolean mPageFinish = false;
    /**
     * Null when setupView builds the adapter, so the adapter makes its own list. Later each parsed
     * page is stored here and copied into that list with addAll.
     */
    ArrayList<ArrayList<String>> dataList;
    /**
     * Counts responses that had a non-null model. Zero means no response has been handled yet, and
     * that is the only case in which an empty result replaces the list with the empty-state view.
     */
    private int requestNum = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_coupon_get, null);
        setupView(view);
        addListener();
        getServerdata(pageNumber);
        return view;
    }

    private void setupView(View view) {
        mDialogUtil =new DialogUtil(getActivity());
        llGetNull = (LinearLayout) view.findViewById(R.id.ll_fragment_red_bag_get);
        mListView = (PullToRefreshListView) view.findViewById(R.id.lv_fragment_red_bag_get);
        
        adapter = new DataAdapter(getActivity(),dataList);
        mListView.setAdapter(adapter);
    }

    private void addListener() {

    }
    
    /**
     * Sends the user_coupon_log request with the local user's stored name and password and the
     * given page, so a local user must exist. The handler shows a loading dialog, parses the JSON
     * off the main thread, then updates the list on the main thread.
     */
    private void getServerdata(int pageNumber)
    {
        Map<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("act", "user_coupon_log");
        mapData.put("email", App.getApplication().getmLocalUser().getUserName());
        mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
        mapData.put("page", pageNumber);

        RequestModel model = new RequestModel(mapData);
        SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
            private Dialog nDialog = null;
            @Override
            public void onStartInMainThread(Object result) {
                // Kept in the handler so onFinishInMainThread can dismiss the same dialog.
                nDialog = mDialogUtil.showLoading("加载中...");
            }

            @Override
            public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
                return JSON.parseObject(content, RedBagActModel.class);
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

                // Rows change only for a non-null model with a non-empty item string; an empty
                // item string still increments requestNum.
                if (!SDInterfaceUtil.isActModelNull(actModel)) {
                    if(actModel.getItem().length()!=0)
                    {
                    	String jsonString=actModel.getItem();
                    	dataList=getStringList(jsonString);
                    	
                    	if(dataList!=null&&!dataList.isEmpty())
                    	{
                    		// Page 1 replaces the contents and later pages append. Example: page 1
                    		// with 10 rows fills 10; page 2 with 4 rows makes 14, and since 4 < 10
                    		// it sets mPageFinish.
                    		if (pageNumber == 1)
                            {
                                adapter.list.clear();
                            }
                            adapter.list.addAll(dataList);
                            if (dataList.size() < pageSize)
                            {
                                mPageFinish = true;
                            }
                            adapter.notifyDataSetChanged();//更新数据
                    	}
                    	else
                    	{
                    		// An empty first response hides the list and shows the empty-state
                    		// layout; an empty later response only shows a "no more data" toast.
                    		if(requestNum == 0){
                    			mListView.setVisibility(View.GONE);
                    			llGetNull.setVisibility(View.VISIBLE);
                    		}else{
                    			SDToast.showToast("没有更多数据了!");
                    		}
                    	}
                    }

                    requestNum = requestNum + 1;
                }
            }
        };
        InterfaceServer.getInstance().requestInterface(model, handler,true);
    	
    }
    
    /**
     * Maps each coupon object to nine strings, in order: id, user_id, intratec, date, createtime,
     * is_effect, is_expired, remark, exp. getView reads them by index, so the two must stay in
     * step. An exception stops the loop and returns the rows built so far.
     */
    private ArrayList<ArrayList<String>> getStringList(String jsonString)
    {
    	final ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		try {
			JSONArray jsonArray = new JSONArray(jsonString);

			for (int i = 0; i < jsonArray.length(); i++) {

				ArrayList<String> row = new ArrayList<String>();
				JSONObject jsonObj = jsonArray.optJSONObject(i);

				row.add(jsonObj.optString("id"));
				row.add(jsonObj.optString("user_id"));
				row.add(jsonObj.optString("intratec"));
				row.add(jsonObj.optString("date"));
				row.add(jsonObj.optString("createtime"));
				row.add(jsonObj.optString("is_effect"));
				row.add(jsonObj.optString("is_expired"));
				row.add(jsonObj.optString("remark"));
				row.add(jsonObj.optString("exp"));

				list.add(row);
			}
		} catch (Exception e) {

		}

		return list;
    	
    }
    
    /**
     * Adapter over the nine-column rows. Its list is public so the response handler can clear and
     * extend it directly. A null list is replaced by an empty one, so getCount always has a list
     * to measure.
     */
    public class DataAdapter extends BaseAdapter {
        public ArrayList<ArrayList<String>> list = null;
        private Context context;

        public DataAdapter(Context context ,ArrayList<ArrayList<String>> list) {
        	if(list == null){
        		this.list = new ArrayList<ArrayList<String>>();
        	}else{
        		this.list = list;
        	}

            this.context = context;

            // Sets the fragment's inflater field, which getView uses to inflate rows.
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View customView = convertView;

            if (customView == null) {

                customView = inflater.inflate(R.layout.item_my_coupon, parent, false);
                holder = new ViewHolder();

                holder.content = (TextView) customView.findViewById(R.id.textviewId);
                holder.money = (TextView) customView.findViewById(R.id.textView2);
                holder.creat_time = (TextView) customView.findViewById(R.id.textView6);
                holder.end_time = (TextView) customView.findViewById(R.id.textView7);
                holder.beizhu = (TextView) customView.findViewById(R.id.textView3);
                holder.imageView1 = (ImageView) customView.findViewById(R.id.imageView1);

                holder.mIvState = (ImageView) customView.findViewById(R.id.iv_item_huode_hongbao_state);
                customView.setTag(holder);
            }

            holder = (ViewHolder) customView.getTag();

            holder.money.setText(list.get(position).get(2));
            holder.creat_time.setText(list.get(position).get(4));
            holder.end_time.setText(list.get(position).get(3));
            holder.beizhu.setText("备注:"+list.get(position).get(7));
            // Only 0, 1 and 2 change the icons; any other value keeps whatever the recycled row or
            // the layout already had.
            if("0".equals(list.get(position).get(8))){//过期

                holder.mIvState.setVisibility(View.VISIBLE);
                holder.mIvState.setBackgroundResource(R.drawable.red_bag_yiguoqi);
                holder.imageView1.setBackgroundResource(R.drawable.hongbaobeijing_shixiao);

            }else if ("1".equals(list.get(position).get(8))) {//未使用
                holder.mIvState.setVisibility(View.GONE);
                holder.imageView1.setBackgroundResource(R.drawable.red_bag_item_beijing);
            }
            else if ("2".equals(list.get(position).get(8))) {//已使用

                holder.mIvState.setVisibility(View.VISIBLE);
                holder.mIvState.setBackgroundResource(R.drawable.red_bag_yishiyong);
                holder.imageView1.setBackgroundResource(R.drawable.hongbaobeijing_shixiao);

            }


            return customView;
        }

    }
    /**
     * Holds one row's views so a recycled row skips findViewById.
     */
    private  class ViewHolder {

        private TextView content;
        private TextView money;
        private TextView creat_time;
        private TextView end_time;
        private ImageView imageView1;
        private TextView beizhu;
        private ImageView mIvState;


    }

}
