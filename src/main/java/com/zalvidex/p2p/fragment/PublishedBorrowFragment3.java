/*
 * Fills the investment record tab. It parses the deal's load_list text as a JSON array and lists
 * each entry's user_name, money with 元, and create_time on its own line in one text view, falling
 * back to a placeholder when no line was produced.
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
 * 已发布借款：投资记录（load_list）
 */
public class PublishedBorrowFragment3 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.published_borrow_fragment3, container, false);
		DealsActItemModel model = (DealsActItemModel) getActivity().getIntent()
				.getSerializableExtra(PublishedBorrowActivity8.EXTRA_DEALS_ITEM_S_HELP_MODEL);
		// A null model, unparsable text or non-object element throws into the empty catch. Lines
		// built before the failure stay, and an empty builder selects the placeholder.
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray list = new JSONArray(model.getLoad_list());
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.optJSONObject(i);
				sb.append(o.optString("user_name")).append("  ").append(o.optString("money")).append("元  ")
						.append(o.optString("create_time")).append("\n");
			}
		} catch (Exception e) {
		}
		((TextView) view.findViewById(R.id.textView1)).setText(sb.length() == 0 ? "暂无投资记录" : sb.toString().trim());
		return view;
	}
}
