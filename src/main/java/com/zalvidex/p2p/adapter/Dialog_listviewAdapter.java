/*
 * Fills item_dia_huodong rows from NewPlanQiXianEntity items, caching views in a ViewHolder kept
 * in each row's tag. The flag_erery given at construction picks which entity fields drive every
 * row: 1 reads getFlag_erery and getPro_every, and any other value reads getFlag_one and
 * getPro_one. A row whose chosen flag is 1 hides mIvNo and colors the month text yanzheng_yes, and
 * its info text is red unless it reads "暂无活动". Otherwise mIvNo shows and both texts are gray.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.NewPlanQiXianEntity;

import java.util.ArrayList;
import java.util.List;

public class Dialog_listviewAdapter extends BaseAdapter {

    private Context mContext;

    List<NewPlanQiXianEntity> mdata;

    /**
     * Constant for the adapter's life. getView compares it with 1 to pick between the every and
     * one field pairs.
     */
    int flag_erery;

    public Dialog_listviewAdapter(Context context,
	    List<NewPlanQiXianEntity> data, int flag_erery) {
	// A null list becomes an empty one, so getCount returns 0. Otherwise the caller's list is used
	// as is.
	if (data == null) {
	    mdata = new ArrayList<NewPlanQiXianEntity>();
	} else {
	    mdata = data;
	}
	mContext = context;
	this.flag_erery = flag_erery;
    }

    @Override
    public int getCount() {
	return mdata.size();
    }

    @Override
    public NewPlanQiXianEntity getItem(int position) {
	return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder viewHolder;
	if (convertView == null) {
	    viewHolder = new ViewHolder();
	    convertView = LayoutInflater.from(mContext).inflate(
		    R.layout.item_dia_huodong, null);
	    viewHolder.mTvGeYue = (TextView) convertView
		    .findViewById(R.id.textviewId);
	    viewHolder.mTvInfo = (TextView) convertView
		    .findViewById(R.id.textView3);
	    viewHolder.mIvNo = (ImageView) convertView
		    .findViewById(R.id.iv_item_dia_huodong_no);

	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) convertView.getTag();
	}

	NewPlanQiXianEntity model = getItem(position);

	// Each color and visibility below is set in both branches, so a recycled row takes on only the
	// current entity's look.
	if (1 == flag_erery) {
	    if (1 == model.getFlag_erery()) {
		viewHolder.mIvNo.setVisibility(View.GONE);
		// 暂无活动,字体颜色为灰色,否则为红色
		if ("暂无活动".equals(model.getPro_every())) {
		    viewHolder.mTvInfo.setTextColor(mContext.getResources()
			    .getColor(R.color.qixian_info_huise));
		} else {
		    viewHolder.mTvInfo.setTextColor(mContext.getResources()
			    .getColor(R.color.text_sanbiao_red));
		}
		viewHolder.mTvGeYue.setTextColor(mContext.getResources()
			.getColor(R.color.yanzheng_yes));
	    } else {
		viewHolder.mIvNo.setVisibility(View.VISIBLE);
		viewHolder.mTvInfo.setTextColor(mContext.getResources().getColor(
			R.color.qixian_info_huise));
		viewHolder.mTvGeYue.setTextColor(mContext.getResources().getColor(
			R.color.qixian_info_huise));
	    }
	    viewHolder.mTvInfo.setText(model.getPro_every());
	} else {

	    if (1 == model.getFlag_one()) {
		viewHolder.mIvNo.setVisibility(View.GONE);
		// 暂无活动,字体颜色为灰色,否则为红色
		if ("暂无活动".equals(model.getPro_one())) {
		    viewHolder.mTvInfo.setTextColor(mContext.getResources()
			    .getColor(R.color.qixian_info_huise));
		} else {
		    viewHolder.mTvInfo.setTextColor(mContext.getResources()
			    .getColor(R.color.text_sanbiao_red));
		}
		viewHolder.mTvGeYue.setTextColor(mContext.getResources()
			.getColor(R.color.yanzheng_yes));

	    } else {
		viewHolder.mIvNo.setVisibility(View.VISIBLE);
		viewHolder.mTvInfo.setTextColor(mContext.getResources().getColor(
			R.color.qixian_info_huise));
		viewHolder.mTvGeYue.setTextColor(mContext.getResources().getColor(
			R.color.qixian_info_huise));
	    }
	    viewHolder.mTvInfo.setText(model.getPro_one());
	}

	// The month label is the entity's time followed by "个月", so a time of 6 gives "6个月".
	viewHolder.mTvGeYue.setText(model.getTime() + "个月");

	return convertView;
    }

    class ViewHolder {
	private TextView mTvGeYue;
	private TextView mTvInfo;
	private ImageView mIvNo;

    }

}
