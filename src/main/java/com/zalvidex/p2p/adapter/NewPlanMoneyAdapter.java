/*
 * Lists NewPlayMoneyEntity entries as amount and activity-info rows from item_dia_huodong, caching
 * both TextViews in a holder stored in the view's tag. When the info is not "暂无活动", it is shown in
 * red with a minimum term appended; for example, info "X" with minMonth 3 becomes "X(限期限3月以上)".
 * Otherwise the info is shown in gray, unchanged.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.NewPlayMoneyEntity;

import java.util.List;

public class NewPlanMoneyAdapter extends BaseAdapter{
	private List<NewPlayMoneyEntity> touZiJiE;
	private Context mContext;
	
	public NewPlanMoneyAdapter(Context context,List<NewPlayMoneyEntity> touZiJiE){
		this.touZiJiE=touZiJiE;
		this.mContext=context;
	}

	@Override
	public int getCount() {
		return touZiJiE.size();
	}

	@Override
	public NewPlayMoneyEntity getItem(int position) {
		return touZiJiE.get(position);
	}

	/**
	 * Positions double as item ids, so ids are unique only within the current list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		// A new view gets a holder in its tag, and a recycled view reuses that holder, so
		// findViewById runs once per inflated view.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dia_huodong, null);
			viewHolder.mTvMoney = (TextView) convertView.findViewById(R.id.textviewId);
			viewHolder.mTvInfo = (TextView) convertView.findViewById(R.id.textView3);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewPlayMoneyEntity newPlayMoneyEntity = getItem(position);
		viewHolder.mTvMoney.setText(newPlayMoneyEntity.getMoeny());
		// Both branches set the text colour, because a recycled view would otherwise keep the
		// previous row's colour.
		if(!newPlayMoneyEntity.getInfo().equals("暂无活动")){
			viewHolder.mTvInfo.setTextColor(mContext.getResources().getColor(R.color.text_sanbiao_red));
			viewHolder.mTvInfo.setText(newPlayMoneyEntity.getInfo()+"(限期限"+newPlayMoneyEntity.getMinMonth()+"月以上)");
		}else{
			viewHolder.mTvInfo.setTextColor(mContext.getResources().getColor(R.color.qixian_info_huise));
			viewHolder.mTvInfo.setText(newPlayMoneyEntity.getInfo());
		}
		return convertView;
	}
	
	
	class ViewHolder {
		private TextView mTvMoney;
		private TextView mTvInfo;
	}
	

	
}
