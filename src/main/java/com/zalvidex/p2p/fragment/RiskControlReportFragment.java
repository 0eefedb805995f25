/*
 * Shows the risk control report tab. It gets the deal through the inherited getDealsModel with
 * this fragment's extra key, then puts its risk rank text and info_cs into two text views, passing
 * the not_found string as the fallback argument for each.
 */
package com.zalvidex.p2p.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.utils.SDViewBinder;

/**
 * 项目详情: 风控报告
 */
public class RiskControlReportFragment extends MyBorrowerInformationFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.risk_control_report, container, false);
		DealsActItemModel model = getDealsModel(getExtraKey());
		if (model != null) {
			// Read once and shared by both binder calls.
			String notFound = App.getStringById(R.string.not_found);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.fengxiandengji), model.getRisk_rank_format(), notFound);
			SDViewBinder.setTextView((TextView) view.findViewById(R.id.fengxiankongzhi), model.getInfo_cs(), notFound);
		}
		return view;
	}
}
