/*
 * Lists investment records from the deal's load_list JSON in a ListView, one row per entry with
 * user name, amount with 元 appended, and time. It reuses the parent's intent lookup and extra key,
 * and subclasses can swap the layout and filter rows through getLayoutId and isShown.
 */
package com.zalvidex.p2p.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.MyListAdapter;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.utils.SDViewUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目详情: 投资记录(load_list: [{user_name, money, create_time}])
 */
public class InvestmentRecordFragment extends MyBorrowerInformationFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
		DealsActItemModel model = getDealsModel(getExtraKey());
		if (model != null) {
			try {
				// A parse failure ends the loop; rows added before it are kept and shown, and an
				// unparseable array gives no rows.
				JSONArray array = new JSONArray(model.getLoad_list());
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					if (isShown(obj.optString("user_name"))) {
						ArrayList<String> row = new ArrayList<String>();
						row.add(obj.optString("user_name"));
						row.add(obj.optString("money") + "元");
						row.add(obj.optString("create_time"));
						dataList.add(row);
					}
				}
			} catch (Exception e) {
			}
		}
		ListView listView = (ListView) view.findViewById(R.id.record_list);
		listView.setAdapter(new MyListAdapter(getActivity(), dataList));
		// The filtered dataList, not the raw array, decides the empty-message view tv.
		SDViewUtil.toggleEmptyMsgByList(dataList, view.findViewById(R.id.tv));
		return view;
	}

	protected int getLayoutId() {
		return R.layout.investment_record;
	}

	/** 是否列出这个投资人的记录 */
	protected boolean isShown(String userName) {
		// The base version keeps every record.
		return true;
	}
}
