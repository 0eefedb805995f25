/*
 * Fills rows for a list of MyAnxinbaoItemModel records. The list and activity go to
 * SDBaseAdapter's constructor, and each row's model arrives as an argument of getItemView. A row
 * layout is inflated only when no view is offered for reuse, and each TextView is fetched through
 * ViewHolder.get. Text is built by appending units and the period count to model values, and the
 * lock flag selects two status strings together.
 */
package com.zalvidex.p2p.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.MyAnxinbaoItemModel;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.ViewHolder;

import java.util.List;

/**
 * 我的安心宝
 */
public class MyAnxinbaoAdapter extends SDBaseAdapter<MyAnxinbaoItemModel> {

	public MyAnxinbaoAdapter(List<MyAnxinbaoItemModel> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			 MyAnxinbaoItemModel model) {

		if (convertView == null) {
			convertView =  mActivity.getLayoutInflater()
					.inflate(R.layout.item_myanxinbao, null);
		}

		TextView tvtitle = ViewHolder.get(convertView, R.id.my_help_name);
		TextView yigoujine = ViewHolder.get(convertView, R.id.my_yigoujine);
		TextView yuqinianhua = ViewHolder.get(convertView, R.id.tv_yuqinianhua);
		TextView qixiani = ViewHolder.get(convertView, R.id.my_qixiani);
		TextView kaishishijian = ViewHolder.get(convertView, R.id.my_kaishishijian);
		TextView jieshushijian = ViewHolder.get(convertView, R.id.my_jieshushijian);
		TextView zhuangtai = ViewHolder.get(convertView, R.id.my_zhuangtai);
		TextView yingdeshouyi = ViewHolder.get(convertView, R.id.tv_yingdeshouyi);
		TextView fanhuanzhuangtai = ViewHolder.get(convertView, R.id.fanhuanzhuangtai);

		// With a null model nothing is written, so a recycled row keeps the text of the row it
		// last showed.
		if (model != null) {
			SDViewBinder.setTextView(tvtitle, model.getTitlename()
					+ "(" + model.getPeriods() + "期)");
			SDViewBinder.setTextView(yuqinianhua, model.getProceeds_rate_max()+ "%");
			SDViewBinder.setTextView(qixiani, model.getClosedate()+ "个月");
			SDViewBinder.setTextView(kaishishijian, model.getStart_time_format());
			SDViewBinder.setTextView(jieshushijian, model.getLock_time());
			SDViewBinder.setTextView(yigoujine, model.getLy_loan_money()+"元");

			// getIs_lock must return non-null here. "0" shows 锁定中 and 到期返还, and any other value
			// shows 已结束 and 已返还.
			if(model.getIs_lock().equals("0")){
				SDViewBinder.setTextView(zhuangtai, "锁定中");
				SDViewBinder.setTextView(fanhuanzhuangtai,  "到期返还");
			}else{
				SDViewBinder.setTextView(zhuangtai, "已结束");
				SDViewBinder.setTextView(fanhuanzhuangtai, "已返还");
			}
			SDViewBinder.setTextView(yingdeshouyi, model.getAmount()+"元");


		}

		return convertView;
	}

}
