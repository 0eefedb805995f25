/*
 * Repayment screen for one loan, with two pages in a ViewPager: a DaiHuanKuanFragment and a
 * YiHuanKuanFragment, both built with the deal id read from the launching Intent. onCreate reads
 * the extras, builds views and fragments, sizes the tab underline and wires listeners, in that
 * order, because each step uses fields set by the one before. Header taps and swipes both update
 * currentPageIndex and call setTextView, which recolors the tab labels and slides the underline.
 * Leaving through the back row or the system back key sets RESULT_CODE_REPAY_SUCCESS for the
 * caller.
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvidex.p2p.adapter.DaiHuanKuanAdapter;
import com.zalvidex.p2p.customview.DialogWidget;
import com.zalvidex.p2p.fragment.DaiHuanKuanFragment;
import com.zalvidex.p2p.fragment.YiHuanKuanFragment;
import com.zalvidex.p2p.model.Uc_Quick_RefundActLoan_ListModel;
import com.zalvidex.p2p.view.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款（新）
 */
public class RepayBorrowRepayActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String TAG = RepayBorrowRepayActivity2.class.getSimpleName();

    /**
     * Returned to the caller on every exit through the back row or onBackPressed, whatever
     * happened on the pages.
     */
    public static final int RESULT_CODE_REPAY_SUCCESS = 10000;

    public static final String EXTRA_DEAL_ID = "extra_deal_id";

    private ListView mLsvRepayRecord = null;
    private TextView mTxtTotalRepayMoney = null;
    private Button mBtnRecharge = null;
    private Button mBtnConfirmRepay = null;
    private List<Uc_Quick_RefundActLoan_ListModel> mListLoanListModel = new ArrayList<Uc_Quick_RefundActLoan_ListModel>();
    private DaiHuanKuanAdapter mAdapter = null;
    private String mIds = null;
    private float mTotalMoneyNeedpay = 0;
    private boolean mIsRepaySuccess = false;
    /**
     * Holds the deal id parsed from EXTRA_DEAL_ID; it stays -1 when the extra is missing, empty or
     * not an integer.
     */
    private int mDealId = -1;
    private DialogWidget mDialogWidget;
    private TextView mTxtName = null;
    private TextView mTxtBorrowAmount = null;
    private TextView mTxtRate = null;
    private TextView mTxtRepayTime = null;
    private TextView mTxtRepayMoney = null;
    private TextView mTxtNeedRemainRepayMoney = null;
    private ViewPager mViewPager;
    private RelativeLayout mrlDaiHuanKuan, mrlYiHuanKuan;
    private FragmentManager mFragmentManager;
    private List<Fragment> mFragments;
    private DaiHuanKuanFragment daiHuanKuanFragment;
    private YiHuanKuanFragment yiHuanKuanFragment;

    private int currentPageIndex = 0;// 记录当前页码
    /**
     * Tab labels indexed by page; setTextView colors them, so they must stay in step with the two
     * fragments in mFragments.
     */
    private TextView[] textviews = new TextView[2];
    private MyPagerAdapter myPagerAdapter;
    private LinearLayout mllBack;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar and its tint are applied only on KitKat and later, where
        // FLAG_TRANSLUCENT_STATUS exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置沉浸式
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 打开通知栏著色功能
            tintManager.setStatusBarTintEnabled(true);
            // 指定通知栏的色彩
            tintManager.setStatusBarTintResource(R.color.top_bg_color);
        }
        setContentView(R.layout.act_repay_borrow_repay2);

        // getData fills the fields that setupView hands to the fragment constructors, and
        // setupView assigns mTvHorizontalLine, which initHorizontalLineData reads.
        getData();
        setupView();
        initHorizontalLineData();
        addListener();
    }

    private String category, realname, idno;
    private String bkname, bkid, bkno, bkimg, bkmsg;

    private void getData() {
        String strId = getIntent().getStringExtra(EXTRA_DEAL_ID);
        // An absent or empty extra skips parsing; a non-numeric one makes parseInt throw, which is
        // caught so mDealId keeps -1.
        if (!TextUtils.isEmpty(strId)) {
            try {
                mDealId = Integer.parseInt(strId);
            } catch (Exception e) {
                // 非数字时保留默认值 -1
            }
        }

        // The byd extra picks which extras are read: "1" fills realname and idno, and "0" fills
        // the five bank fields. Any other value, or null, leaves all of them null, and they are
        // passed to DaiHuanKuanFragment as they are.
        category = getIntent().getStringExtra("byd");
        if (null != category) {
            if (category.equals("1")) {
                realname = getIntent().getStringExtra("realname");
                idno = getIntent().getStringExtra("idno");
            } else if (category.equals("0")) {
                bkname = getIntent().getStringExtra("bkname");
                bkid = getIntent().getStringExtra("bkid");
                bkno = getIntent().getStringExtra("bkno");
                bkimg = getIntent().getStringExtra("bkimg");
                bkmsg = getIntent().getStringExtra("bkmsg");
            }
        }

    }

    private void setupView() {
        mllBack = (LinearLayout) findViewById(R.id.ll_repay_borrow_back);
        mTxtName = (TextView) findViewById(R.id.tv_repay_borrow_title);
        mTxtBorrowAmount = (TextView) findViewById(R.id.tv_repay_borrow_jine);
        mTxtRate = (TextView) findViewById(R.id.tv_repay_borrow_yuqinianhua);
        mTxtRepayTime = (TextView) findViewById(R.id.tv_repay_borrow_qixian);
        mTxtRepayMoney = (TextView) findViewById(R.id.tv_repay_borrow_yihuanzonge);
        mTxtNeedRemainRepayMoney = (TextView) findViewById(R.id.tv_repay_borrow_daihuan_jine);
        mrlDaiHuanKuan = (RelativeLayout) findViewById(R.id.rl_repay_borrow_daihuankuan);
        mrlYiHuanKuan = (RelativeLayout) findViewById(R.id.rl_repay_borrow_yihuankuan);
        textviews[0] = (TextView) findViewById(R.id.tv_repay_borrow_daihuankuan);
        textviews[1] = (TextView) findViewById(R.id.tv_repay_borrow_yihuankuan);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_repay_borrow);

        // The view references and extras go straight into the fragment, so it must be built after
        // the findViewById calls above and after getData.
        daiHuanKuanFragment =
                new DaiHuanKuanFragment(mDealId, mTxtName, mTxtBorrowAmount, mTxtRate, mTxtRepayTime, mTxtRepayMoney,
                        mTxtNeedRemainRepayMoney, category, realname, idno, bkname, bkid, bkno, bkimg, bkmsg);
        yiHuanKuanFragment = new YiHuanKuanFragment(mDealId);
        mFragments = new ArrayList<Fragment>();
        mFragmentManager = getSupportFragmentManager();
        // List order sets page order and must match the textviews indices: fragment 0 pairs with
        // label 0 and fragment 1 with label 1.
        mFragments.add(daiHuanKuanFragment);
        mFragments.add(yiHuanKuanFragment);

        myPagerAdapter = new MyPagerAdapter(mFragmentManager, mFragments);
        mViewPager.setAdapter(myPagerAdapter);

        mTvHorizontalLine = (TextView) findViewById(R.id.tv_repay_borrow_horizontal_line);
    }

    private void addListener() {
        mViewPager.setOnPageChangeListener(this);
        mrlDaiHuanKuan.setOnClickListener(this);
        mrlYiHuanKuan.setOnClickListener(this);
        mllBack.setOnClickListener(this);
    }

    /**
     * The back row sets the result and finishes, while a tab row only sets currentPageIndex. Every
     * branch then falls through to setCurrentItem and setTextView, including the back branch after
     * finish().
     */
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_repay_borrow_back:
                RepayBorrowRepayActivity2.this.setResult(RESULT_CODE_REPAY_SUCCESS);
                finish();
                break;
            case R.id.rl_repay_borrow_daihuankuan:
                currentPageIndex = 0;
                break;
            case R.id.rl_repay_borrow_yihuankuan:
                currentPageIndex = 1;
                break;
            default:
                break;
        }
        mViewPager.setCurrentItem(currentPageIndex);
        setTextView();
    }

    private TextView mTvHorizontalLine;
    private int mScreen1_2;

    /**
     * 初始化"水平导航线条"动态数据
     */
    protected void initHorizontalLineData() {
        // 获取屏幕的宽度
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Each tab takes half the screen width; for example, a 1080-pixel-wide display gives
        // mScreen1_2 = 540.
        mScreen1_2 = outMetrics.widthPixels / 2;

        // The cast requires the underline's parent to be a FrameLayout; any other parent makes
        // this cast throw ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvHorizontalLine.getLayoutParams();
        lp.width = mScreen1_2;
        mTvHorizontalLine.setLayoutParams(lp);
    }

    /**
     * 滑动ViewPager的页面时,刷新水平线条
     */
    public void setmTabLine(int i) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvHorizontalLine.getLayoutParams();
        // Shifts the underline by whole tab widths: with mScreen1_2 = 540, page 0 gives leftMargin
        // 0 and page 1 gives 540. Until a page is first selected, the margin is whatever the
        // layout sets.
        lp.leftMargin = mScreen1_2 * i;
        mTvHorizontalLine.setLayoutParams(lp);
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called for swipes and also by setCurrentItem when the page actually changes, so a tab tap
     * may restyle twice with the same result.
     */
    public void onPageSelected(int index) {
        currentPageIndex = index;
        setTextView();

    }

    /**
     * Only the selected index moves the underline; that label turns blue (#23a7f1) and the other
     * turns dark grey (#333333).
     */
    private void setTextView() {
        for (int i = 0; i < textviews.length; i++) {
            if (currentPageIndex == i) {
                setmTabLine(i);
                textviews[i].setTextColor(Color.parseColor("#23a7f1"));
            } else {
                textviews[i].setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Serves the list's fragments by position; getCount follows the list size, so pages and
     * textviews line up only while the list holds exactly two fragments.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Reads the current attributes, sets or clears only the translucent-status bit, and writes
        // them back, so other window flags keep their values.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Sets the same result code as the back row before the default back handling finishes the
     * activity.
     */
    public void onBackPressed() {
        RepayBorrowRepayActivity2.this.setResult(RESULT_CODE_REPAY_SUCCESS);
        super.onBackPressed();
    }
}
