/*
 * Fills the repayment schedule tab. It parses the deal's deal_repay_list text as a JSON array and
 * writes one line per instalment into a single text view, numbered from 1 and showing the date,
 * principal-plus-interest and interest amounts. A placeholder is shown when nothing was appended.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已发布借款：还款计划（deal_repay_list）
 */
public class PublishedBorrowFragment2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.published_borrow_fragment2, container, false);
		DealsActItemModel model = (DealsActItemModel) getActivity().getIntent()
				.getSerializableExtra(PublishedBorrowActivity8.EXTRA_DEALS_ITEM_S_HELP_MODEL);
		// Any exception ends parsing, including a null model, unparsable text or a non-object
		// element. Rows appended before it are still shown, and if none were appended the
		// placeholder appears.
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray list = new JSONArray(model.getDeal_repay_list());
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.optJSONObject(i);
				// For example, the first element gives "第1期  <repay_date>  本息<repay_money>元
				// 利息<interest_money>元". Missing keys become empty strings through optString, and
				// trim() later drops the final newline.
				sb.append("第").append(i + 1).append("期  ").append(o.optString("repay_date")).append("  本息")
						.append(o.optString("repay_money")).append("元  利息").append(o.optString("interest_money"))
						.append("元\n");
			}
		} catch (Exception e) {
		}
		((TextView) view.findViewById(R.id.textView1)).setText(sb.length() == 0 ? "暂无还款计划" : sb.toString().trim());
		return view;
	}
}
