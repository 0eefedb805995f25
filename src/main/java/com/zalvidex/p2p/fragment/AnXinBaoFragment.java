/*
 * Paged list fragment for the anxinbao endpoint. PageListFragment handles the layout, requests and
 * paging, while this class supplies the adapter, reads page info and items from
 * SimpleHelpBorrowActModel, and opens ProjectDetailPlanActivity for a tapped item.
 */
package com.zalvidex.p2p.fragment;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.zalvidex.p2p.ProjectDetailPlanActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.AnXinBaoAdapter;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.model.PageModel;
import com.zalvidex.p2p.model.act.SimpleHelpBorrowActModel;

import java.util.List;

/**
 * 安心宝列表页面
 */
public class AnXinBaoFragment extends PageListFragment<HelpBorrowItemModel, SimpleHelpBorrowActModel> {

	public AnXinBaoFragment() {
		super(R.layout.activity_anxinbao, R.id.frag_my_anxinbao_lsv_deals, R.id.frag_help_borrow_txt_empty,
				"anxinbao", SimpleHelpBorrowActModel.class);
	}

	@Override
	protected BaseAdapter createAdapter() {
		// mListModel is the list the helper fills, so the adapter shows its contents after each
		// update.
		return new AnXinBaoAdapter(mListModel, getActivity());
	}

	@Override
	protected PageModel getPage(SimpleHelpBorrowActModel actModel) {
		return actModel.getPage();
	}

	@Override
	protected List<HelpBorrowItemModel> getItem(SimpleHelpBorrowActModel actModel) {
		return actModel.getItem();
	}

	@Override
	protected void onItemClick(HelpBorrowItemModel model) {
		Intent intent = new Intent(getActivity(), ProjectDetailPlanActivity.class);
		// The whole item goes to the detail page as an extra under extra_deals_help_item_model.
		intent.putExtra("extra_deals_help_item_model", model);
		startActivity(intent);
	}
}
