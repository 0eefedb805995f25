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
	public View getView(int position, View converView, ViewGroup arg2) {
		ViewHolder holder;
		if(converView != null) {
			holder = (ViewHolder) converView.getTag();
		}else {
			converView = View.inflate(context, R.layout.shop_phone_gridview, null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) converView.findViewById(R.id.imageview);
			converView.setTag(holder);
		}
		holder.imageview.setImageResource(R.drawable.anniu_xia);
		
		return converView;
	}
	
	class ViewHolder {
		private ImageView imageview;
	}

}
