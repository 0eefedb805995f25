/*
 * Pages a list of ImageViews in a ViewPager. When a URL list is given and non-empty, it loads each
 * page's image from the URL at the same position. A tap on a page opens an article or URL screen,
 * chosen by the advertisement model at that position. instantiateItem adds the view, binds the
 * image and wires the click. destroyItem removes the same view by position. The view, URL and
 * model lists are all indexed by the page position, so the URL and model lists must be at least as
 * long as the view list.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvidex.p2p.ProjectDetailWebviewActivity;
import com.zalvidex.p2p.model.InitActAdv_ListModel;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.UIHelper;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class SlideShowAdapter extends PagerAdapter {
	public static final String TAG = "SlideShowAdapter";
	private List<ImageView> mPicViewsList;
	private List<String> mPicList;

	List<InitActAdv_ListModel> mListActAdvModel;
	private Context mContext;

	public SlideShowAdapter(Context context, List<ImageView> picViewsList,
			List<String> picList,List<InitActAdv_ListModel> listActAdvModel) {
		if (picList == null) {
			this.mPicList = new ArrayList<String>();
		} else {
			this.mPicList = picList;
		}
		this.mContext = context;
		this.mPicViewsList = picViewsList;
		this.mListActAdvModel=listActAdvModel;
	}

	/**
	 * Leaves mPicList and mListActAdvModel null, so instantiateItem skips image loading and taps
	 * are ignored.
	 */
	public SlideShowAdapter(Context context, List<ImageView> picViewsList) {
		this.mContext = context;
		this.mPicViewsList = picViewsList;
	}

	@Override
	public int getCount() {
		return mPicViewsList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the ImageView itself as the page key, so an identity check is
		// enough to match a page to its view.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(mPicViewsList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		((ViewPager) container).addView(mPicViewsList.get(position));
		// A null or empty URL list leaves the views showing whatever image they already hold.
		if (mPicList != null && !mPicList.isEmpty()) {
			SDViewBinder.setImageView(mPicViewsList.get(position),
					mPicList.get(position));
		}
		mPicViewsList.get(position).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adapters built with the two-argument constructor have no models, so the tap does
				// nothing.
				if (mListActAdvModel == null) {
					return;
				}
				String type=mListActAdvModel.get(position).getType();  //1=>文章 2=>链接地址
				// The suffix is always appended, so a data value of "id=5" is sent as
				// "id=5&dataapp=1", and a null data value becomes "null&dataapp=1".
				String data=mListActAdvModel.get(position).getData()+"&dataapp=1";
			    String openUrlType=mListActAdvModel.get(position).getOpen_url_type();
			    clickListener(type,data,openUrlType,position);
			}
		});
		return mPicViewsList.get(position);
	}
    
	private void clickListener(String type,String data,String openUrlType,int position){
		// type and openUrlType must be numeric strings, because Integer.parseInt throws
		// NumberFormatException on null or other text. Type 1 sends data as an article id and type
		// 2 sends it as a URL.
		if (Integer.parseInt(type)==1) {
				Intent intent = new Intent(mContext, ProjectDetailWebviewActivity.class);
	    		intent.putExtra("extra_title",
	    				"");
	    		intent.putExtra("extra_article_id", data);
	    		Log.e(TAG, data);
	    		mContext.startActivity(intent);
		}else if(Integer.parseInt(type)==2){
				// An openUrlType of 0 opens the URL in the in-app web view screen and 1 hands it
				// to UIHelper.showHTMLContext; any other number does nothing.
				if (Integer.parseInt(openUrlType)==0) {
					Intent intent = new Intent(mContext, ProjectDetailWebviewActivity.class);
		    		intent.putExtra("extra_title",
		    				"");
		    		intent.putExtra("extra_url", data);
		    		mContext.startActivity(intent);
				}
				if (Integer.parseInt(openUrlType)==1) {
					UIHelper.showHTMLContext(mContext, data);
				}
		
		}else{
			SDToast.showToast("error:type错误");
		}
	}

}
