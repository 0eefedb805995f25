/*
 * Binds HelpBorrowItemModel rows to a list item: title, yearly rate, term, a round progress ring
 * and several labels. The "抢" label or the repayment label is chosen from the model's status
 * fields. The "招财帮" product always shows a fixed term of 30 天; other products show closedate in
 * 个月. The bonus labels are each shown when their string field, trimmed, is not "0".
 */
package com.zalvidex.p2p.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.customview.RoundProgressBar;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.utils.SDTypeParseUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.ViewHolder;

import java.util.List;

public class AnXinBaoAdapter extends SDBaseAdapter<HelpBorrowItemModel> {

	public AnXinBaoAdapter(List<HelpBorrowItemModel> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, HelpBorrowItemModel model) {
		// A recycled row is reused; only a null convertView inflates a new layout.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_lsv_anxinbao, null);
		}
		// 标题
		TextView tvtitle = ViewHolder.get(convertView, R.id.tv_help_name);
		// 年收益率
		TextView tvshouyilv = ViewHolder.get(convertView, R.id.tv_shouyilv);
		// 加息
		TextView tvJiaXi = ViewHolder.get(convertView, R.id.tv_jiaxi);
		// 月份
		TextView tvyue = ViewHolder.get(convertView, R.id.tv_yue);
		// 投资期限
		TextView tvtouziqixian = ViewHolder.get(convertView, R.id.tv_touziqixian);

		RoundProgressBar rpbProgress = ViewHolder.get(convertView, R.id.item_lsv_borrow_invest_pgb_borrow_progress);
		// 还款中、还蹦、已还完
		TextView tvhuankuan = ViewHolder.get(convertView, R.id.tv_helphuankuan);
		// 抢
		TextView qiang = ViewHolder.get(convertView, R.id.tv_helpqiang);

		LinearLayout layout = ViewHolder.get(convertView, R.id.tou_help);
		TextView tvv_jiaxizhong = ViewHolder.get(convertView, R.id.textView4);
		TextView tvv_jiaxiquan = ViewHolder.get(convertView, R.id.textView5);
		TextView tvv_hongbao = ViewHolder.get(convertView, R.id.textView6);

		// With a null model nothing is rebound, so a recycled row keeps what it last showed.
		if (model != null) {
			rpbProgress.setDefaultConfig();
			// progress_point is parsed as a float, with 0 passed as the fallback.
			rpbProgress.setProgress(SDTypeParseUtil.getFloatFromString(model.getProgress_point(), 0));

			// The ring colour set here remains only in the first branch; the else branch below
			// overrides it with touming.
			rpbProgress.setCricleProgressColor(Color.parseColor("#a9d6f1"));
			rpbProgress.setTextColor(mActivity.getResources().getColor(R.color.touming));

			// Shows "抢" when se_on is 1, plan_status is "1", success_time is "0", start_time is
			// not "0" and need_time_on is 0. The string fields must be non-null because equals is
			// called on them.
			if (model.getSe_on() == 1 && model.getPlan_status().equals("1") && model.getSuccess_time().equals("0")
					&& !"0".equals(model.getStart_time()) && model.getNeed_time_on() == 0) {
				qiang.setVisibility(View.VISIBLE);
				tvhuankuan.setVisibility(View.GONE);
				if (model.getTitlename().equals("招财帮")) {
					SDViewBinder.setTextView(tvtouziqixian, "30");
					SDViewBinder.setTextView(tvyue, "天");
				} else {
					SDViewBinder.setTextView(tvyue, "个月");
					// A null closedate leaves the term view with whatever the recycled row held.
					if (model.getClosedate() != null) {
						SDViewBinder.setTextView(tvtouziqixian, model.getClosedate());
					}
				}

			} else {
				if (model.getTitlename().equals("招财帮")) {
					SDViewBinder.setTextView(tvtouziqixian, "30");
					SDViewBinder.setTextView(tvyue, "天");
				} else {
					SDViewBinder.setTextView(tvyue, "个月");
					if (model.getClosedate() != null) {
						SDViewBinder.setTextView(tvtouziqixian, model.getClosedate());
					}
				}
				// 判断是否开始 如果开始显示还蹦、已还完、进行中 不显示抢、百分比
				if (model.getStart_time().equals("0")) {
					rpbProgress.setDefaultConfig();
					rpbProgress.setProgress(SDTypeParseUtil.getFloatFromString(model.getProgress_point(), 0));


					qiang.setVisibility(View.VISIBLE);
					tvhuankuan.setVisibility(View.GONE);
					rpbProgress.setCricleProgressColor(mActivity.getResources().getColor(R.color.touming));
					rpbProgress.setTextColor(mActivity.getResources().getColor(R.color.touming));

				} else {
					// 判断天数
					if (model.getTitlename().equals("招财帮")) {
						SDViewBinder.setTextView(tvtouziqixian, "30");
						SDViewBinder.setTextView(tvyue, "天");
					} else {
						SDViewBinder.setTextView(tvyue, "个月");
						model.getProceeds_rate_app2();
						if (model.getClosedate() != null) {
							SDViewBinder.setTextView(tvtouziqixian, model.getClosedate());
						}
					}
					// 还蹦中、已经还完、进行中
					rpbProgress.setCricleProgressColor(mActivity.getResources().getColor(R.color.touming));
					rpbProgress.setTextColor(mActivity.getResources().getColor(R.color.touming));

					// Started items swap "抢" for the repayment-status label.
					qiang.setVisibility(View.GONE);
					tvhuankuan.setVisibility(View.VISIBLE);

				}

			}

			// 标题
			if (model.getTitlename().equals("招财帮")) {
				SDViewBinder.setTextView(tvtitle, model.getTitlename());

			} else {

				// Example: title "X" with periods "3" shows "X(3期)".
				SDViewBinder.setTextView(tvtitle, model.getTitlename() + "(" + model.getPeriods() + "期" + ")");

			}

			// 年收益率
			SDViewBinder.setTextView(tvshouyilv, model.getProceeds_rate_app());

			// Example: jianglv "2.5" shows "+2.5%"; "0" or " 0 " hides the label. The field must
			// be non-null because of trim.
			if (!"0".equals(model.getJianglv().trim())) {
				tvJiaXi.setVisibility(View.VISIBLE);
				SDViewBinder.setTextView(tvJiaXi, "+" + model.getJianglv() + "%");
			} else {
				tvJiaXi.setVisibility(View.GONE);
			}
			// 加息券
			if (!"0".equals(model.getCoupon().trim())) {
				tvv_jiaxiquan.setVisibility(View.VISIBLE);
			} else {
				tvv_jiaxiquan.setVisibility(View.GONE);
			}
			// 红包
			if (!"0".equals(model.getPro().trim())) {
				tvv_hongbao.setVisibility(View.VISIBLE);
			} else {
				tvv_hongbao.setVisibility(View.GONE);
			}
			// The mra field controls the tvv_jiaxizhong label.
			if (!"0".equals(model.getMra().trim())) {
				tvv_jiaxizhong.setVisibility(View.VISIBLE);
			} else {
				tvv_jiaxizhong.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
