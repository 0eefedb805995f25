/*
 * Pages a ViewPager over a list of Fragments: page i is list entry i, and the page count is the
 * list size.
 */
package com.zalvidex.p2p.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面列表的FragmentPagerAdapter: 第i页就是列表中的第i个Fragment
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		// Stored without a copy, so the caller's list is what defines the pages.
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
