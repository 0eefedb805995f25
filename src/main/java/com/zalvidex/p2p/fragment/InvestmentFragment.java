/*
 * Shows a plan's title, periods and three time fields from the HelpBorrowItemModel passed in the
 * host activity's intent under "extra_deals_help_item_model". It also colours six labels by plan
 * type. The root view is inflated once and cached, but init runs on every onCreateView, so views
 * are looked up and rebound each time. A title equal to "招财帮" gives red labels and hides ll; any
 * other title gives green labels and shows it.
 */
package com.zalvidex.p2p.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.HelpBorrowItemModel;

import java.io.Serializable;

public class InvestmentFragment extends BaseFragment {
	/**
	 * Cached root view, reused when the fragment's view is created again.
	 */
	private View view;
	public static final String EXTRA_DEALS_ITEM_HELP_MODEL = "extra_deals_item_help_model";
	private HelpBorrowItemModel mModel = null;
	/**计划标题*/
	private TextView help_plans;
	/**期数*/
	private TextView qishu;
	/**开始时间*/
	private TextView join_plan;
	/**结束时间*/
	private TextView bearing_lock;
	/**锁定时间*/
	private TextView expiration_exit;
	/**tv1~tv6*/
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private LinearLayout ll=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view==null){
			view = inflater.inflate(R.layout.investment, container, false);
		}
		// 缓存的view需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			// init runs even when the cached view is reused, so text and colours are refreshed
			// from the current intent each time.
			init();
		return view;
	}

	/**
	 * When the intent has no model extra, mModel keeps its previous value and everything below
	 * reads from that.
	 */
	private void init() {
		// 获取传过来的model模型
		Serializable model = getActivity().getIntent().getSerializableExtra(
				"extra_deals_help_item_model");
		
		if (model != null) {
			mModel = (HelpBorrowItemModel) model;
		}
		// The plan type comes from an exact comparison of the title text.
		boolean isZhaoCaiBang = mModel.getTitlename().equals("招财帮");
		
		help_plans=(TextView) view.findViewById(R.id.help_plans);
		tv1=(TextView)view.findViewById(R.id.tv1);
		tv2=(TextView)view.findViewById(R.id.tv2);
		tv3=(TextView)view.findViewById(R.id.tv3);
		tv4=(TextView)view.findViewById(R.id.tv4);
		tv5=(TextView)view.findViewById(R.id.tv5);
		tv6=(TextView)view.findViewById(R.id.tv6);
		help_plans.setText(mModel.getTitlename());
		qishu=(TextView) view.findViewById(R.id.qishu);
		qishu.setText(mModel.getPeriods());
		join_plan=(TextView) view.findViewById(R.id.join_plan);
		join_plan.setText(mModel.getStart_time_app());
		bearing_lock=(TextView) view.findViewById(R.id.bearing_lock);
		bearing_lock.setText(mModel.getEnd_time_show());
		expiration_exit=(TextView) view.findViewById(R.id.expiration_exit);
		expiration_exit.setText(mModel.getLock_time_show());
		// ll is shown only for plans whose title isn't "招财帮".
		ll = (LinearLayout) view.findViewById(R.id.lllllllllllll);
		
		if (isZhaoCaiBang){
			// 字体颜色 红色
			tv1.setTextColor(getResources().getColor(R.color.text_sanbiao_red));
			tv2.setTextColor(getResources().getColor(R.color.text_sanbiao_red));
			tv3.setTextColor(getResources().getColor(R.color.text_sanbiao_red));
			tv4.setTextColor(getResources().getColor(R.color.text_sanbiao_red));
			tv5.setTextColor(getResources().getColor(R.color.text_sanbiao_red));
			tv6.setTextColor(getResources().getColor(R.color.text_sanbiao_red));
			ll.setVisibility(View.GONE);
		}else{//画成绿色
			tv1.setTextColor(Color.parseColor("#00b899"));
			tv2.setTextColor(Color.parseColor("#00b899"));
			tv3.setTextColor(Color.parseColor("#00b899"));
			tv4.setTextColor(Color.parseColor("#00b899"));
			tv5.setTextColor(Color.parseColor("#00b899"));
			tv6.setTextColor(Color.parseColor("#00b899"));
			ll.setVisibility(View.VISIBLE);
		}
	}
}
