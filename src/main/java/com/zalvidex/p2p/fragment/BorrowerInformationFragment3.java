/*
 * Fills the borrower_information3 layout with a transfer record taken from the host activity's
 * intent under extra_deals_item_help_model. Each text field goes through SDViewBinder, with the
 * not_found string as the fallback.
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
import com.zalvidex.p2p.model.TransferModel;
import com.zalvidex.p2p.utils.SDViewBinder;

import java.io.Serializable;

/**
 * 我的债权详情: 债权信息
 */
public class BorrowerInformationFragment3 extends Fragment {

	public static final String EXTRA_DEALS_ITEM_S_HELP_MODEL = "extra_deals_item_help_model";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.borrower_information3, container, false);
		// The model comes from the activity's intent, not from fragment arguments, so the host
		// activity must be started with this extra.
		Serializable ser = getActivity().getIntent().getSerializableExtra(EXTRA_DEALS_ITEM_S_HELP_MODEL);
		// Without the extra, the layout is returned with its XML defaults.
		if (ser != null) {
			// The cast assumes a TransferModel; a different Serializable stored under this key
			// throws ClassCastException.
			TransferModel model = (TransferModel) ser;
			String notFound = App.getStringById(R.string.not_found);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.name), model.getSub_name(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.shengyubenjin), model.getLeft_benjin_format(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.shengyulixi), model.getLeft_lixi_format(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.xiahuankuanriqi), model.getNext_repay_time_format(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.daoqishijian), model.getFinal_repay_time_format(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.remaining_time), model.getRemain_time_format(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.zijinyongtu), model.getInfo_yt(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.fengxiankongzhi), model.getInfo_cs(), notFound);
		}
		return view;
	}
}
