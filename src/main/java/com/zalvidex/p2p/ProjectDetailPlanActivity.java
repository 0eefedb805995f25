/*
 * Shows a plan item passed in as an extra across three ViewPager pages, with a text tab for each
 * and a pay button. The item's title decides which status fields control the button: titles
 * containing "帮计划" need five sale conditions, and others only need zcbstatue to be 1. An enabled
 * button sends signed-out users to login and everyone else to PayNowActivity with the item. When
 * the status check fails, the button turns gray, reads sold out and is not clickable. Page changes
 * swap the tab backgrounds and text colors.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.fragment.InvestmentFragment;
import com.zalvidex.p2p.fragment.Iteminformation;
import com.zalvidex.p2p.fragment.PlanIntroductionFragment;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.sunday.ioc.SDIoc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailPlanActivity extends FragmentActivity {
	
	/**
	 * The three page fragments are also kept in fs, and the pager adapter serves them from there.
	 */
	Fragment home1;
	Fragment home2;
	Fragment home3;
	
	private ViewPager mPager;
	private List<Fragment> fs;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private Button fanhui;
	private Button pay;
	
	/**
	 * This key is only used for the outgoing extra to PayNowActivity; the incoming item is read
	 * under "extra_deals_help_item_model".
	 */
	public static final String EXTRA_DEALS_ITEM_HELP_MODEL = "extra_deals_item_help_model";
	private HelpBorrowItemModel mModel = null;
	private static final int REQUEST_CODE_LOGIN_FOR_INVEST = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_help_borrow2);
		SDIoc.injectView(this);
		tv1=(TextView) this.findViewById(R.id.help2_touziliucheng);
		tv2=(TextView) this.findViewById(R.id.help2_jihuajieshao);
		tv3=(TextView) this.findViewById(R.id.help2_xiangmuxinxi);
		fanhui=(Button) this.findViewById(R.id.help2_fanhui);
		pay=(Button) this.findViewById(R.id.purchase_immediately2);

		
		// This must run before the status checks below, which dereference mModel.
		initIntentData();
		
		mPager=(ViewPager) findViewById(R.id.helpvPager);
		FragmentManager fm=getSupportFragmentManager();
		
		home1 = new InvestmentFragment();
		home2 = new PlanIntroductionFragment();
		// The third page gets the "zhaocaibang" flag from the intent, or false when the extra is
		// absent.
		home3 = new Iteminformation(getIntent().getBooleanExtra("zhaocaibang", false));
		
		fs = new ArrayList<Fragment>();
	    fs.add(home1);
	    fs.add(home2);
	    fs.add(home3);
	    PagerAdapter pa = new MyPagerAdapter(fm, fs);
	    mPager.setAdapter(pa);
	    
	    tv1.setOnClickListener(new MyOnClickListener(0));
	    tv2.setOnClickListener(new MyOnClickListener(1));
	    tv3.setOnClickListener(new MyOnClickListener(2));
	    
	    // The title alone chooses which set of status fields decides whether the item can be
	    // bought.
	    if(mModel.getTitlename().contains("帮计划")) {
	    	
	    	//出售中的项目
	    	if(mModel.getSe_on() == 1 && mModel.getPlan_status().equals("1") && mModel.getSuccess_time().equals("0") && !"0".equals(mModel.getStart_time()) && mModel.getNeed_time_on() == 0) {
	    		pay.setClickable(true);
	    		pay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Login is checked when the button is tapped, not when the screen opens.
						if (App.getApplication().getmLocalUser() == null) {
							Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivityForResult(intent, REQUEST_CODE_LOGIN_FOR_INVEST);
						} else {
							Intent intent = new Intent(getApplicationContext(), PayNowActivity.class);
							intent.putExtra(EXTRA_DEALS_ITEM_HELP_MODEL, mModel);
							intent.putExtra("type", "1");
							startActivity(intent);
						}
					}
	    		});
	    	} else {
	    		// The disabled state sets three things together: the text, a gray background and
	    		// no clicks.
	    		pay.setText("已售罄");
	    		pay.setBackgroundColor(Color.parseColor("#cccccc"));
	    		pay.setClickable(false);
	    	}
	    } else {
	    	// For items whose title lacks "帮计划", zcbstatue equal to 1 is the only condition for
	    	// enabling the button.
	    	if(mModel.getZcbstatue() == 1) {
	    		pay.setClickable(true);
	    		pay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (App.getApplication().getmLocalUser() == null) {
							Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivityForResult(intent, REQUEST_CODE_LOGIN_FOR_INVEST);
						} else {
							Intent intent = new Intent(getApplicationContext(), PayNowActivity.class);
							intent.putExtra(EXTRA_DEALS_ITEM_HELP_MODEL, mModel);
							intent.putExtra("type", "1");
							startActivity(intent);
						}
					}
	    		});
	    	} else {
	    		pay.setText("已售罄");
	    		pay.setBackgroundColor(Color.parseColor("#cccccc"));
	    		pay.setClickable(false);
	    	}	    	
	    }
		
		fanhui.setOnClickListener(new View.OnClickListener(){
		
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				// The selected tab gets its pressed drawable and white text, and the other two get
				// normal drawables and blue text. Nothing here styles the tabs before the first
				// page change.
				switch (arg0) {
				case 0:
					tv1.setBackgroundResource(R.drawable.uc_transfer_tab_left_press);
					tv2.setBackgroundResource(R.drawable.uc_help_tab_middle_normal);
					tv3.setBackgroundResource(R.drawable.uc_transfer_tab_right_normal);
					tv1.setTextColor(Color.parseColor("#ffffff"));
					tv2.setTextColor(Color.parseColor("#23a7f1"));	
					tv3.setTextColor(Color.parseColor("#23a7f1"));	
					
					break;
				case 1:
					tv1.setBackgroundResource(R.drawable.uc_transfer_tab_left_normal);
					tv2.setBackgroundResource(R.drawable.uc_help_tab_middle_press);
					tv3.setBackgroundResource(R.drawable.uc_transfer_tab_right_normal);
					tv1.setTextColor(Color.parseColor("#23a7f1"));
					tv2.setTextColor(Color.parseColor("#ffffff"));	
					tv3.setTextColor(Color.parseColor("#23a7f1"));	
					break;
				case 2:
					tv1.setBackgroundResource(R.drawable.uc_transfer_tab_left_normal);
					tv2.setBackgroundResource(R.drawable.uc_help_tab_middle_normal);
					tv3.setBackgroundResource(R.drawable.uc_transfer_tab_right_press);
					tv1.setTextColor(Color.parseColor("#23a7f1"));
					tv2.setTextColor(Color.parseColor("#23a7f1"));	
					tv3.setTextColor(Color.parseColor("#ffffff"));	
					break;
			
	

				default:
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
	
	private void initIntentData()
	{
		// If the extra is missing, mModel stays null.
		Serializable ser = getIntent().getSerializableExtra("extra_deals_help_item_model");
		if(ser!=null)
		{
			mModel = (HelpBorrowItemModel)ser;
		}
	}
	
	/**
	 * Each listener keeps a fixed page index, so each tab always jumps to its own page.
	 */
	public class MyOnClickListener implements View.OnClickListener{  
	    private int index = 0;  
	    public MyOnClickListener(int i){  
	        index = i;  
	    }  
	    @Override  
	    public void onClick(View v) {  
	        mPager.setCurrentItem(index);  
	    }  
	   
 }
	




	/**
	 * The adapter returns the fragment instances built in onCreate, in list order, so the page
	 * index matches the tab index.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter{
	    private List<Fragment> fs;
	    public MyPagerAdapter(FragmentManager fm, List<Fragment> fs) {
	        super(fm);
	        this.fs = fs;
	    }
	 
	    @Override
	    public Fragment getItem(int arg0) {
	        return fs.get(arg0);
	    }
	 
	    @Override
	    public int getCount() {
	        return fs.size();
	    }
	}
	
}
