/*
 * Pages through a fixed list of views in an endless loop. It reports Integer.MAX_VALUE pages and
 * maps each position onto the list by position modulo the list size.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class AbViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<View> mListViews = null;

	/**
	 * 初始化方法
	 * 
	 * @param context
	 *            上下文
	 * @param listViews
	 *            页面集合
	 */
	public AbViewPagerAdapter(Context context, ArrayList<View> listViews) {
		mContext = context;
		mListViews = listViews;
	}

	@Override
	public int getCount() {
		// 设置成最大，使用户看不到边界
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key returned by instantiateItem is the view itself.
		return arg0 == arg1;
	}

	/**
	 * Views are never removed from the pager here.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(View container, int position) {

		// A null or empty list yields no page object.
		if (mListViews == null) {
			return null;
		}

		if (mListViews.size() == 0)
			return null;

		// addView throws if the view already has a parent, e.g. when a page view is reached again.
		// The exception is caught and the same view is still returned as the key.
		try {
			((ViewPager) container).addView(mListViews.get(position
					% mListViews.size()), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 返回位置+页面集合对应位置的范围
		return mListViews.get(position % mListViews.size());
	}
}
