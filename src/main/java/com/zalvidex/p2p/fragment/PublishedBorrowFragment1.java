/*
 * Builds the loan information tab of a published loan. It inflates its layout, reads the
 * DealsActItemModel that the hosting activity received as a serializable intent extra, and copies
 * nine of its fields into textView1 to textView9, adding units such as 元 and % to amounts and
 * rates.
 */
package com.zalvidex.p2p.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidex.p2p.PublishedBorrowActivity8;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.DealsActItemModel;

/**
 * 已发布借款：借款信息
 */
public class PublishedBorrowFragment1 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.published_borrow_fragment1, container, false);
		// The deal is read from the hosting activity's intent rather than from fragment arguments,
		// so all three published-loan tabs read the same extra.
		DealsActItemModel model = (DealsActItemModel) getActivity().getIntent()
				.getSerializableExtra(PublishedBorrowActivity8.EXTRA_DEALS_ITEM_S_HELP_MODEL);
		// If the extra is missing, the model is null and every text view keeps its layout text
		// instead of throwing.
		if (model != null) {
			((TextView) view.findViewById(R.id.textView1)).setText(model.getName());
			((TextView) view.findViewById(R.id.textView2)).setText(model.getBorrow_amount_app() + "元");
			((TextView) view.findViewById(R.id.textView3)).setText(model.getRate() + "%");
			((TextView) view.findViewById(R.id.textView4)).setText(model.getRepay_time() + model.getRepay_time_type_format());
			((TextView) view.findViewById(R.id.textView5)).setText(model.getLoantype_format());
			((TextView) view.findViewById(R.id.textView6)).setText(model.getProgress_point() + "%");
			((TextView) view.findViewById(R.id.textView7)).setText(model.getNeed_money_app() + "元");
			((TextView) view.findViewById(R.id.textView8)).setText(model.getRemain_time_format());
			((TextView) view.findViewById(R.id.textView9)).setText(model.getInfo_yt());
		}
		return view;
	}
}
