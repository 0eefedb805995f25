/*
 * Shows the summary of a transfer item passed in by intent, and hosts two fragment tabs in a
 * ViewPager with an indicator line under the selected tab. Tab clicks and page swipes both set
 * currentPageIndex; setTextView then recolors the two tab labels, and setmTabline moves the line
 * by half the screen width per tab. View lookup has to run before the intent data and indicator
 * setup, because both write into the views it finds. The view button requests the underlying deal
 * by the transfer's deal id and opens BorrowMoney2 with the parsed deal.
 */
package com.zalvidex.p2p;

import android.annotation.TargetApi;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.DialogWidget;
import com.zalvidex.p2p.fragment.BorrowerInformationFragment3;
import com.zalvidex.p2p.fragment.FragmentBondHuiKuanDetail3;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.TransferModel;
import com.zalvidex.p2p.model.act.DeaActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.time.RiseNumberTextView;
import com.zalvidex.p2p.view.OnTouchScrollView;
import com.zalvidex.p2p.view.SystemBarTintManager;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标的详情页
 */
public class MytransferDetailNewActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, Thread.UncaughtExceptionHandler {
	      
	ViewPager mViewPager;
	      
	private ViewPager mPager;
	      
	private FragmentManager mFragmentManager;
	      
	private List<Fragment> mFragmentList;
	      
	private RelativeLayout rlBaseInfo,rlHuiKuanDetail;
	      
	TextView[] mTextViewsIv = new TextView[2];
	      
	         
	private LinearLayout llBack;
	      
	private MyFragmentPagerAdapter mFragmentPagerAdapter;
	      
	private TextView mTvLine;
	      
	Fragment home1;
	Fragment home2;
	Fragment home3;
	
	int currentPageIndex = 0;
	public static final String EXTRA_DEALS_ITEM_S_HELP_MODEL = "extra_deals_item_help_model";
	private ArrayList<String> dataList;
	EditText et = null;
	private List<Fragment> fs;
	 private RiseNumberTextView yuqinianhua;
	 private TextView zongyue;
	 private TextView shengyuyue;
	 private TextView chakan;
	 private TextView zhuanrangjine;
	 private TextView title;
	private String URL;
	private String shareContent;
	private DialogWidget mDialogWidget;
	private int mScreen1_2;
	private OnTouchScrollView myBottomScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar and tint apply only on API 19 and above, because
		// setTranslucentStatus relies on a flag that KITKAT introduced.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bg_color);//通知栏所需颜色
		}
		setContentView(R.layout.activity_detail_mytransfer);
		// The order here matters: setupView finds the views that addListener and initIntentData
		// use, and initLineData sets mScreen1_2 before setmTabline(0) multiplies by it.
		setupView();
		addListener();
		initIntentData();
		initLineData();// 设置指示线宽度
		setmTabline(0);// 设置第一个Fragment 选中状态
	}


	/**
	 * Fills the header from the TransferModel extra. When the extra is absent, the views keep
	 * their layout text and transferModel stays null, yet chakan later reads the deal id from it.
	 */
	private void initIntentData() {
		Serializable model = getIntent().getSerializableExtra(
				EXTRA_DEALS_ITEM_S_HELP_MODEL);
		if (model != null) {
			transferModel = (TransferModel) model;
			title.setText(transferModel.getSub_name());
			yuqinianhua.setText(transferModel.getAnnual_income()); //预期年化
			// Trims the formatted amount and strips the currency sign, so " ￥1,000.00" becomes
			// "1,000.00".
			zhuanrangjine.setText(transferModel.getTransfer_amount_format().trim().replace("￥", "")); //转让金额
			shengyuyue.setText(transferModel.getHow_much_month()); //剩余月
			zongyue.setText(transferModel.getRepay_time()); //总月
		}
	}

	private void addListener() {
		// All clicks go to this activity's onClick, and page changes go to onPageSelected.
		llBack.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
		rlBaseInfo.setOnClickListener(this);
		rlHuiKuanDetail.setOnClickListener(this);
		chakan.setOnClickListener(this);
	}

	/**
	 * Splits the screen width into two tab slots. On a 1080-pixel-wide display, mScreen1_2 is 540
	 * and the line becomes 540 wide. The cast requires mTvLine's parent to be a FrameLayout.
	 */
	private void initLineData() {
		Display currentDisplay = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		currentDisplay.getMetrics(dm);
		int screenW = dm.widthPixels;
		mScreen1_2 = screenW / 2;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvLine
				.getLayoutParams();
		lp.width = mScreen1_2;
		mTvLine.setLayoutParams(lp);
	}

	private void setupView() {

		// Installs this activity as the default handler for the whole process, so an uncaught
		// exception on any thread without its own handler reaches uncaughtException below.
		Thread.setDefaultUncaughtExceptionHandler(this);
		mTvLine = (TextView) findViewById(R.id.tv_project_detail_borrow_line);
		yuqinianhua = (RiseNumberTextView) findViewById(R.id.yuqinianhua);
		zongyue = (TextView) findViewById(R.id.zongyue);
		shengyuyue = (TextView) findViewById(R.id.shengyuyue);
		zhuanrangjine = (TextView) findViewById(R.id.zhuanrangjine);
		title = (TextView) findViewById(R.id.title);
		chakan = (TextView) findViewById(R.id.chakan);
		llBack = (LinearLayout) findViewById(R.id.ll_project_detail_bond_back);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_project_detail_bond);
		rlBaseInfo = (RelativeLayout) findViewById(R.id.rl_project_detail_bond_base_info);
		rlHuiKuanDetail = (RelativeLayout) findViewById(R.id.rl_project_detail_bond_huikuan_detail);
		mTextViewsIv[0] = (TextView) findViewById(R.id.tv_project_detail_bond_base_info);
		mTextViewsIv[1] = (TextView) findViewById(R.id.tv_project_detail_bond_huikuan_detail);

		mFragmentList = new ArrayList<Fragment>();
		mFragmentManager = getSupportFragmentManager();
		
		BorrowerInformationFragment3 fragmentBondBaseInfo = new BorrowerInformationFragment3();
		FragmentBondHuiKuanDetail3 fragmentBondHuiKuanDetail = new FragmentBondHuiKuanDetail3();
		// List order sets page order: index 0 is BorrowerInformationFragment3 and index 1 is
		// FragmentBondHuiKuanDetail3, matching mTextViewsIv[0] and mTextViewsIv[1] and the two
		// clickable tab rows.
		mFragmentList.add(fragmentBondBaseInfo);
		mFragmentList.add(fragmentBondHuiKuanDetail);
		mFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager,mFragmentList);
		mViewPager.setAdapter(mFragmentPagerAdapter);
	}

	
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears only the translucent-status bit and leaves the other window flags
		// untouched.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Passes every uncaught throwable on to the application-level handler.
		App.handOnUncaughtException(thread, ex);
	}
	/**
	 * Serves the fragment instances from the list it is given. getItem returns the same object
	 * each time instead of creating one, and the page count follows the list size, which is two
	 * here.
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




	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}	
	@Override
	public void onClick(View v) {
		// The base class handling runs first, and only then the switch on this screen's ids.
		super.onClick(v);
		
		// Back finishes the activity, view starts the deal request, and the two tab rows set the
		// page index and move the line. Every branch, back and view included, then reaches
		// setCurrentItem and setTextView, which for those two simply reapply the current page.
		switch (v.getId()) {
		case R.id.ll_project_detail_bond_back:
			finish();
			break;
		case R.id.chakan:
			chakan();
			break;
		case R.id.rl_project_detail_bond_base_info:
			currentPageIndex = 0;
			setmTabline(0);
			break;
		case R.id.rl_project_detail_bond_huikuan_detail:
			currentPageIndex = 1;
			setmTabline(1);
			break;
		default:
			break;
		}
		mViewPager.setCurrentItem(currentPageIndex);
		setTextView();
	}
    
	private DealsActItemModel dealsModel;
	private void chakan() {
		// The request carries act "deal", the stored user name and password, and the transfer's
		// deal id, so transferModel must already have been set by initIntentData.
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "deal");
		mapData.put("email",App.getApplication().getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
		mapData.put("id",transferModel.getDeal_id());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				// Parsing runs on the request thread, which keeps JSON work off the UI thread. The
				// returned model arrives as result in onSuccessInMainThread.
				DeaActModel actModel = JSON.parseObject(content,
						DeaActModel.class);
				return actModel;
			}
			@Override
			public void onStartInMainThread(Object result) {
				showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
			}
			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				DeaActModel actModel = (DeaActModel) result;
				// The deal arrives as a nested JSON string inside the response. It is parsed a
				// second time into DealsActItemModel, which is stored in dealsModel and passed as
				// the BorrowMoney2 extra.
				String jsonString = actModel.getDeal();
				dealsModel = JSON.parseObject(jsonString, DealsActItemModel.class);
				Intent in =new Intent(MytransferDetailNewActivity.this, BorrowMoney2.class);
				in.putExtra(BorrowMoney2.EXTRA_DEALS_ITEM_S_HELP_MODEL, dealsModel);
				startActivity(in);
			}
			
			private ArrayList<String> getString(String jsonString) {
				ArrayList<String> list = new ArrayList<String>();
				try {
					JSONArray array = new JSONArray(jsonString);
					JSONObject jsonObj = array.optJSONObject(0);
					list.add(jsonObj.optString("name"));
					list.add(jsonObj.optString("repay_time"));
					list.add(jsonObj.optString("need_money_app"));
					list.add(jsonObj.optString("annual_income"));
					list.add(jsonObj.optString("deal_status"));
					list.add(jsonObj.optString("borrow_amount_app"));
					list.add(jsonObj.optString("min_loan_money"));
					list.add(jsonObj.optString("loantype_format"));
					list.add(jsonObj.optString("loantype_format"));
					list.add(jsonObj.optString("risk_rank_format"));
					list.add(jsonObj.optString("remain_time_format"));
					list.add(jsonObj.optString("info_yt"));
					list.add(jsonObj.optString("info_cs"));
					list.add(jsonObj.optString("load_list"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return list;
			}
		};
			InterfaceServer.getInstance().requestInterface(model, handler, true);
		}
	
	
	

	private TransferModel transferModel=null;
	@Override
	public void onPageSelected(int index) {		
		// This is the swipe path. It keeps currentPageIndex in step with the ViewPager, so swipes
		// and tab clicks share one index.
		currentPageIndex = index;
		setTextView();
	}
	
	private void setTextView() {
		// For example, with currentPageIndex 1, tab 0 gets "#333333" while tab 1 gets "#23a7f1"
		// and moves the line to margin mScreen1_2. An index outside 0 and 1 leaves both labels
		// unhighlighted and the line where it was.
		for (int i = 0; i < mTextViewsIv.length; i++) {
			if (currentPageIndex == i) {
				setmTabline(i);
				mTextViewsIv[i].setTextColor(Color.parseColor("#23a7f1"));
			} else {
				mTextViewsIv[i].setTextColor(Color.parseColor("#333333"));
			}
		}
	}

	private TextView[] tvTopThree = new TextView[3];
	private LinearLayout mTopThreeLayout;
	private LinearLayout mThreeLayout;

	/**
	 * 将标题栏指示线移到第 i 个标签下
	 * 
	 * @param i
	 */
	public void setmTabline(int i) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvLine
				.getLayoutParams();
		// Moves the line to slot i by setting its left margin: on a 1080-pixel screen, i = 0 gives
		// 0 and i = 1 gives 540. The width stays as initLineData set it.
		lp.leftMargin = mScreen1_2 * i;
		mTvLine.setLayoutParams(lp);
	}

}
