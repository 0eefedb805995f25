/*
 * Shows a deal's borrower information by reading a DealsActItemModel from the host activity's
 * intent and writing its fields into my_borrower_information. Subclasses reuse two hooks:
 * getExtraKey picks the extra name, and getDealsModel fetches the model and checks its type.
 */
package com.zalvidex.p2p.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.utils.SDViewBinder;

import java.io.Serializable;

/**
 * 项目详情: 借款人信息
 */
public class MyBorrowerInformationFragment extends Fragment {

	/**
	 * Default extra name; BorrowerInformationFragment3 uses the same string but expects a
	 * TransferModel.
	 */
	public static final String EXTRA_DEALS_ITEM_S_HELP_MODEL = "extra_deals_item_help_model";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_borrower_information, container, false);
		// The key comes from the overridable getExtraKey, so subclasses read a different extra
		// through the same code.
		DealsActItemModel model = getDealsModel(getExtraKey());
		if (model != null) {
			// Text fields fall back to not_found, while numeric ones are joined to a unit, e.g.
			// repay time 12 shows 12个月.
			String notFound = App.getStringById(R.string.not_found);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.name), model.getUser_name(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.jiekuanjine), model.getBorrow_amount_app() + "元");
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.nianhua), model.getAnnual_income() + "%");
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.qixian), model.getRepay_time() + "个月");
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.huankuanfangshi), model.getLoantype_format(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.zuidijine), model.getMin_loan_money() + "元");
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.ketoujine), model.getNeed_money_app() + "元");
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.remaining_time), model.getRemain_time_format(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.zijinyongtu), model.getInfo_yt(), notFound);
		}
		return view;
	}

	/** 宿主页面传递 model 用的 key */
	protected String getExtraKey() {
		return EXTRA_DEALS_ITEM_S_HELP_MODEL;
	}

	protected DealsActItemModel getDealsModel(String key) {
		// Reads the host activity's intent, so the fragment must be attached. instanceof yields
		// null both for a missing extra and for another type stored under the key.
		Serializable model = getActivity().getIntent().getSerializableExtra(key);
		return model instanceof DealsActItemModel ? (DealsActItemModel) model : null;
	}
}
