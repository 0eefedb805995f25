/*
 * Base for list adapters over a caller-owned List. The count, items and ids come from that list,
 * and getView hands each row's model to the subclass's getItemView.
 */
package com.zalvidex.p2p.adapter;

import java.util.List;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类：持有调用者的列表（同一个对象，调用者改动后 notifyDataSetChanged 即可），
 * 每行交给 getItemView 生成。
 */
public abstract class SDBaseAdapter<T> extends BaseAdapter {

	protected List<T> mListModel;
	protected Activity mActivity;
	protected LayoutInflater mInflater;

	public SDBaseAdapter(List<T> listModel, Activity activity) {
		mListModel = listModel;
		mActivity = activity;
		// activity must be non-null, since its inflater is taken here for the subclasses' rows.
		mInflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem has no such check, but the list view calls it only
		// for positions below this count.
		return mListModel == null ? 0 : mListModel.size();
	}

	@Override
	public T getItem(int position) {
		return mListModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent, getItem(position));
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent, T model);
}
