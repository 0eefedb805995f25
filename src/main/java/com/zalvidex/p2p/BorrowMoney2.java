/*
 * Shows a loan project's detail screen as three swipeable pages: borrower information, risk report
 * and investment records. Each page can be opened by tapping its tab text or by swiping. onCreate
 * finds the views, reads the project model from the intent, builds the fragment list, and wires
 * the tabs and the pager to the same indices 0 to 2. The pay button gets its colour and a click
 * handler only when the model extra is present; the handler checks login, project status and
 * ownership before opening PayNowActivity. A boolean extra swaps the third page for
 * MyInvestmentRecordFragment and hides the button.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.fragment.InvestmentRecordFragment;
import com.zalvidex.p2p.fragment.MyBorrowerInformationFragment;
import com.zalvidex.p2p.fragment.MyInvestmentRecordFragment;
import com.zalvidex.p2p.fragment.RiskControlReportFragment;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.utils.SDToast;
import com.sunday.ioc.SDIoc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BorrowMoney2 extends BaseActivity{

    /**
     * The three pages are created in onCreate; their order in fragments fixes which tab index
     * opens which page.
     */
    Fragment borrowerFragment;
    Fragment riskReportFragment;
    Fragment investRecordFragment;
    private List<Fragment> fragments;
    private ViewPager mPager;
    private TextView tabBorrower;
    private TextView tabRiskReport;
    private TextView tabInvestRecord;
    /**
     * Bars under the three tabs; onPageSelected paints the one for the selected page blue and the
     * other two white.
     */
    private TextView tv_tou;
    private TextView tv_feng;
    private TextView tv_jie;
    /**
     * 立即支付按钮
     */
    private Button pay;
    /**
     * Intent extra key for the project model, used both to read the incoming model and to pass it
     * on to PayNowActivity.
     */
    public static final String EXTRA_DEALS_ITEM_S_HELP_MODEL = "extra_deals_item_help_model";
    /**
     * Request code used when a user who is not logged in taps the pay button and LoginActivity is
     * started for result.
     */
    private static final int REQUEST_CODE_LOGIN_FOR_INVEST = 2;
    /**
     * 借款项目信息页面传递的model
     */
    private DealsActItemModel dealsActItemModel = null;
    /**
     * Set from the boolean "listview" extra; when true, the third page is
     * MyInvestmentRecordFragment and the pay button is hidden.
     */
    private boolean listViewShowStyle =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestNoTilteBar(false,true,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_money2);
        SDIoc.injectView(this);
        setTitle("项目详情");
        // Defaults to false when the extra is absent, which gives the InvestmentRecordFragment
        // page and a visible button.
        listViewShowStyle = getIntent().getBooleanExtra("listview",false);
        tabBorrower = (TextView) findViewById(R.id.help2_touziliucheng);
        tabRiskReport = (TextView) findViewById(R.id.help2_jihuajieshao);
        tabInvestRecord = (TextView) findViewById(R.id.help2_xiangmuxinxi);


        tv_jie = (TextView) findViewById(R.id.tv_jie);
        tv_feng = (TextView) findViewById(R.id.tv_feng);
        tv_tou= (TextView) findViewById(R.id.tv_tou);

        pay = (Button) findViewById(R.id.purchase_immediately2);

        // Must run after pay is found above, since it styles the button and attaches its click
        // handler.
        initIntentData();

        mPager = (ViewPager)findViewById(R.id.helpvPager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(listViewShowStyle){
            investRecordFragment = new MyInvestmentRecordFragment();
            pay.setVisibility(View.GONE);
        }else{
            investRecordFragment = new InvestmentRecordFragment();
        }


        borrowerFragment = new MyBorrowerInformationFragment();
        riskReportFragment = new RiskControlReportFragment();

        // Insertion order is the page index: 0 borrower, 1 risk report, 2 investment records,
        // matching the tab listeners and the switch in onPageSelected.
        fragments = new ArrayList<Fragment>();
        fragments.add(borrowerFragment);
        fragments.add(riskReportFragment);
        fragments.add(investRecordFragment);

        PagerAdapter mAdapter = new MyPagerAdapter(fragmentManager, fragments);
        mPager.setAdapter(mAdapter);
        tabBorrower.setOnClickListener(new MyOnClickListener(0));
        tabRiskReport.setOnClickListener(new MyOnClickListener(1));
        tabInvestRecord.setOnClickListener(new MyOnClickListener(2));

        // Tab colours change only in onPageSelected, so they follow both tab taps (through
        // setCurrentItem) and swipes.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // The selected page gets blue text and a blue bar (#23a7f1), the others dark text
                // (#333333) and a white bar; an index outside 0 to 2 changes nothing.
                switch (arg0) {
                    case 0:
                        tabBorrower.setTextColor(Color.parseColor("#23a7f1"));
                        tabRiskReport.setTextColor(Color.parseColor("#333333"));
                        tabInvestRecord.setTextColor(Color.parseColor("#333333"));

                        tv_jie.setBackgroundColor(Color.parseColor("#23a7f1"));
                        tv_feng.setBackgroundColor(Color.parseColor("#ffffff"));
                        tv_tou.setBackgroundColor(Color.parseColor("#ffffff"));

                        break;

                    case 1:
                        tabBorrower.setTextColor(Color.parseColor("#333333"));
                        tabRiskReport.setTextColor(Color.parseColor("#23a7f1"));
                        tabInvestRecord.setTextColor(Color.parseColor("#333333"));

                        tv_jie.setBackgroundColor(Color.parseColor("#ffffff"));
                        tv_feng.setBackgroundColor(Color.parseColor("#23a7f1"));
                        tv_tou.setBackgroundColor(Color.parseColor("#ffffff"));

                        break;
                    case 2:
                        tabBorrower.setTextColor(Color.parseColor("#333333"));
                        tabRiskReport.setTextColor(Color.parseColor("#333333"));
                        tabInvestRecord.setTextColor(Color.parseColor("#23a7f1"));

                        tv_jie.setBackgroundColor(Color.parseColor("#ffffff"));
                        tv_feng.setBackgroundColor(Color.parseColor("#ffffff"));
                        tv_tou.setBackgroundColor(Color.parseColor("#23a7f1"));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


    }

    /**
     * 初始化界面数据用来控制立即投资是否可点击
     */
    private void initIntentData() {
        // When the extra is missing, the button keeps its layout look and gets no click handler.
        Serializable serializableModel = getIntent().getSerializableExtra(EXTRA_DEALS_ITEM_S_HELP_MODEL);
        if (serializableModel != null) {
            dealsActItemModel = (DealsActItemModel) serializableModel;
            // Only a non-null status other than "1" counts as closed: the button turns grey and
            // reads 已满标. A null status or "1" makes it blue with its text unchanged.
            if (dealsActItemModel != null && dealsActItemModel.getDeal_status() != null && !dealsActItemModel.getDeal_status().equals("1")) {
                pay.setBackgroundColor(Color.parseColor("#cccccc"));
                pay.setText("已满标");
            } else{
                pay.setBackgroundColor(Color.parseColor("#23a7f1"));
            }
            //立即支付按钮
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Checks run in order: with no logged-in user, LoginActivity opens for result;
                    // a closed status shows a toast; a user whose id equals the project's user_id
                    // is refused; otherwise PayNowActivity opens with the model and type "2".
                    if (App.getApplication().getmLocalUser() == null) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN_FOR_INVEST);
                    } else if (dealsActItemModel != null && dealsActItemModel.getDeal_status() != null && !dealsActItemModel.getDeal_status().equals("1")) {
                        SDToast.showToast("当前标不可投!");
                    } else if (App.getApplication().getmLocalUser().getId().equals(dealsActItemModel.getUser_id())){
                        SDToast.showToast("您不能给自己投标!");
                    }else {
                        Intent intentPayNow = new Intent(getApplicationContext(), PayNowActivity.class);
                        intentPayNow.putExtra(EXTRA_DEALS_ITEM_S_HELP_MODEL, dealsActItemModel);
                        intentPayNow.putExtra("type","2");
                        startActivity(intentPayNow);
                    }
                }
            });
        }
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        /**
         * Each tab gets its own instance holding the page index to jump to; setCurrentItem then
         * triggers onPageSelected, which recolours the tabs.
         */
        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * Fragment适配器
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        /**
         * Keeps the activity's list: getItem hands back the prebuilt fragment at that index, and
         * getCount is the list size, three here.
         */
        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
