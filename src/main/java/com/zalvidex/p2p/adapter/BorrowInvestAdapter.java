/*
 * Binds each DealsActItemModel to a row of item_lsv_borrow_invest2, reusing convertView and
 * finding child views through ViewHolder.get. SDViewBinder fills the name, amount and annual
 * income, passing the not_found string as the fallback, and repay_time fills the time field. Model
 * flags pick the row's state. When is_wait, is_yuebiao and deal_status are all "1", qiang reads
 * "预约" and tv_yuebiao may show yb_rate. Otherwise isLoaning chooses between qiang reading "加入" and
 * showing tvhuankuan.
 */
package com.zalvidex.p2p.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.RoundProgressBar;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.utils.SDTypeParseUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.ViewHolder;

import java.util.List;

public class BorrowInvestAdapter extends SDBaseAdapter<DealsActItemModel>
{

	public BorrowInvestAdapter(List<DealsActItemModel> listModel,
			Activity activity)
	{
		super(listModel, activity);
	}

	public static final String TAG = "BorrowInvestAdapter";

	/**
	 * Called by SDBaseAdapter with the model for the position. Every path with a non-null model
	 * sets the visibility of qiang, tvhuankuan and tv_yuebiao, so a recycled row does not keep
	 * another deal's state. A null model returns the view unchanged.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			final DealsActItemModel model)
	{
		if (convertView == null)
		{
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_lsv_borrow_invest2, null);
		}
		TextView tvProjectName = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_txt_borrow_name);
		TextView tvAmountOfMoney = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_txt_amount_of_money);
		TextView tvAmountOfMoneyLabel = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_txt_amount_of_money_label);
		TextView tvRate = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_txt_borrow_rate_year);
		TextView tvRateLabel = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_txt_borrow_rate_year_label);
		TextView tvTimeLimit = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_txt_time_limit);
		TextView tvTimeLimitLabel = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_txt_time_limit_label);
		TextView tvhuankuan=ViewHolder.get(convertView, R.id.tv_huankuan);
		TextView qiang = ViewHolder.get(convertView, R.id.tv_qiang);
		TextView tv_yuebiao=ViewHolder.get(convertView, R.id.textView1);
		
		LinearLayout layout = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_ll_top);

		RoundProgressBar rpbProgress = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_pgb_borrow_progress);
		if (model != null)
		{
			// Runs before the color and progress setters below, so their values are applied after
			// the default configuration.
			rpbProgress.setDefaultConfig();

			// All three fields must equal "1". For example, is_wait "1", is_yuebiao "1" and
			// deal_status "0" goes to the else branch.
			if(model.getIs_wait().equals("1")&&model.getIs_yuebiao().equals("1")&&model.getDeal_status().equals("1"))
			{
				// In this state progress is set even when progress_point is empty, with 0F passed
				// as the parse default.
				rpbProgress.setProgress(SDTypeParseUtil.getFloatFromString(
						model.getProgress_point(), 0F));
				rpbProgress.setCricleProgressColor(Color.parseColor("#ffb3b3"));
				qiang.setVisibility(View.VISIBLE);
				tvhuankuan.setVisibility(View.GONE);
				rpbProgress.setTextColor(mActivity.getResources().getColor(R.color.touming));
				qiang.setText("预约");
				// A yb_rate of "0" hides the line, while "1.5" shows "约标返现1.5%".
				if(!model.getYb_rate().equals("0"))	{
					tv_yuebiao.setText("约标返现"+model.getYb_rate()+"%");
					tv_yuebiao.setVisibility(View.VISIBLE);
				}else {
					tv_yuebiao.setVisibility(View.GONE);
				}
				
				
			}else {
				tv_yuebiao.setVisibility(View.GONE);
				if(model.isLoaning())
				{
					qiang.setVisibility(View.VISIBLE);
					rpbProgress.setCricleProgressColor(Color.parseColor("#ffb3b3"));
					rpbProgress.setTextColor(mActivity.getResources().getColor(R.color.touming));
					qiang.setText("加入");
					tvhuankuan.setVisibility(View.GONE);
				}
				else{
					rpbProgress.setTextColor(mActivity.getResources().getColor(R.color.touming));
					qiang.setVisibility(View.GONE);
					tvhuankuan.setVisibility(View.VISIBLE);
				}
				// In this branch an empty progress_point skips setProgress for this bind.
				if (!TextUtils.isEmpty(model.getProgress_point()))
				{
				rpbProgress.setProgress(SDTypeParseUtil.getFloatFromString(
						model.getProgress_point(), 0F));
				}
			}
			model.isLoaning();

			SDViewBinder.setTextView(tvProjectName, model.getName(),
					App.getStringById(R.string.not_found));
			SDViewBinder.setTextView(tvAmountOfMoney,
					model.getBorrow_amount_app(),
					App.getStringById(R.string.not_found));
			SDViewBinder.setTextView(tvRate, model.getAnnual_income(),
					App.getStringById(R.string.not_found));
			// Both repay fields must be non-null, though only repay_time is shown.
			if (model.getRepay_time() != null
					&& model.getRepay_time_type_format() != null)
			{

				tvTimeLimit.setText(model.getRepay_time());

			} else
			{
				tvTimeLimit.setText(App.getStringById(R.string.not_found));
			}
		}

		return convertView;
	}

}
