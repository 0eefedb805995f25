/*
 * Shows rows of up to four strings in the tv1 to tv4 columns of item_record_list. getView writes
 * each string into the column with the same index and hides the columns for which the row has no
 * value.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvidex.p2p.R;

import java.util.ArrayList;

/**
 * 记录列表: 每行是一组字符串, 依次显示在 tv1..tv4, 不足四项的列隐藏
 */
public class MyListAdapter extends BaseAdapter {

	/**
	 * Column order: a row's element i goes to COLUMN_IDS[i], and elements past the fourth are
	 * never shown.
	 */
	private static final int[] COLUMN_IDS = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4 };

	private Context mContext;
	private ArrayList<ArrayList<String>> list;

	public MyListAdapter(Context context, ArrayList<ArrayList<String>> list) {
		this.mContext = context;
		this.list = list;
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
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_record_list, null);
		}
		ArrayList<String> row = list.get(position);
		for (int i = 0; i < COLUMN_IDS.length; i++) {
			TextView tv = (TextView) convertView.findViewById(COLUMN_IDS[i]);
			// Made visible again explicitly because a recycled view may have had this column
			// hidden for a shorter row. For example, a two-item row shows tv1 and tv2 and hides
			// tv3 and tv4.
			if (i < row.size()) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(row.get(i));
			} else {
				tv.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
