/*
 * Hosts a two-page red-packet screen: a ViewPager shows a FragmentRedBagGet page and a
 * FragmentRedBagUse page, and two clickable header rows switch between them. Swipes arrive through
 * onPageSelected and taps through onClick; both store the index in currentPageIndex and call
 * setTextView to restyle the header. The title bar's right text opens the rules screen. The grab
 * button starts HuoDeBagActivity2 for a result, which onActivityResult turns into a stored
 * preference flag before closing this screen.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvidex.p2p.fragment.FragmentRedBagGet;
import com.zalvidex.p2p.fragment.FragmentRedBagUse;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RedBagActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String TAG = RedBagActivity.class.getSimpleName();

    /**
     * Header labels indexed by page (0 for the get page, 1 for the use page); setTextView recolors
     * their text, so the length must match the pager's page count.
     */
    TextView[] mTextViewsIv = new TextView[2];
    /**
     * Indicator strips under the headers, indexed the same way as mTextViewsIv; the selected one
     * gets a blue background and the others a transparent one.
     */
    TextView[] mTextViews = new TextView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestNoTilteBar(false, false, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag);
        // setupView must run first, because addListener registers callbacks on the pager, button
        // and rows it looks up.
        setupView();
        addListener();
    }

    private void setupView() {
        /** 标题栏 */
        setTitle("红包中心");
        ((TextView) mRightViewEdit).setText("规则");
        mViewPager = (ViewPager) findViewById(R.id.viewpager_red_bag);
        mFragmentList = new ArrayList<Fragment>();
        mFragmentManager = getSupportFragmentManager();
        FragmentRedBagGet f_redBagGet = new FragmentRedBagGet();
        FragmentRedBagUse f_redBagUse = new FragmentRedBagUse();
        // List order sets page order: index 0 is the get page and index 1 the use page, matching
        // the header arrays.
        mFragmentList.add(f_redBagGet);
        mFragmentList.add(f_redBagUse);
        // ViewPager与Fragment绑定
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager, mFragmentList);
        mViewPager.setAdapter(mFragmentPagerAdapter);

        mTextViewsIv[0] = (TextView) findViewById(R.id.huodehb);
        mTextViewsIv[1] = (TextView) findViewById(R.id.shiyinghb);
        mTextViews[0] = (TextView) findViewById(R.id.red_textView6);
        mTextViews[1] = (TextView) findViewById(R.id.red_textView7);
        bt_huode = (Button) findViewById(R.id.button2);

        mRlGet = (RelativeLayout) findViewById(R.id.rl_red_bag_get);
        mRlUse = (RelativeLayout) findViewById(R.id.rl_red_bag_use);
    }

    private void addListener() {
        mViewPager.setOnPageChangeListener(this);
        bt_huode.setOnClickListener(this);
        mRlGet.setOnClickListener(this);
        mRlUse.setOnClickListener(this);
    }

    /**
     * Taps on the header rows only set currentPageIndex, and the shared tail then scrolls the
     * pager and restyles the header. For the rules link and the grab button the index is
     * unchanged, so the tail just reapplies the current page.
     */
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_widget_title_bar_edit:// 规则
                UIHelper.showNormal(this, RedBagGzActivity.class, false);
                break;
            case R.id.button2:// 获得红包(立即抢投)
                Intent intent = new Intent(this, HuoDeBagActivity2.class);
                startActivityForResult(intent, HUODE_REDBAG_REQUEST);
                break;
            case R.id.rl_red_bag_get:
                currentPageIndex = 0;
                break;
            case R.id.rl_red_bag_use:
                currentPageIndex = 1;
                break;
        }

        mViewPager.setCurrentItem(currentPageIndex);
        setTextView();
    }

    int currentPageIndex = 0;// 记录当前页码

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipes land here; keeping currentPageIndex in sync means a later tap on the rules link or
     * button reapplies the swiped-to page rather than an older one.
     */
    public void onPageSelected(int index) {
        currentPageIndex = index;
        setTextView();

    }

    /**
     * Example: with currentPageIndex 1, strip 0 turns transparent and label 0 dark grey (#333333),
     * while strip 1 and label 1 turn blue (#23a7f1).
     */
    private void setTextView() {
        for (int i = 0; i < mTextViews.length; i++) {
            if (currentPageIndex == i) {
                mTextViews[currentPageIndex].setBackgroundColor(Color.parseColor("#23a7f1"));
                mTextViewsIv[currentPageIndex].setTextColor(Color.parseColor("#23a7f1"));
            } else {
                mTextViews[i].setBackgroundColor(Color.parseColor("#00000000"));
                mTextViewsIv[i].setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the grab request coming back with result code 2024 is handled: the flag is true
        // when an Intent came back and false when data is null, and this screen then finishes. Any
        // other request or result falls straight through to the superclass.
        if ((HUODE_REDBAG_REQUEST == requestCode) && (2024 == resultCode)) {
            if (null == data) {
                PreferenceUtil.putBool("ToTouZiFragment", false);
            } else {
                PreferenceUtil.putBool("ToTouZiFragment", true);
            }
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获得红包的Request
     */
    public static final int HUODE_REDBAG_REQUEST = 2023;
    private Button bt_huode;

    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    ViewPager mViewPager;

    private RelativeLayout mRlGet;
    private RelativeLayout mRlUse;

    /**
     * Serves the fragments from the given list by position; FragmentPagerAdapter calls getItem
     * only when it has no fragment stored for a position, so the two instances created in
     * setupView are reused.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
