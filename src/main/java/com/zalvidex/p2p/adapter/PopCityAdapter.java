/*
 * Lists regions in a popup. Each row is a string list whose element 0 is the id and element 1 is
 * the name, and only the name is shown.
 */
package com.zalvidex.p2p.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区弹出列表，每行为 [id, 名称]
 */
public class PopCityAdapter extends SDBaseAdapter<ArrayList<String>> {

	public PopCityAdapter(List<ArrayList<String>> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, ArrayList<String> model) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_simple_pop_bank_list, null);
		}
		TextView tvContent = ViewHolder.get(convertView, R.id.item_simple_pop_bank_list_txt_content);
		// Each row needs at least two entries, since index 1 is read.
		tvContent.setText(model.get(1));
		return convertView;
	}
}
