/*
 * Shows repayment rows for Uc_Quick_RefundActLoan_ListModel items, caching child views in a
 * ViewHolder stored as the row's tag. The mIsShowCb flag, fixed at construction, chooses the mode.
 * With checkboxes, row 0 shows the hint and a checked, clickable box, other rows get an unchecked,
 * unclickable one, and only has_repay "0" rows are filled. Without checkboxes, only has_repay "1"
 * rows are filled. setData writes six amount and date fields, appending "元" to amounts and using
 * "未找到" when a value is null.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.Uc_Quick_RefundActLoan_ListModel;

import java.util.ArrayList;
import java.util.List;

public class DaiHuanKuanAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Set once in the constructor; true selects the checkbox mode in getView.
     */
    private boolean mIsShowCb;

    /**
     * Public. When the caller passes a list, this is that same instance. A null argument becomes
     * an empty list, so getCount returns 0.
     */
    public List<Uc_Quick_RefundActLoan_ListModel> mListLoanListModel;

    public DaiHuanKuanAdapter(Context context,
	    List<Uc_Quick_RefundActLoan_ListModel> listLoanListModel,
	    boolean isShowCb) {
	if (listLoanListModel == null) {
	    mListLoanListModel = new ArrayList<Uc_Quick_RefundActLoan_ListModel>();
	} else {
	    mListLoanListModel = listLoanListModel;
	}
	mContext = context;
	mIsShowCb = isShowCb;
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
	// The position doubles as the item id.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder viewHolder;
	// A newly inflated view gets its ViewHolder filled once by findViewById and kept in its tag. A
	// recycled view takes the holder back from the tag.
	if (convertView == null) {
	    viewHolder = new ViewHolder();
	    convertView = View.inflate(mContext, R.layout.item_dai_huankuan,
		    null);
	    viewHolder.llHuanKuanHint = (LinearLayout) convertView
		    .findViewById(R.id.ll_item_dai_huankuan_hint);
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
	    viewHolder.cb = (CheckBox) convertView
		    .findViewById(R.id.cb_item_dai_huankuan);
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) convertView.getTag();
	}
	Uc_Quick_RefundActLoan_ListModel model = getItem(position);

	if (mIsShowCb) {
	    // Only the first row carries the hint and a box the user can click, and that box starts
	    // checked on each bind.
	    if (position == 0) {
		viewHolder.llHuanKuanHint.setVisibility(View.VISIBLE);
		viewHolder.cb.setChecked(true);
		viewHolder.cb.setClickable(true);
	    } else {
		viewHolder.llHuanKuanHint.setVisibility(View.GONE);
		viewHolder.cb.setChecked(false);
		viewHolder.cb.setClickable(false);
	    }
	    viewHolder.cb.setVisibility(View.VISIBLE);
	    // A row whose has_repay is not "0" skips setData, so its text views are not written on
	    // this bind.
	    if ("0".equals(model.getHas_repay())) {
		setData(viewHolder, model);
	    }
	} else {
	    viewHolder.cb.setVisibility(View.GONE);
	    if ("1".equals(model.getHas_repay())) {
		setData(viewHolder, model);
	    }
	}
	return convertView;
    }

    /**
     * Each amount drops its first character before "元" is appended, so "x120.50" becomes
     * "120.50元". Every non-null formatted amount needs at least one character for substring(1).
     * The repay day is shown as given.
     */
    private void setData(ViewHolder viewHolder,
	    Uc_Quick_RefundActLoan_ListModel model) {
	if (model.getMonth_need_all_repay_money_format() != null) {
	    viewHolder.mTxtMonthNeedAllRepayMoney.setText(model
		    .getMonth_need_all_repay_money_format().substring(1)
		    + "元");
	} else {
	    viewHolder.mTxtMonthNeedAllRepayMoney.setText("未找到");
	}
	if (model.getRepay_day_format() != null) {
	    viewHolder.mTxtRepayDay.setText(model.getRepay_day_format());
	} else {
	    viewHolder.mTxtRepayDay.setText("未找到");
	}
	if (model.getMonth_has_repay_money_all_format() != null) {
	    viewHolder.mTxtMonthHasRepayMoney.setText(model
		    .getMonth_has_repay_money_all_format().substring(1)
		    + "元");
	} else {
	    viewHolder.mTxtMonthHasRepayMoney.setText("未找到");
	}
	if (model.getMonth_manage_money_format() != null) {
	    viewHolder.mTxtMonthManageMoney.setText(model
		    .getMonth_manage_money_format().substring(1)
		    + "元");
	} else {
	    viewHolder.mTxtMonthManageMoney.setText("未找到");
	}
	if (model.getMonth_repay_money_format() != null) {
	    viewHolder.mTxtMonthRepayMoney.setText(model
		    .getMonth_repay_money_format().substring(1)
		    + "元");
	} else {
	    viewHolder.mTxtMonthRepayMoney.setText("未找到");
	}
	if (model.getImpose_money_format() != null) {
	    viewHolder.mTxtMonthOverdueFees.setText(model
		    .getImpose_money_format().substring(1)
		    + "元");
	} else {
	    viewHolder.mTxtMonthOverdueFees.setText("未找到");
	}
    }

    /**
     * Holds the row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    class ViewHolder {
	private TextView mTxtMonthNeedAllRepayMoney;
	private TextView mTxtRepayDay;
	private TextView mTxtMonthHasRepayMoney;
	private TextView mTxtMonthManageMoney;
	private TextView mTxtMonthRepayMoney;
	private TextView mTxtMonthOverdueFees;
	private LinearLayout llHuanKuanHint;
	private CheckBox cb;
    }

}
