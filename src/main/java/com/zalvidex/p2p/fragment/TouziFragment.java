/*
 * Builds the investment screen: a row of four title labels in a horizontal scroll strip above a
 * ViewPager of four child fragments, kept in step both ways. Tapping a label sets the pager page,
 * and each page change restyles the labels and scrolls the strip so the chosen label moves toward
 * the screen centre. The view is inflated once and reused across onCreateView calls, and onStart
 * can jump once to the third page when a stored flag asks for it. It also installs itself as the
 * process-wide default uncaught exception handler, forwarding to App.
 */
package com.zalvidex.p2p.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalvidex.p2p.PubConfig;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.MyFragmentPagerAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.view.NewsTitleTextView;
import com.sunday.ioc.SDIoc;

import java.util.ArrayList;

public class TouziFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, Thread.UncaughtExceptionHandler {

	/**
	 * Cached root view, kept across onCreateView calls so the labels, pager and child fragments
	 * are built only once.
	 */
	private View view;
	public static final String TAG = "TouziFragment";
	/**
	 * A label's child index is used as the page index, so this order must match the order
	 * fragments are added in InitViewPager.
	 */
	private String[] mTabItems = { "帮计划", "散标列表", "安心宝", "债权转让" };
	private ViewPager mPager;
	private ViewGroup mViewGroup;
	/**
	 * Page selected before the current one; moveTitleLabel compares against it to choose the
	 * scroll rule. It starts at 0, matching the initial page.
	 */
	private int mPreSelectItem;
	Fragment borrowInvest, bondTransfer, helpBorrow, anXinBao;

	private ArrayList<Fragment> fragmentsList;
	Resources resources;
	private boolean toanxinbao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates and builds; later calls reuse the cached view as it is.
		if (view == null) {
			view = inflater.inflate(R.layout.frg_touzi, null);
			SDIoc.injectView(this, view);
			// Replaces the default handler for every thread in the process, not just for work done
			// by this fragment.
			Thread.setDefaultUncaughtExceptionHandler(this);
			addViewPagerView(view);
			InitViewPager(view);
		}
		// A reused view may still be attached to the container from an earlier call, and Android
		// throws if a view that has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
			parent.removeView(view);
		return view;
	}

	private void addViewPagerView(View view) {
		mViewGroup = (ViewGroup) view.findViewById(R.id.viewgroup);
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		for (int i = 0; i < mTabItems.length; i++) {
			String label = mTabItems[i];
			NewsTitleTextView tv = new NewsTitleTextView(getActivity());
			// Measured with the label's default paint size, before setTextSize(18) is applied; the
			// slot is twice that, so text measuring 60 px gets a 120 px wide label.
			int itemWidth = (int) tv.getPaint().measureText(label);
			LinearLayout.LayoutParams lpb = new LinearLayout.LayoutParams(itemWidth * 2,
					LinearLayout.LayoutParams.MATCH_PARENT);
			tv.setLayoutParams(lpb);
			tv.setTextSize(18);
			tv.setText(label);
			tv.setGravity(Gravity.CENTER);// 居中显示
			tv.setOnClickListener(this);
			// The first label starts in the selected style to match page 0, which InitViewPager
			// selects.
			if (i == 0) {
				tv.setTextSize(20);
				tv.setTextColor(Color.parseColor("#23a7f1"));
				tv.setIsHorizontaline(true);
				tv.setHorizontalineColor(Color.parseColor("#23a7f1"));
			} else {
				tv.setTextColor(Color.BLACK);
				tv.setIsHorizontaline(false);
			}
			mViewGroup.addView(tv);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		PubConfig.currentNum = 1;
		// One-shot flag: it is cleared before switching, so the jump to page 2 happens only once
		// each time the flag is set.
		toanxinbao = PreferenceUtil.getBool("homepage_to_anxinbao", false);
		if (toanxinbao) {
			PreferenceUtil.putBool("homepage_to_anxinbao", false);
			mPager.setCurrentItem(2);
		}
	}

	private void InitViewPager(View view) {
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();

		borrowInvest = new BorrowInvestFragment();
		bondTransfer = new BondTransferFragment();
		helpBorrow = new HelpBorrowFragment();
		anXinBao = new AnXinBaoFragment();

		// Adding order, not field order, fixes the page indices, and must line up with the labels
		// in mTabItems.
		fragmentsList.add(helpBorrow);
		fragmentsList.add(borrowInvest);
		fragmentsList.add(anXinBao);
		fragmentsList.add(bondTransfer);
		// ViewPager要用setOffscreenPageLimit这方法来设置页面缓存
		mPager.setOffscreenPageLimit(3);

		// The child fragment manager is used because these pages are nested inside this fragment.
		mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),
				fragmentsList));
		// Page changes, from swipes or from setCurrentItem, reach moveTitleLabel through
		// onPageSelected.
		mPager.setOnPageChangeListener(this);
		mPager.setCurrentItem(0);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		App.handOnUncaughtException(thread, ex);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		moveTitleLabel(position);
	}

	@SuppressLint("NewApi")
	private void moveTitleLabel(int position) {
		int visiableWidth = 0;// 选中label之前所有label的宽度
		int titleWidth;// label的宽度
		int preTitleWidth;// 前一个label的宽度
		int leftTitleWidth;// 屏幕宽度减去选中label的宽度
		int allTitleWidth = 0;// 所有label的总宽度

		// Re-measures the label row so each child's getMeasuredWidth is current before the widths
		// are summed; the strip is then sized to that measured width and centred vertically in its
		// FrameLayout.
		mViewGroup.measure(mViewGroup.getMeasuredWidth(),
				LinearLayout.LayoutParams.MATCH_PARENT);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				mViewGroup.getMeasuredWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		mViewGroup.setLayoutParams(params);

		for (int i = 0; i < mViewGroup.getChildCount(); i++) {
			NewsTitleTextView tv = (NewsTitleTextView) mViewGroup.getChildAt(i);

			int itemWidth = tv.getMeasuredWidth();
			// visiableWidth sums the labels left of the selected one, while allTitleWidth sums
			// every label.
			if (i < position) {
				visiableWidth += itemWidth;
			}
			allTitleWidth += itemWidth;

			if (i == mViewGroup.getChildCount()) {
				break;
			}
			if (position != i) {
				tv.setTextSize(18);
				tv.setTextColor(Color.BLACK);
				tv.setIsHorizontaline(false);
			} else {
				// The selected label is enlarged and underlined, each page with its own highlight
				// colour; all others are reset to the plain black style.
				if (i == 0) {
					tv.setTextSize(20);
					tv.setTextColor(Color.parseColor("#23a7f1"));
					tv.setIsHorizontaline(true);
					tv.setHorizontalineColor(Color.parseColor("#23a7f1"));
				}
				if (i == 2) {
					tv.setTextSize(20);
					tv.setTextColor(Color.parseColor("#ff4343"));
					tv.setIsHorizontaline(true);
					tv.setHorizontalineColor(Color.parseColor("#ff4343"));
				}
				if (i == 3) {
					tv.setTextSize(20);
					tv.setTextColor(Color.parseColor("#00b899"));
					tv.setIsHorizontaline(true);
					tv.setHorizontalineColor(Color.parseColor("#00b899"));
				}
				if (i == 1) {
					tv.setTextSize(20);
					tv.setTextColor(Color.parseColor("#23a7f1"));
					tv.setIsHorizontaline(true);
					tv.setHorizontalineColor(Color.parseColor("#23a7f1"));
				}
			}
		}
		titleWidth = mViewGroup.getChildAt(position).getMeasuredWidth();
		preTitleWidth = 0;
		// The previous label's width is counted only for middle positions; for the first and last
		// positions it stays 0.
		if (position > 0) {
			if (position == mViewGroup.getChildCount() - 1) {
				preTitleWidth = 0;
			} else {
				preTitleWidth = mViewGroup.getChildAt(position - 1)
						.getMeasuredWidth();
			}
		}

		int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		leftTitleWidth = width - titleWidth;
		int lastTitleWidth = allTitleWidth - visiableWidth;
		// Scrolling to visiableWidth minus half the free screen width centres the selected label.
		// Example: screen 1080, labels to the left 300, selected 200, so free width 880 and scroll
		// 300 - 440 = -140, which HorizontalScrollView clamps to 0.
		int scrollWidth = visiableWidth - leftTitleWidth / 2;// 使选中的label居中

		// Moving right scrolls only once the labels up to the selected one, plus the previous one,
		// reach half the screen; otherwise, including re-selecting, it scrolls only while the
		// labels from the selected one onward span half the screen.
		if (mPreSelectItem < position) {
			if (visiableWidth + titleWidth + preTitleWidth >= width / 2) {
				((HorizontalScrollView) mViewGroup.getParent()).setScrollX(scrollWidth);
			}
		} else {
			if (lastTitleWidth >= width / 2) {
				((HorizontalScrollView) mViewGroup.getParent()).setScrollX(scrollWidth);
			}
		}
		mPreSelectItem = position;
	}

	@Override
	public void onClick(View v) {
		// Finds the tapped label's index by identity and selects that page; the restyling then
		// happens through onPageSelected.
		for (int i = 0; i < mViewGroup.getChildCount(); i++) {
			NewsTitleTextView tv = (NewsTitleTextView) mViewGroup.getChildAt(i);
			if (tv == v) {
				mPager.setCurrentItem(i);
				break;
			}
		}
	}
}
