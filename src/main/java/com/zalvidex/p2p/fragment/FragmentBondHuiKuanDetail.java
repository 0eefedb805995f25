/*
 * Shows the repayment schedule of a transferred bond as a list. onCreateView inflates the layout
 * and calls setupView. setupView reads a TransferActItemModel from the host activity's intent,
 * parses its repay-list JSON through getStringList and gives the rows to a HuikuanDetailAdapter.
 * No request is made, so the activity must put the model under EXTRA_BOND_DETAIL_ITEM_MODEL before
 * this view is created.
 */
package com.zalvidex.p2p.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.HuikuanDetailAdapter;
import com.zalvidex.p2p.model.TransferActItemModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentBondHuiKuanDetail  extends Fragment{
   
    public static final String EXTRA_BOND_DETAIL_ITEM_MODEL = "extra_bond_detail_item_model";
    public static final int REQUEST_CODE_LOGIN_FOR_CONFIRM_TRANSFER_BOND = 1;
    
	private ListView mListView;
	private HuikuanDetailAdapter mAdapter;
	private TransferActItemModel deals = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bond_huikuan_detail, null);
        setupView(view);
        addListener();
        return view;
    }

    private void setupView(View view) {
        
		// The model comes from the activity's intent, not from fragment arguments, so the key must
		// match what the starting activity used.
		Serializable model = getActivity().getIntent().getSerializableExtra(EXTRA_BOND_DETAIL_ITEM_MODEL);
		if(model!=null){
			deals=(TransferActItemModel) model;
		}
		
		String jsonString=deals.getDeal_transfer_repay_list();
		ArrayList<ArrayList<String>> dataList=getStringList(jsonString);
		mListView = (ListView) view
				.findViewById(R.id.lv_fragment_bond_huikuan_detail_base);
		mAdapter = new HuikuanDetailAdapter(getActivity(), dataList);
		mListView.setAdapter(mAdapter);
    }
    
    /**
     * Turns a JSON array of repayment objects into rows of five strings: l_key, repay_money,
     * interest_money and repay_date from each object, then the model's repay time copied into
     * every row. A missing key gives an empty string. A parse failure or a non-object element is
     * caught, and the rows built so far are returned, so "[]" or unparsable text gives an empty
     * list.
     */
    private ArrayList<ArrayList<String>> getStringList(String jsonString)
    {
    	final ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		try {
			JSONArray jsonArray = new JSONArray(jsonString);

			for (int i = 0; i < jsonArray.length(); i++) {

				ArrayList<String> row = new ArrayList<String>();
				JSONObject jsonObj = jsonArray.optJSONObject(i);

				row.add(jsonObj.optString("l_key"));
				row.add(jsonObj.optString("repay_money"));
				row.add(jsonObj.optString("interest_money"));
				row.add(jsonObj.optString("repay_date"));
				row.add(deals.getRepay_time());
				list.add(row);
			}
		} catch (Exception e) {

		}

		return list;
    	
    }

    private void addListener() {

    }

}
