/*
 * Shows a project's detail header and two swipeable pages, borrower information and repayment
 * records, switched by two tab areas or by swiping. onCreate must find the views and build the
 * pager before listeners are attached and the intent model fills the header. It must also measure
 * the screen before the underline is placed. Tab taps and page changes both go through
 * currentPageIndex; setTextView then recolours the tab texts and moves the underline, which is
 * half the screen wide and shifts by half a screen per page. The activity also installs itself as
 * the default uncaught exception handler and hands crashes to App.
 */
package com.zalvidex.p2p;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.DialogWidget;
import com.zalvidex.p2p.fragment.BorrowerInformationFragment2;
import com.zalvidex.p2p.fragment.FragmentBondHuiKuanDetail2;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.time.RiseNumberTextView;
import com.zalvidex.p2p.view.CustomButton;
import com.zalvidex.p2p.view.OnTouchScrollView;
import com.zalvidex.p2p.view.SystemBarTintManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailNewActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, Thread.UncaughtExceptionHandler {

    ViewPager mViewPager;
    /**
     * Tab labels indexed like the pages, 0 for base info and 1 for repayment detail; setTextView
     * walks this array.
     */
    TextView[] mTextViewsIv = new TextView[2];
    /**
     * Index of the page the tabs show as selected, set by tab taps in onClick and by swipes in
     * onPageSelected.
     */
    int currentPageIndex = 0;
    private LinearLayout mTopThreeLayout;
    private LinearLayout mThreeLayout;
    EditText et = null;
    private TextView[] tvTopThree = new TextView[3];
    private TextView mTvLine;
    /**
     * Half the screen width in pixels, set in initLineData; it is both the underline width and the
     * underline's left offset per page.
     */
    private int mScreen1_2;
    private RelativeLayout rlBaseInfo;
    private RelativeLayout rlHuiKuanDetail;
    private List<Fragment> mFragmentList;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private FragmentManager mFragmentManager;
    private ViewPager mPager;
    private LinearLayout llBack;
    private CustomButton mCustomPay;
    private DialogWidget mDialogWidget;
    Fragment home1;
    Fragment home2;
    Fragment home3;
    private RiseNumberTextView yuqinianhua;
    private TextView zongyue;
    private TextView zhuanrangjine;
    private List<Fragment> fs;
    private OnTouchScrollView myBottomScrollView;
    private TextView shengyuyue;
    private ArrayList<String> dataList;
    private String shareContent;
    private String URL;

    /**
     * 详情model
     */
    public static final String EXTRA_DEALS_ITEM_MODEL = "extra_deals_item_model";

    /**
     * Filled only if the intent carries EXTRA_DEALS_ITEM_MODEL; otherwise it stays null and the
     * header keeps its layout text.
     */
    private DealsActItemModel dealsActItemModel = null;

    /**
     * 详情
     */
    private TextView title;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar and tint are applied only on API 19 and above, the level
        // setTranslucentStatus targets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bg_color);
        }
        setContentView(R.layout.activity_detail_new);
        setupView();
        addListener();
        // Runs after setupView so that title, yuqinianhua, zhuanrangjine and zongyue are already
        // found.
        initIntentData();
        // Must come before setmTabline(0): mScreen1_2 is zero until initLineData sets it, and the
        // line width is set only here.
        initLineData();
        setmTabline(0);
    }

    /**
     * 初始化页面数据
     */
    private void initIntentData() {
        Serializable serializableModel = getIntent().getSerializableExtra(EXTRA_DEALS_ITEM_MODEL);
        if (serializableModel != null) {
            dealsActItemModel = (DealsActItemModel) serializableModel;
            title.setText(dealsActItemModel.getName());
            yuqinianhua.setText(dealsActItemModel.getAnnual_income()); // 预期年化
            zhuanrangjine.setText(dealsActItemModel.getBorrow_amount_app());
            // Repay time is shown with 个月 appended to the model value.
            zongyue.setText(dealsActItemModel.getRepay_time() + "个月");
        }
    }

    private void addListener() {
        llBack.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
        rlBaseInfo.setOnClickListener(this);
        rlHuiKuanDetail.setOnClickListener(this);
    }

    private void initLineData() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Integer division: a 1080 px wide screen gives 540, and so does a 1081 px screen.
        mScreen1_2 = outMetrics.widthPixels / 2;
        // The cast requires the underline's parent to be a FrameLayout; setmTabline relies on the
        // same layout params.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvLine
                .getLayoutParams();
        lp.width = mScreen1_2;
        mTvLine.setLayoutParams(lp);

    }

    private void setupView() {
        // Sets the process-wide default handler, so uncaught exceptions on any thread without its
        // own handler reach uncaughtException below.
        Thread.setDefaultUncaughtExceptionHandler(DetailNewActivity.this);
        mTvLine = (TextView) findViewById(R.id.tv_project_detail_borrow_line);
        mCustomPay = (CustomButton) findViewById(R.id.pay);
        // The pay button is hidden on this screen from the start.
        mCustomPay.setVisibility(View.GONE);
        yuqinianhua = (RiseNumberTextView) findViewById(R.id.yuqinianhua);
        zongyue = (TextView) findViewById(R.id.zongyue);
        zhuanrangjine = (TextView) findViewById(R.id.zhuanrangjine);
        title = (TextView) findViewById(R.id.title);
        llBack = (LinearLayout) findViewById(R.id.ll_project_detail_bond_back);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_project_detail_bond);
        rlBaseInfo = (RelativeLayout) findViewById(R.id.rl_project_detail_bond_base_info);
        rlHuiKuanDetail = (RelativeLayout) findViewById(R.id.rl_project_detail_bond_huikuan_detail);
        mTextViewsIv[0] = (TextView) findViewById(R.id.tv_project_detail_bond_base_info);
        mTextViewsIv[1] = (TextView) findViewById(R.id.tv_project_detail_bond_huikuan_detail);
        mFragmentList = new ArrayList<Fragment>();
        mFragmentManager = getSupportFragmentManager();
        // List order is the page index: 0 borrower information, 1 repayment records, matching
        // mTextViewsIv and the tab cases in onClick.
        BorrowerInformationFragment2 fragmentBondBaseInfo = new BorrowerInformationFragment2(); // 借款人信息
        FragmentBondHuiKuanDetail2 fragmentBondHuiKuanDetail = new FragmentBondHuiKuanDetail2(); // 回款记录
        mFragmentList.add(fragmentBondBaseInfo);
        mFragmentList.add(fragmentBondHuiKuanDetail);
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager,
                mFragmentList);
        mViewPager.setAdapter(mFragmentPagerAdapter);

    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit, leaving the other window flags as they
        // were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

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

        /**
         * Defers to FragmentPagerAdapter, which reuses a fragment already added to the
         * FragmentManager for that position and calls getItem only otherwise.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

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
    public void onClick(View v) {
        // BaseActivity's click handling runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_project_detail_bond_back:
                finish();
                break;
            case R.id.rl_project_detail_bond_base_info:
                currentPageIndex = 0;
                setmTabline(0);
                break;
            case R.id.rl_project_detail_bond_huikuan_detail:
                currentPageIndex = 1;
                setmTabline(1);
                break;
        }
        // Runs for every clicked id; for the back area or any other id, currentPageIndex is
        // unchanged, so the pager stays on its page.
        mViewPager.setCurrentItem(currentPageIndex);
        setTextView();
    }

    @Override
    public void onPageSelected(int index) {
        // Swipes reach here, and so do tab taps when setCurrentItem changes the page, so
        // setTextView can run twice for one tap.
        currentPageIndex = index;
        setTextView();
    }

    /**
     * Only the selected index moves the underline: with index 1, the line shifts mScreen1_2 to the
     * right, label 1 turns blue and label 0 turns dark.
     */
    private void setTextView() {
        for (int i = 0; i < mTextViewsIv.length; i++) {
            if (currentPageIndex == i) {
                setmTabline(i);
                mTextViewsIv[i].setTextColor(Color.parseColor("#23a7f1"));
            } else {
                mTextViewsIv[i].setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    public void setmTabline(int i) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvLine
                .getLayoutParams();
        // The left margin is half a screen per page: on a 1080 px screen, page 0 sits at 0 and
        // page 1 at 540.
        lp.leftMargin = mScreen1_2 * i;
        mTvLine.setLayoutParams(lp);
    }

}
