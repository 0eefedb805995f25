/*
 * Feeds menu cells from two parallel arrays: texts[i] is the label and ids[i] the drawable
 * resource for cell i, both bound into item_personalcenter.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.utils.ViewHolder;

/**
 * 个人中心的菜单格子: 图标 + 文字
 */
public class PersonalCenterAdapter extends BaseAdapter {

	private Context mContext;
	private String[] texts;
	private int[] ids;

	public PersonalCenterAdapter(Context context, String[] texts, int[] ids) {
		this.mContext = context;
		this.texts = texts;
		this.ids = ids;
	}

	@Override
	public int getCount() {
		// The count comes from texts alone. ids needs at least as many entries, since getView
		// indexes both arrays by the same position.
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching, so the cell keeps the layout parameters
			// from its XML root.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_personalcenter, parent, false);
		}
		ImageView image = ViewHolder.get(convertView, R.id.imageView1);
		TextView text = ViewHolder.get(convertView, R.id.textView1);
		image.setImageResource(ids[position]);
		text.setText(texts[position]);
		return convertView;
	}
}
