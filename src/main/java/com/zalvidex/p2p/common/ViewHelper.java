/*
 * Builds the content for popup lists. Each static method inflates the shared pop_lsv layout with
 * the application context, then finds its list view. It attaches a new adapter over the caller's
 * data and the caller's item click listener, and returns the root view. The caller is responsible
 * for placing that view in a popup and acting on clicks.
 */
package com.zalvidex.p2p.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.PopCityAdapter;
import com.zalvidex.p2p.adapter.PopJiaxiAdapter;
import com.zalvidex.p2p.adapter.PopSelectBankAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.act.Uc_Add_BankActItemModel;

import java.util.ArrayList;
import java.util.List;

public class ViewHelper {

	public static View getPopSimpleBankListView(Activity activity, List<Uc_Add_BankActItemModel> listModel, AdapterView.OnItemClickListener itemClickListener) {
		// The layout is inflated with a null parent, so the layout params of the pop_lsv root are
		// not applied until the caller attaches the view. The activity reaches only the adapter.
		final View view = LayoutInflater.from(App.getApplication()).inflate(R.layout.pop_lsv, null);
		final ListView lsv = (ListView) view.findViewById(R.id.pop_lsv_lsv_content);
		final PopSelectBankAdapter adapter = new PopSelectBankAdapter(listModel, activity);
		lsv.setAdapter(adapter);
		lsv.setOnItemClickListener(itemClickListener);
		return view;
	}

	/**
	 * Follows the same steps as the bank list, with a PopCityAdapter over the nested string lists.
	 */
	public static View getCityListView(Activity activity, ArrayList<ArrayList<String>> dataList, AdapterView.OnItemClickListener itemClickListener) {
		final View view = LayoutInflater.from(App.getApplication()).inflate(R.layout.pop_lsv, null);
		final ListView lsv = (ListView) view.findViewById(R.id.pop_lsv_lsv_content);
		final PopCityAdapter adapter = new PopCityAdapter(dataList, activity);
		lsv.setAdapter(adapter);
		lsv.setOnItemClickListener(itemClickListener);
		return view;
	}
	
	/**
	 * Follows the same steps again with a PopJiaxiAdapter. The three methods differ only in the
	 * adapter class and the data type.
	 */
	public static View getJiaxiListView(Activity activity, ArrayList<ArrayList<String>> dataList, AdapterView.OnItemClickListener itemClickListener) {
		final View view = LayoutInflater.from(App.getApplication()).inflate(R.layout.pop_lsv, null);
		final ListView lsv = (ListView) view.findViewById(R.id.pop_lsv_lsv_content);
		final PopJiaxiAdapter adapter = new PopJiaxiAdapter(dataList, activity);
		lsv.setAdapter(adapter);
		lsv.setOnItemClickListener(itemClickListener);
		return view;
	}


	
}
