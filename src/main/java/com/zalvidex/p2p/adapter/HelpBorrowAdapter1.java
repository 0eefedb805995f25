/*
 * Turns a list of HelpBorrowItemModel into rows of two layouts, chosen per item by mid. An item
 * with mid 1 gets item_lsv_help_borrow, which shows a rate range, a month range and offer badges.
 * Any other item gets item_lsv_anxinbao, which shows a single rate, a term with its unit, a bonus
 * rate and the same badges. getItemViewType and getViewTypeCount report these two kinds to the
 * ListView, so a recycled view always has its item's layout. getView caches each layout's child
 * views in a ViewHolder or ActivityViewHolder kept as the view's tag. Both kinds apply the same
 * five-part status test to choose between the join and sold-out labels.
 */
package com.zalvidex.p2p.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.customview.RoundProgressBar;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.utils.SDTypeParseUtil;
import com.zalvidex.p2p.utils.SDViewBinder;

import java.util.List;

public class HelpBorrowAdapter1 extends BaseAdapter {
	/**
	 * The activity supplies the inflater and colour resources. The list is only read here, through
	 * size and get.
	 */
	private Activity activity;
	private List<HelpBorrowItemModel> listModel;

	public HelpBorrowAdapter1(List<HelpBorrowItemModel> listModel,
			Activity activity) {
		this.listModel = listModel;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return listModel.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the model. getView reads the model straight from
		// listModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Example: mid 1 gives type 0 and mid 2 gives type 1. getView uses this same mapping to decide
	 * which holder class a reused view's tag holds.
	 */
	@Override
	public int getItemViewType(int position) {
		// 返回的类型(1,0)对应convertView里面控件绑定的id
		return (listModel.get(position).getMid() == 1) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, because the
		// ListView keeps a recycling pool for each type.
		return 2; // 返回所有类型的总和
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder matching this row's type is assigned below. The other stays null and is
		// never read.
		ViewHolder viewHolder = null;
		ActivityViewHolder activityViewHolder = null;
		HelpBorrowItemModel model = listModel.get(position);

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			// Repeats the getItemViewType test so the tag stored here is the holder class that the
			// later cast expects.
			if (model != null && model.getMid() == 1) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.item_lsv_help_borrow, null);
				viewHolder.tvtitle = (TextView) convertView
						.findViewById(R.id.tv_help_name);
				viewHolder.rpbProgress = (RoundProgressBar) convertView
						.findViewById(R.id.item_lsv_borrow_invest_pgb_borrow_progress);
				viewHolder.firstshouyilv = (TextView) convertView
						.findViewById(R.id.tv_first_shouyilv);
				viewHolder.shouyilv = (TextView) convertView
						.findViewById(R.id.tv_shouyilv);
				viewHolder.monthmin = (TextView) convertView
						.findViewById(R.id.tv_touziqixianmin);
				viewHolder.monthmax = (TextView) convertView
						.findViewById(R.id.tv_touziqixian);
				viewHolder.tvJiaXi = (TextView) convertView
						.findViewById(R.id.tv_jiaxi);
				viewHolder.tvv_jiaxizhong = (TextView) convertView
						.findViewById(R.id.textView4);// 加息中
				viewHolder.tvv_jiaxiquan = (TextView) convertView
						.findViewById(R.id.textView5);// 加息券
				viewHolder.tvv_hongbao = (TextView) convertView
						.findViewById(R.id.textView6);// 红包
				viewHolder.tvhuankuan = (TextView) convertView
						.findViewById(R.id.tv_helphuankuan);
				viewHolder.qiang = (TextView) convertView
						.findViewById(R.id.tv_helpqiang);
				// Keeping the holder as the tag lets a recycled view skip these findViewById
				// lookups.
				convertView.setTag(viewHolder);
			} else {
				activityViewHolder = new ActivityViewHolder();
				convertView = inflater.inflate(
						R.layout.item_lsv_anxinbao, null);
				activityViewHolder.tv_anxinbao = (TextView) convertView
						.findViewById(R.id.tv_anxinbao);
				activityViewHolder.tvtitle = (TextView) convertView
						.findViewById(R.id.tv_help_name);
				activityViewHolder.tvshouyilv = (TextView) convertView
						.findViewById(R.id.tv_shouyilv);
				activityViewHolder.tvJiaXi = (TextView) convertView
						.findViewById(R.id.tv_jiaxi);
				activityViewHolder.tvyue = (TextView) convertView
						.findViewById(R.id.tv_yue);
				activityViewHolder.tvtouziqixian = (TextView) convertView
						.findViewById(R.id.tv_touziqixian);
				activityViewHolder.rpbProgress = (RoundProgressBar) convertView
						.findViewById(R.id.item_lsv_borrow_invest_pgb_borrow_progress);
				activityViewHolder.tvhuankuan = (TextView) convertView
						.findViewById(R.id.tv_helphuankuan);
				activityViewHolder.qiang = (TextView) convertView
						.findViewById(R.id.tv_helpqiang);
				activityViewHolder.ll = (LinearLayout) convertView
						.findViewById(R.id.tou_help);
				activityViewHolder.tvv_jiaxizhong = (TextView) convertView
						.findViewById(R.id.textView4);// 加息中
				activityViewHolder.tvv_jiaxiquan = (TextView) convertView
						.findViewById(R.id.textView5);// 加息券
				activityViewHolder.tvv_hongbao = (TextView) convertView
						.findViewById(R.id.textView6);// 红包
				convertView.setTag(activityViewHolder);

			}
		} else {
			// The ListView recycles views only within a view type, so a reused view's tag holds
			// the holder for this type.
			if (getItemViewType(position) == 0) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				activityViewHolder = (ActivityViewHolder) convertView.getTag();
			}

		}
		if (getItemViewType(position) == 0) {

			// Both label texts are rewritten on every bind, not only at inflation.
			viewHolder.tvhuankuan.setText("售罄");
			viewHolder.qiang.setText("加入");
			if (model != null) {

				// Type 0 titles always carry the period suffix, even for "招财帮". Example: titlename
				// "A" with periods 3 gives "A(3期)".
				SDViewBinder.setTextView(viewHolder.tvtitle,
						model.getTitlename() + "(" + model.getPeriods() + "期"
								+ ")");

				// In both row kinds the gauge text is touming from the start. Only the ring colour
				// may change further down.
				viewHolder.rpbProgress.setDefaultConfig();
				viewHolder.rpbProgress.setProgress(SDTypeParseUtil
						.getFloatFromString(model.getProgress_point(), 0));
				viewHolder.rpbProgress.setCricleProgressColor(Color
						.parseColor("#a9d6f1"));
				viewHolder.rpbProgress.setTextColor(activity.getResources()
						.getColor(R.color.touming));

				// Each range is shown as two views: the rate from proceeds_rate_app to
				// proceeds_rate_max_app, and the months from datemonth_min to datemonth_max.
				SDViewBinder.setTextView(viewHolder.firstshouyilv,
						model.getProceeds_rate_app());
				SDViewBinder.setTextView(viewHolder.shouyilv,
						model.getProceeds_rate_max_app());
				SDViewBinder.setTextView(viewHolder.monthmin,
						model.getDatemonth_min());
				SDViewBinder.setTextView(viewHolder.monthmax,
						model.getDatemonth_max());
				// Each badge appears when its trimmed field is anything but "0". For example, a
				// coupon of " 0 " hides the coupon badge.
				if (!"0".equals(model.getCoupon().trim())) {
					viewHolder.tvv_jiaxiquan.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvv_jiaxiquan.setVisibility(View.GONE);
				}
				if (!"0".equals(model.getPro().trim())) {
					viewHolder.tvv_hongbao.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvv_hongbao.setVisibility(View.GONE);
				}
				if (!"0".equals(model.getMra().trim())) {
					viewHolder.tvv_jiaxizhong.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvv_jiaxizhong.setVisibility(View.GONE);
				}
				// This layout's single bonus-rate view is hidden on every bind.
				viewHolder.tvJiaXi.setVisibility(View.GONE);
				// When the open test holds, only the join label shows and the ring keeps the
				// colour set above.
				if (model.getSe_on() == 1
						&& model.getPlan_status().equals("1")
						&& model.getSuccess_time().equals("0")
						&& !"0".equals(model.getStart_time())
						&& model.getNeed_time_on() == 0) {
					viewHolder.qiang.setVisibility(View.VISIBLE);
					viewHolder.tvhuankuan.setVisibility(View.GONE);
				} else {
					// A start_time of "0" keeps the join label but repaints the ring touming. Any
					// other start_time switches to the sold-out label.
					if (model.getStart_time().equals("0")) {
						viewHolder.rpbProgress.setDefaultConfig();
						viewHolder.rpbProgress
								.setProgress(SDTypeParseUtil
										.getFloatFromString(
												model.getProgress_point(), 0));
						viewHolder.qiang.setVisibility(View.VISIBLE);
						viewHolder.tvhuankuan.setVisibility(View.GONE);
						viewHolder.rpbProgress.setCricleProgressColor(activity
								.getResources().getColor(R.color.touming));
						viewHolder.rpbProgress.setTextColor(activity
								.getResources().getColor(R.color.touming));
					} else {
						viewHolder.rpbProgress
								.setCricleProgressColor(activity.getResources()
										.getColor(R.color.touming));
						viewHolder.rpbProgress.setTextColor(activity
								.getResources().getColor(R.color.touming));
						viewHolder.qiang.setVisibility(View.GONE);
						viewHolder.tvhuankuan.setVisibility(View.VISIBLE);
					}
				}

			}
		} else {
			// The anxinbao label is hidden on every bind of this kind, and both label texts are
			// reset as in type 0.
			activityViewHolder.tvhuankuan.setText("售罄");
			activityViewHolder.qiang.setText("加入");
			activityViewHolder.tv_anxinbao.setVisibility(View.GONE);
			if (model != null) {
				activityViewHolder.rpbProgress.setDefaultConfig();
				activityViewHolder.rpbProgress.setProgress(SDTypeParseUtil
						.getFloatFromString(model.getProgress_point(), 0));
				activityViewHolder.rpbProgress.setCricleProgressColor(Color
						.parseColor("#a9d6f1"));
				activityViewHolder.rpbProgress.setTextColor(activity
						.getResources().getColor(R.color.touming));
				// Unlike type 0, each branch here also writes the term and its unit. "招财帮" gets a
				// fixed "30" with "天", and other titles get closedate with "个月".
				if (model.getSe_on() == 1
						&& model.getPlan_status().equals("1")
						&& model.getSuccess_time().equals("0")
						&& !"0".equals(model.getStart_time())
						&& model.getNeed_time_on() == 0) {
					activityViewHolder.qiang.setVisibility(View.VISIBLE);
					activityViewHolder.tvhuankuan.setVisibility(View.GONE);
					if (model.getTitlename().equals("招财帮")) {
						SDViewBinder.setTextView(activityViewHolder.tvtouziqixian, "30");
						SDViewBinder.setTextView(activityViewHolder.tvyue, "天");
					} else {
						// When closedate is null, no new text is written to the term view.
						SDViewBinder.setTextView(activityViewHolder.tvyue, "个月");

						if (model.getClosedate() != null) {
							SDViewBinder.setTextView(activityViewHolder.tvtouziqixian, model.getClosedate());
						}
					}
				} else {
					if (model.getTitlename().equals("招财帮")) {
						SDViewBinder.setTextView(activityViewHolder.tvtouziqixian,
								"30");

						SDViewBinder.setTextView(activityViewHolder.tvyue, "天");
					} else {
						SDViewBinder.setTextView(activityViewHolder.tvyue, "个月");
						if (model.getClosedate() != null) {
							SDViewBinder.setTextView(activityViewHolder.tvtouziqixian, model.getClosedate());
						}
					}
					// Same split as type 0: a start_time of "0" keeps the join label with a
					// touming ring, and any other value shows the sold-out label.
					if (model.getStart_time().equals("0")) {
						activityViewHolder.rpbProgress.setDefaultConfig();
						activityViewHolder.rpbProgress
								.setProgress(SDTypeParseUtil
										.getFloatFromString(
												model.getProgress_point(), 0));
						activityViewHolder.qiang.setVisibility(View.VISIBLE);
						activityViewHolder.tvhuankuan.setVisibility(View.GONE);
						activityViewHolder.rpbProgress
								.setCricleProgressColor(activity.getResources()
										.getColor(R.color.touming));
						activityViewHolder.rpbProgress.setTextColor(activity
								.getResources().getColor(R.color.touming));
					} else {
						// Writes the same term and unit already set by the block above before the
						// sold-out label is chosen.
						if (model.getTitlename().equals("招财帮")) {
							SDViewBinder.setTextView(
									activityViewHolder.tvtouziqixian, "30");

							SDViewBinder.setTextView(activityViewHolder.tvyue,
									"天");
						} else {
							SDViewBinder.setTextView(activityViewHolder.tvyue,
									"个月");

							model.getProceeds_rate_app2();

							if (model.getClosedate() != null) {
								SDViewBinder.setTextView(
										activityViewHolder.tvtouziqixian,
										model.getClosedate());
							}
						}
						activityViewHolder.rpbProgress
								.setCricleProgressColor(activity.getResources()
										.getColor(R.color.touming));
						activityViewHolder.rpbProgress.setTextColor(activity
								.getResources().getColor(R.color.touming));
						activityViewHolder.qiang.setVisibility(View.GONE);
						activityViewHolder.tvhuankuan
								.setVisibility(View.VISIBLE);
					}
				}

				// Unlike type 0 rows, "招财帮" is shown here without the period suffix.
				if (model.getTitlename().equals("招财帮")) {
					SDViewBinder.setTextView(activityViewHolder.tvtitle,
							model.getTitlename());
				} else {
					SDViewBinder.setTextView(activityViewHolder.tvtitle,
							model.getTitlename() + "(" + model.getPeriods()
									+ "期" + ")");
				}

				SDViewBinder.setTextView(activityViewHolder.tvshouyilv,
						model.getProceeds_rate_app());
				// Example: jianglv "1.5" shows "+1.5%", while a jianglv that trims to "0" hides
				// the view.
				if (!"0".equals(model.getJianglv().trim())) {
					activityViewHolder.tvJiaXi.setVisibility(View.VISIBLE);
					SDViewBinder.setTextView(activityViewHolder.tvJiaXi, "+"
							+ model.getJianglv() + "%");
				} else {
					activityViewHolder.tvJiaXi.setVisibility(View.GONE);
				}
				// The three badges follow the same rule as in type 0, reading coupon, pro and mra.
				if (!"0".equals(model.getCoupon().trim())) {
					activityViewHolder.tvv_jiaxiquan.setVisibility(View.VISIBLE);
				} else {
					activityViewHolder.tvv_jiaxiquan.setVisibility(View.GONE);
				}
				if (!"0".equals(model.getPro().trim())) {
					activityViewHolder.tvv_hongbao.setVisibility(View.VISIBLE);
				} else {
					activityViewHolder.tvv_hongbao.setVisibility(View.GONE);
				}
				if (!"0".equals(model.getMra().trim())) {
					activityViewHolder.tvv_jiaxizhong.setVisibility(View.VISIBLE);
				} else {
					activityViewHolder.tvv_jiaxizhong.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	/**
	 * Holder for type 0 rows. Its fields are found once at inflation and read on each later bind
	 * of that view.
	 */
	public static class ViewHolder {
		private TextView tvtitle;
		private TextView monthmin;
		private TextView monthmax;
		private TextView shouyilv;
		private TextView tvJiaXi;
		private TextView firstshouyilv;
		private TextView tvv_jiaxizhong;
		private TextView tvv_jiaxiquan;
		private TextView tvv_hongbao;
		private TextView tvhuankuan;
		private TextView qiang;
		private RoundProgressBar rpbProgress;

	}

	/**
	 * Holder for every row whose mid is not 1, kept as the tag of item_lsv_anxinbao views.
	 */
	private static class ActivityViewHolder {
		public TextView tvtitle;
		public TextView tvshouyilv;
		public TextView tvJiaXi;
		public TextView tvyue;
		public TextView tvtouziqixian;
		public RoundProgressBar rpbProgress;
		public TextView tvhuankuan;
		public TextView qiang;
		public TextView tv_anxinbao;
		public LinearLayout ll;
		public TextView tvv_jiaxizhong;
		public TextView tvv_jiaxiquan;
		public TextView tvv_hongbao;
	}
}
