/*
 * Grid adapter whose row count is the size of the given Integer list; only that size is read,
 * never the values. Every cell inflates shop_phone_gridview, caches its ImageView in a tagged
 * holder, and always shows the same anniu_xia drawable. getItem returns null and getItemId returns
 * 0 for every position.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvidex.p2p.R;

import java.util.List;

public class ShopPhoneGridView extends BaseAdapter {

	private Context context;
	
	private List<Integer> listadapter;
	
	public ShopPhoneGridView(Context context,List<Integer> listadapter) {
		this.context = context;
		this.listadapter = listadapter;
	}

	@Override
	public int getCount() {
		return listadapter.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}else {
			convertView = View.inflate(context, R.layout.shop_phone_gridview, null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
		}
		holder.imageview.setImageResource(R.drawable.anniu_xia);
		
		return convertView;
	}
	
	class ViewHolder {
		private ImageView imageview;
	}

}
