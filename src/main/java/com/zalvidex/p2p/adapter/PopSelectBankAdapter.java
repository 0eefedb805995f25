/*
 * Lists banks in a popup by name, using the same one-line item_simple_pop_bank_list row as the
 * region and coupon popups.
 */
package com.zalvidex.p2p.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.act.Uc_Add_BankActItemModel;
import com.zalvidex.p2p.utils.ViewHolder;

import java.util.List;

/**
 * 选择银行的弹出列表
 */
public class PopSelectBankAdapter extends SDBaseAdapter<Uc_Add_BankActItemModel> {

	public PopSelectBankAdapter(List<Uc_Add_BankActItemModel> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, Uc_Add_BankActItemModel model) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_simple_pop_bank_list, null);
		}
		TextView tvContent = ViewHolder.get(convertView, R.id.item_simple_pop_bank_list_txt_content);
		// Only the name is shown; the whole model, including its id, stays available to the caller
		// through getItem.
		tvContent.setText(model.getName());
		return convertView;
	}
}
