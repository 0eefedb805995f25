/*
 * Pages a ViewPager over a fixed list of views, such as guide pages. Each page is added to the
 * pager when created and removed when destroyed.
 */
package com.zalvidex.p2p.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的 ViewPager 适配器，每一页就是列表里的一个 View.
 */
public class startViewPagerAdapter extends PagerAdapter {

	private List<View> mViews;

	public startViewPagerAdapter(List<View> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the View itself as the page key, so an identity comparison
		// matches a page to its view.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViews.get(position));
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViews.get(position));
	}
}
