/*
 * Shows repayment records in a ListView, reusing row views through a ViewHolder kept as each row's
 * tag. getView fetches the record at the position. It fills the six text fields through setData
 * only when has_repay is exactly "1", and blanks them otherwise. The records are held by reference
 * in a public field that getCount and getItem read directly, so callers that change that list
 * change what later getView calls show.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.Uc_Quick_RefundActLoan_ListModel;

import java.util.ArrayList;
import java.util.List;

public class YiHuanKuanAdapter extends BaseAdapter {
	public  List<Uc_Quick_RefundActLoan_ListModel> mListLoanListModel;
	private Context mContext;

	public YiHuanKuanAdapter(Context context, List<Uc_Quick_RefundActLoan_ListModel> listLoanListModel,boolean isShowCb) {
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if (listLoanListModel == null) {
			this.mListLoanListModel = new ArrayList<Uc_Quick_RefundActLoan_ListModel>();
		} else {
			this.mListLoanListModel = listLoanListModel;
		}
		mContext = context;
	}

	@Override
	public int getCount() {
		return mListLoanListModel.size();
	}

	@Override
	public Uc_Quick_RefundActLoan_ListModel getItem(int position) {
		return mListLoanListModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and the seven findViewById lookups happen only for a new row. A recycled
		// convertView brings back its holder through getTag, which relies on setTag having been
		// called when it was created.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_dai_huankuan,
					null);
			viewHolder.llHuanKuanHint=(LinearLayout) convertView.findViewById(R.id.ll_item_dai_huankuan_hint);
			viewHolder.mTxtMonthHasRepayMoney = (TextView) convertView
					.findViewById(R.id.tv_item_dai_huankuan_yihuanjine);
			viewHolder.mTxtMonthManageMoney = (TextView) convertView
					.findViewById(R.id.tv_item_dai_huankuan_guanlifei);
			viewHolder.mTxtMonthRepayMoney = (TextView) convertView
					.findViewById(R.id.tv_item_dai_huankuan_daihuanbenxi);
			viewHolder.mTxtMonthOverdueFees = (TextView) convertView
					.findViewById(R.id.tv_item_dai_huankuan_yuqifei);
			viewHolder.mTxtRepayDay = (TextView) convertView
					.findViewById(R.id.tv_item_dai_huankuan_huankuanri);
			viewHolder.mTxtMonthNeedAllRepayMoney = (TextView) convertView
					.findViewById(R.id.tv_item_dai_huankuan_daihuanjine);
			// The holder must be attached here, or the getTag cast on the recycle path would
			// return null and the first setText would throw.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Uc_Quick_RefundActLoan_ListModel model = getItem(position);
		// Calling equals on the literal keeps a null has_repay from throwing. Rows whose value is
		// not exactly "1" show no texts, so a recycled row drops those of the record it showed before.
		if ("1".equals(model.getHas_repay())) {
			setData(viewHolder, model);
		} else {
			viewHolder.mTxtMonthNeedAllRepayMoney.setText("");
			viewHolder.mTxtRepayDay.setText("");
			viewHolder.mTxtMonthHasRepayMoney.setText("");
			viewHolder.mTxtMonthManageMoney.setText("");
			viewHolder.mTxtMonthRepayMoney.setText("");
			viewHolder.mTxtMonthOverdueFees.setText("");
		}
		return convertView;
	}

	/**
	 * Each of the six fields shows the model's value, or "未找到" when the getter returns null. An
	 * empty string is shown as empty, not replaced. Every field is written on every call, so
	 * nothing is carried over from a recycled row.
	 */
	private void setData(ViewHolder viewHolder, Uc_Quick_RefundActLoan_ListModel model) {
		if (model.getMonth_need_all_repay_money()!=null) {
			viewHolder.mTxtMonthNeedAllRepayMoney.setText(model.getMonth_need_all_repay_money());
		}else {
			viewHolder.mTxtMonthNeedAllRepayMoney.setText("未找到");
		}
		if (model.getRepay_day_format()!=null) {
			viewHolder.mTxtRepayDay.setText(model.getRepay_day_format());
		}else {
			viewHolder.mTxtRepayDay.setText("未找到");
		}
		if (model.getMonth_has_repay_money_all_format()!=null) {
			viewHolder.mTxtMonthHasRepayMoney.setText(model.getMonth_has_repay_money_all_format());
		}else {
			viewHolder.mTxtMonthHasRepayMoney.setText("未找到");
		}
		if (model.getMonth_manage_money_format()!=null) {
			viewHolder.mTxtMonthManageMoney.setText(model.getMonth_manage_money_format());
		}else {
			viewHolder.mTxtMonthManageMoney.setText("未找到");
		}
		if (model.getMonth_repay_money_format()!=null) {
			viewHolder.mTxtMonthRepayMoney.setText(model.getMonth_repay_money_format());
		}else {
			viewHolder.mTxtMonthRepayMoney.setText("未找到");
		}
		if (model.getImpose_money_format()!=null) {
			viewHolder.mTxtMonthOverdueFees.setText(model.getImpose_money_format());
		}else {
			viewHolder.mTxtMonthOverdueFees.setText("未找到");
		}
	}
	/**
	 * Caches the views of one inflated item_dai_huankuan row, so getView can skip the lookups when
	 * a row is reused.
	 */
	class ViewHolder {
		/** 已还金额 */
		private TextView mTxtMonthHasRepayMoney;
		/** 管理费 */
		private TextView mTxtMonthManageMoney;
		/** 还款本息 */
		private TextView mTxtMonthRepayMoney;
		/** 逾期罚息 */
		private TextView mTxtMonthOverdueFees;
		/** 还款日 */
		private TextView mTxtRepayDay;
		/** 还款金额 */
		private TextView mTxtMonthNeedAllRepayMoney;
		private LinearLayout llHuanKuanHint;
	}
}
