/*
 * Binds DealsActItemModel rows to item_lsv_borrow_invest2. qiang is always hidden, the progress
 * ring and its text both take R.color.touming, and progress comes from progress_point on every
 * bind. A model whose isSelect is true turns the amount, rate and time values and their labels
 * white through SDViewBinder. Name, amount and annual income get not_found as the fallback text.
 * The time field shows repay_time only when repay_time_type_format is also non-null.
 */
package com.zalvidex.p2p.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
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

public class BorrowInvestAdapter2 extends SDBaseAdapter<DealsActItemModel>
{

	public BorrowInvestAdapter2(List<DealsActItemModel> listModel,
			Activity activity)
	{
		super(listModel, activity);
	}

	/**
	 * Views are looked up on the reused convertView through ViewHolder.get, so each value set here
	 * overwrites what the previous row left in that view.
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
		final TextView qiang = ViewHolder.get(convertView, R.id.tv_qiang);
		LinearLayout layout = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_ll_top);

		RoundProgressBar rpbProgress = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_pgb_borrow_progress);
		// Hidden before the null check, so even a row bound to a null model has qiang gone.
		qiang.setVisibility(View.GONE);
		if (model != null)
		{
			// Resets the ring before the touming colors below are applied to its circle and text.
			rpbProgress.setDefaultConfig();

			// Parsed on every bind with 0F passed as the default, so an empty progress_point still
			// reaches setProgress.
			rpbProgress.setProgress(SDTypeParseUtil.getFloatFromString(
					model.getProgress_point(), 0F));

			rpbProgress.setCricleProgressColor(mActivity.getResources()
					.getColor(R.color.touming));
			rpbProgress.setTextColor(mActivity.getResources().getColor(
					R.color.touming));
			// Only selected models recolor these six views. The project name keeps the #333333
			// color set below.
			if (model.isSelect())
			{
				SDViewBinder
						.setTextViewColorByColorId(tvAmountOfMoney, R.color.white);
				SDViewBinder.setTextViewColorByColorId(tvAmountOfMoneyLabel,
						R.color.white);
				SDViewBinder.setTextViewColorByColorId(tvRate, R.color.white);
				SDViewBinder.setTextViewColorByColorId(tvRateLabel, R.color.white);
				SDViewBinder.setTextViewColorByColorId(tvTimeLimit, R.color.white);
				SDViewBinder.setTextViewColorByColorId(tvTimeLimitLabel,
						R.color.white);

			}
			if (model.isLoaning())
			{
				tvProjectName.setTextColor(Color.parseColor("#333333"));
			} else
			{
				tvProjectName.setTextColor(Color.parseColor("#333333"));
			}

			SDViewBinder.setTextView(tvProjectName, model.getName(),
					App.getStringById(R.string.not_found));
			SDViewBinder.setTextView(tvAmountOfMoney,
					model.getBorrow_amount_app(),
					App.getStringById(R.string.not_found));
			SDViewBinder.setTextView(tvRate, model.getAnnual_income(),
					App.getStringById(R.string.not_found));
			// repay_time_type_format is only checked for null; its value is not shown.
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
