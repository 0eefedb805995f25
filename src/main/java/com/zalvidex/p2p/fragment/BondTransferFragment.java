/*
 * Paged list fragment for the transfer endpoint. PageListFragment handles requests and paging,
 * while this class supplies the TransferActModel accessors and an inner adapter that binds each
 * transfer row. Tapping a row opens ProjectDetailBondActivity, with the item passed under
 * FragmentBondBaseInfo's extra key.
 */
package com.zalvidex.p2p.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvidex.p2p.ProjectDetailBondActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.SDBaseAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.PageModel;
import com.zalvidex.p2p.model.TransferActItemModel;
import com.zalvidex.p2p.model.act.TransferActModel;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.ViewHolder;

import java.util.List;

/**
 * 债权转让列表页面
 */
public class BondTransferFragment extends PageListFragment<TransferActItemModel, TransferActModel> {

	public BondTransferFragment() {
		super(R.layout.frag_bond_transfer, R.id.frag_bond_transfer_lsv_bonds, R.id.frag_bond_transfer_txt_empty,
				"transfer", TransferActModel.class);
	}

	@Override
	protected BaseAdapter createAdapter() {
		// The adapter is built on mListModel, the same list the helper fills.
		return new BondTransferAdapter(mListModel, getActivity());
	}

	@Override
	protected PageModel getPage(TransferActModel actModel) {
		return actModel.getPage();
	}

	@Override
	protected List<TransferActItemModel> getItem(TransferActModel actModel) {
		return actModel.getItem();
	}

	@Override
	protected void onItemClick(TransferActItemModel model) {
		Intent intent = new Intent(getActivity(), ProjectDetailBondActivity.class);
		intent.putExtra(FragmentBondBaseInfo.EXTRA_BOND_DETAIL_ITEM_MODEL, model);
		startActivity(intent);
	}

	/**
	 * 债权转让列表的一行
	 */
	static class BondTransferAdapter extends SDBaseAdapter<TransferActItemModel> {

		public BondTransferAdapter(List<TransferActItemModel> listModel, Activity activity) {
			super(listModel, activity);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent, TransferActItemModel model) {
			if (convertView == null) {
				// Inflating with a null parent means the XML root's layout params are not applied.
				convertView = mInflater.inflate(R.layout.item_lsv_bond_transfer2, null);
			}
			// The lookups run for both new and recycled rows, so each row binds its own views.
			TextView tvName = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_deals_name_real);
			TextView tvRate = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_rate);
			TextView tvTransferMoney = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_transfer_money);
			TextView tvBenjin = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_benjin);
			TextView tvLixi = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_lixi);
			TextView tvRemainTime = ViewHolder.get(convertView, R.id.item_lsv_bond_transfer_txt_remain_time_label);
			if (model != null) {
				// Name and remaining time fall back to the not_found string. The other fields are
				// joined to a unit, e.g. annual income 8.5 shows 8.5%; a getter returning null
				// would show null before the unit.
				String notFound = App.getStringById(R.string.not_found);
				SDViewBinder.setTextView(tvName, model.getName(), notFound);
				SDViewBinder.setTextView(tvRate, model.getAnnual_income() + "%");
				SDViewBinder.setTextView(tvTransferMoney, model.getTransfer_amount() + "元");
				SDViewBinder.setTextView(tvBenjin, model.getLeft_benjin() + "元");
				SDViewBinder.setTextView(tvLixi, model.getLeft_lixi() + "元");
				SDViewBinder.setTextView(tvRemainTime, model.getRemain_time_format(), notFound);
			}
			return convertView;
		}
	}
}
