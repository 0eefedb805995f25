/*
 * Builds the main screen as a FragmentTabHost with four tabs. Each tab's fragment class, label and
 * icon come from three parallel arrays read at the same index, and the label doubles as the tab's
 * tag. Tab content goes into the realtabcontent container through the support fragment manager.
 */
package com.zalvidex.p2p;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalvidex.p2p.fragment.MainPageNewFragment;
import com.zalvidex.p2p.fragment.PersonalCenter;
import com.zalvidex.p2p.fragment.TouziFragment;

/**
 * 主页面：底部四个 Tab，0 首页、1 投资、2 借款、3 我的（各 Fragment 按这个下标切换 Tab）.
 */
public class MyMainActivity extends BaseActivity {

	private FragmentTabHost mTabHost;

	/**
	 * The three arrays must stay the same length and in the same order. The loop is bounded by
	 * mFragments.length, so a shorter mTexts or mIcons would throw ArrayIndexOutOfBoundsException.
	 */
	private static final Class<?>[] mFragments = { MainPageNewFragment.class, TouziFragment.class, JieKuanActivity.class,
			PersonalCenter.class };
	private static final String[] mTexts = { "首页", "投资", "借款", "我的" };
	private static final int[] mIcons = { R.drawable.main_tab_item_home, R.drawable.main_tab_item_category,
			R.drawable.main_tab_item_gengduo, R.drawable.main_tab_item_setting };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_main);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab call, since it gives the host its fragment manager and
		// container.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		for (int i = 0; i < mFragments.length; i++) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTexts[i]).setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, mFragments[i], null);
		}
	}

	private View getTabItemView(int index) {
		// The view is inflated with no parent; the tab host attaches it when it becomes the tab's
		// indicator.
		View view = getLayoutInflater().inflate(R.layout.tab_item_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(mIcons[index]);
		TextView textView = (TextView) view.findViewById(R.id.textviewId);
		textView.setText(mTexts[index]);
		return view;
	}
}
