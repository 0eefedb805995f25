/*
 * Renders YueBiaoItemModel rows for a list through SDBaseAdapter, which passes each row's model to
 * getItemView. A row shows four text fields (name, borrow amount, annual income and repay time),
 * each with the not_found string as its fallback. It also shows a round progress bar whose value
 * comes from the model's progress_point string.
 */
package com.zalvidex.p2p.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.RoundProgressBar;
import com.zalvidex.p2p.model.YueBiaoItemModel;
import com.zalvidex.p2p.utils.SDTypeParseUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.ViewHolder;

import java.util.List;

public class YueBiaoAdapter extends SDBaseAdapter<YueBiaoItemModel> {

	
	public YueBiaoAdapter(List<YueBiaoItemModel> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, YueBiaoItemModel model) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed. The five views are still
			// looked up through ViewHolder.get on every call.
			convertView = mInflater.inflate(R.layout.item_lsv_yueniao, null);
		}
		
		
		final TextView tvDealsNameReal = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_deals_name_real);
		final TextView tvBorrowAmount = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_benjin);
		final TextView tvAnnualIncome = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_transfer_money);
		final TextView tvRepayTime = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_rate);
		final RoundProgressBar rpbProgress = ViewHolder.get(convertView, R.id.item_lsv_borrow_invest_pgb_borrow_progress);

		// A null model leaves the row's views untouched, so a recycled row keeps the values of the
		// record it showed before.
		if (model != null) {
			// 页面数据的填充
			rpbProgress.setDefaultConfig();
			// Progress is read from the progress_point string as a float, with 0 passed as the
			// second argument of the parse.
			rpbProgress.setProgress(SDTypeParseUtil.getFloatFromString(model.getProgress_point(), 0));
			rpbProgress.setCricleProgressColor(Color.parseColor("#ffb3b3"));
			rpbProgress.setTextColor(mActivity.getResources().getColor(R.color.touming));
			SDViewBinder.setTextView(tvDealsNameReal, model.getName(), App.getStringById(R.string.not_found));
			SDViewBinder.setTextView(tvBorrowAmount, model.getBorrow_amount_app(), App.getStringById(R.string.not_found));
			SDViewBinder.setTextView(tvAnnualIncome, model.getAnnual_income(), App.getStringById(R.string.not_found));
			SDViewBinder.setTextView(tvRepayTime, model.getRepay_time(), App.getStringById(R.string.not_found));
		}
		return convertView;
	}



	

}
