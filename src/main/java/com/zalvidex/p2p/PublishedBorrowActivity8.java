/*
 * Shows three borrow-help fragments in a swipeable ViewPager, with three text tabs above it and a
 * back button that closes the screen. onCreate looks up the views, reads an optional
 * DealsActItemModel from the launching intent, builds the fragment list and hands it to
 * MyPagerAdapter. A tab click only moves the pager, and the page-change listener alone repaints
 * the tabs, so clicks and swipes produce the same highlight.
 */
package com.zalvidex.p2p;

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

import com.zalvidex.p2p.fragment.PublishedBorrowFragment1;
import com.zalvidex.p2p.fragment.PublishedBorrowFragment2;
import com.zalvidex.p2p.fragment.PublishedBorrowFragment3;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.sunday.ioc.SDIoc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishedBorrowActivity8 extends FragmentActivity {
	
	Fragment home1;
	Fragment home2;
	Fragment home3;
	
	private ViewPager mPager;
	private List<Fragment> fs;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private Button fanhui;
	
	public static final String EXTRA_DEALS_ITEM_S_HELP_MODEL = "extra_deals_item_help_model";
	/**
	 * Stays null when the intent carries no model under EXTRA_DEALS_ITEM_S_HELP_MODEL.
	 */
	private DealsActItemModel dealsactitemmodel = null;
	private static final int REQUEST_CODE_LOGIN_FOR_INVEST = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.published_borrow_activity8);
		SDIoc.injectView(this);
		tv1=(TextView) this.findViewById(R.id.help2_touziliucheng);
		tv2=(TextView) this.findViewById(R.id.help2_jihuajieshao);
		tv3=(TextView) this.findViewById(R.id.help2_xiangmuxinxi);
		fanhui=(Button) this.findViewById(R.id.help2_fanhui);
	
		
		initIntentData();
		
		mPager=(ViewPager) findViewById(R.id.helpvPager);
		FragmentManager fm=getSupportFragmentManager();
		
		home1 = new PublishedBorrowFragment1();
		home2 = new PublishedBorrowFragment2();
		home3 = new PublishedBorrowFragment3();
		
		// Positions in this list are the page indices used by MyOnClickListener and the
		// onPageSelected switch, so reordering it breaks the tab-to-page mapping.
		fs = new ArrayList<Fragment>();
	    fs.add(home1);
	    fs.add(home2);
	    fs.add(home3);
	    PagerAdapter pa = new MyPagerAdapter(fm, fs);
	    mPager.setAdapter(pa);
	    
	    // Each tab's index must match its fragment's list position: tv1 opens page 0, tv2 page 1,
	    // tv3 page 2.
	    tv1.setOnClickListener(new MyOnClickListener(0));
	    tv2.setOnClickListener(new MyOnClickListener(1));
	    tv3.setOnClickListener(new MyOnClickListener(2));
	    
		
		fanhui.setOnClickListener(new View.OnClickListener(){
		
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Attached after setAdapter, so the starting page 0 triggers no selection callback and the
		// tabs keep their layout look until the page changes.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				// Exactly one tab gets its pressed drawable and white text, and the other two get
				// normal drawables and #2b85f2 text. For example, swiping to page 1 presses tv2
				// and resets tv1 and tv3.
				switch (arg0) {
				case 0:
					tv1.setBackgroundResource(R.drawable.uc_transfer_tab_left_press);
					tv2.setBackgroundResource(R.drawable.uc_help_tab_middle_normal);
					tv3.setBackgroundResource(R.drawable.uc_transfer_tab_right_normal);
					tv1.setTextColor(Color.parseColor("#ffffff"));
					tv2.setTextColor(Color.parseColor("#2b85f2"));	
					tv3.setTextColor(Color.parseColor("#2b85f2"));	
					
					break;
				case 1:
					tv1.setBackgroundResource(R.drawable.uc_transfer_tab_left_normal);
					tv2.setBackgroundResource(R.drawable.uc_help_tab_middle_press);
					tv3.setBackgroundResource(R.drawable.uc_transfer_tab_right_normal);
					tv1.setTextColor(Color.parseColor("#2b85f2"));
					tv2.setTextColor(Color.parseColor("#ffffff"));	
					tv3.setTextColor(Color.parseColor("#2b85f2"));	
					break;
				case 2:
					tv1.setBackgroundResource(R.drawable.uc_transfer_tab_left_normal);
					tv2.setBackgroundResource(R.drawable.uc_help_tab_middle_normal);
					tv3.setBackgroundResource(R.drawable.uc_transfer_tab_right_press);
					tv1.setTextColor(Color.parseColor("#2b85f2"));
					tv2.setTextColor(Color.parseColor("#2b85f2"));	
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
	
	/**
	 * Leaves dealsactitemmodel untouched when the extra is absent; an extra of another
	 * Serializable type fails the cast with a ClassCastException.
	 */
	private void initIntentData()
	{
		Serializable ser = getIntent().getSerializableExtra(EXTRA_DEALS_ITEM_S_HELP_MODEL);
		if(ser!=null)
		{
			dealsactitemmodel = (DealsActItemModel)ser;
		}
	}
	
	/**
	 * Binds one fixed page index per tab; a click only calls setCurrentItem and leaves tab styling
	 * to the page-change listener.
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
	 * Serves pages straight from the shared fragment list, and getCount is its size, three here.
	 * FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment stored for
	 * that position.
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
