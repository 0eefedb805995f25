/*
 * Binds one list row per HelpBorrowItemModel, with SDBaseAdapter passing the row's model into
 * getItemView. The row is inflated from item_lsv_help_borrow only when no recycled view is given,
 * and its child views are fetched through ViewHolder.get. The model's status fields then decide
 * which of the join and sold-out labels shows and how the progress gauge is coloured. The same
 * pass fills the term and its unit, the title, the rate and an optional bonus rate.
 */
package com.zalvidex.p2p.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.customview.RoundProgressBar;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.utils.SDTypeParseUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.ViewHolder;

import java.util.List;

public class HelpBorrowAdapter extends SDBaseAdapter<HelpBorrowItemModel> {

	public HelpBorrowAdapter(List<HelpBorrowItemModel> listModel,
			Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			HelpBorrowItemModel model) {
		// A recycled row already has its views. Every visibility below is written on both sides of
		// its condition, so a reused row keeps nothing from its last item.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_lsv_help_borrow, null);
		}

		TextView tvtitle = ViewHolder.get(convertView, R.id.tv_help_name);
		TextView tvshouyilv = ViewHolder.get(convertView, R.id.tv_shouyilv);
		TextView tvJiaXi = ViewHolder.get(convertView, R.id.tv_jiaxi);
		TextView tvyue = ViewHolder.get(convertView, R.id.tv_yue);
		TextView tvtouziqixian = ViewHolder.get(convertView,
				R.id.tv_touziqixian);
		RoundProgressBar rpbProgress = ViewHolder.get(convertView,
				R.id.item_lsv_borrow_invest_pgb_borrow_progress);
		TextView tvhuankuan = ViewHolder.get(convertView, R.id.tv_helphuankuan);
		TextView qiang = ViewHolder.get(convertView, R.id.tv_helpqiang);

		// With a null model the row is returned as inflated or recycled.
		if (model != null) {

			// These gauge colours come first because the start-time branch below may overwrite
			// both with touming.
			rpbProgress.setDefaultConfig();
			rpbProgress.setProgress(SDTypeParseUtil.getFloatFromString(
					model.getProgress_point(), 0));
			rpbProgress.setCricleProgressColor(Color.parseColor("#a9d6f1"));
			rpbProgress.setTextColor(mActivity.getResources().getColor(
					R.color.text_bang_blue1));

			// The open state needs all five: se_on 1, plan_status "1", success_time "0", a
			// start_time other than "0", and need_time_on 0.
			if (model.getSe_on() == 1 && model.getPlan_status().equals("1")
					&& model.getSuccess_time().equals("0")
					&& !"0".equals(model.getStart_time())
					&& model.getNeed_time_on() == 0) {
				qiang.setVisibility(View.VISIBLE);
				tvhuankuan.setVisibility(View.GONE);

				// The "招财帮" title always shows a fixed "30" with the unit "天". Other titles show
				// closedate with "个月". If closedate is null, the term view is cleared.
				if (model.getTitlename().equals("招财帮")) {
					SDViewBinder.setTextView(tvtouziqixian, "30");
					SDViewBinder.setTextView(tvyue, "天");
				} else {
					SDViewBinder.setTextView(tvyue, "个月");

					model.getProceeds_rate_app2();

					if (model.getClosedate() != null) {
						SDViewBinder.setTextView(tvtouziqixian,
								model.getClosedate());
					} else {
						SDViewBinder.setTextView(tvtouziqixian, "");
					}
				}
			} else {
				// Any failed open condition lands here. The term and unit are filled before the
				// start-time check picks the label.
				if (model.getTitlename().equals("招财帮")) {
					SDViewBinder.setTextView(tvtouziqixian, "30");
					SDViewBinder.setTextView(tvyue, "天");
				} else {
					SDViewBinder.setTextView(tvyue, "个月");

					model.getProceeds_rate_app2();

					if (model.getClosedate() != null) {
						SDViewBinder.setTextView(tvtouziqixian,
								model.getClosedate());
					} else {
						SDViewBinder.setTextView(tvtouziqixian, "");
					}
				}

				// Example: se_on 1, plan_status "1", success_time "0" and start_time "0" fail only
				// on start_time. Such a row still shows the join label, but with a touming gauge.
				if (model.getStart_time().equals("0")) {
					rpbProgress.setDefaultConfig();
					rpbProgress.setProgress(SDTypeParseUtil.getFloatFromString(
							model.getProgress_point(), 0));
					qiang.setVisibility(View.VISIBLE);
					tvhuankuan.setVisibility(View.GONE);
					rpbProgress.setCricleProgressColor(mActivity.getResources()
							.getColor(R.color.touming));
					rpbProgress.setTextColor(mActivity.getResources().getColor(
							R.color.touming));
				} else {
					// Rewrites the term already set above. A null closedate keeps the cleared text
					// from there.
					if (model.getTitlename().equals("招财帮")) {
						SDViewBinder.setTextView(tvtouziqixian, "30");
						SDViewBinder.setTextView(tvyue, "天");
					} else {
						SDViewBinder.setTextView(tvyue, "个月");

						model.getProceeds_rate_app2();

						if (model.getClosedate() != null) {
							SDViewBinder.setTextView(tvtouziqixian,
									model.getClosedate());
						}
					}
					rpbProgress.setCricleProgressColor(mActivity.getResources()
							.getColor(R.color.touming));
					rpbProgress.setTextColor(mActivity.getResources().getColor(
							R.color.touming));
					qiang.setVisibility(View.GONE);
					tvhuankuan.setVisibility(View.VISIBLE);
				}
			}

			// Example: titlename "A" with periods 6 gives "A(6期)".
			if (model.getTitlename().equals("招财帮")) {
				SDViewBinder.setTextView(tvtitle,
						model.getTitlename());
			} else {
				SDViewBinder.setTextView(tvtitle, model.getTitlename() + "("
						+ model.getPeriods() + "期" + ")");
			}

			SDViewBinder.setTextView(tvshouyilv,
					model.getProceeds_rate_app());
			// The bonus shows unless the trimmed jianglv is "0". The text uses the untrimmed
			// value, so "2" gives "+2%".
			if (!"0".equals(model.getJianglv().trim())) {
				tvJiaXi.setVisibility(View.VISIBLE);
				SDViewBinder.setTextView(tvJiaXi,
						"+" + model.getJianglv() + "%");
			} else {
				tvJiaXi.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

}
