/*
 * Paged list fragment for the deals endpoint whose item click opens one of three pages depending
 * on the deal's state. Listing, paging and the refresh after an invest-success event come from
 * PageListFragment; this class supplies the adapter and the DealsActModel accessors.
 */
package com.zalvidex.p2p.fragment;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.zalvidex.p2p.BorrowMoney2;
import com.zalvidex.p2p.DetailNewActivity;
import com.zalvidex.p2p.LoginActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.YueBiaoActivity3;
import com.zalvidex.p2p.adapter.BorrowInvestAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.PageModel;
import com.zalvidex.p2p.model.act.DealsActModel;

import java.util.List;

/**
 * 散标列表页面
 */
public class BorrowInvestFragment extends PageListFragment<DealsActItemModel, DealsActModel> {

	/**
	 * Request code used when a user who is not logged in is sent to the login screen.
	 */
	private static final int REQUEST_CODE_LOGIN_FOR_INVEST = 2;

	public BorrowInvestFragment() {
		super(R.layout.frag_borrow_invest, R.id.frag_borrow_invest_lsv_deals, R.id.frag_borrow_invest_txt_empty,
				"deals", DealsActModel.class);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new BorrowInvestAdapter(mListModel, getActivity());
	}

	@Override
	protected PageModel getPage(DealsActModel actModel) {
		return actModel.getPage();
	}

	@Override
	protected List<DealsActItemModel> getItem(DealsActModel actModel) {
		return actModel.getItem();
	}

	@Override
	protected void onItemClick(DealsActItemModel model) {
		Intent intent;
		// The reservation branch needs all three conditions: is_wait and is_yuebiao both the
		// string 1, and the deal still loaning. A loaning deal that fails either flag goes to the
		// invest page, and any deal that is not loaning opens the detail page.
		if ("1".equals(model.getIs_wait()) && "1".equals(model.getIs_yuebiao()) && model.isLoaning()) {
			// 预约
			LocalUserModel user = App.getApplication().getmLocalUser();
			// Without a logged-in user, login opens instead of the reservation page, and this
			// method returns without opening anything else.
			if (user == null) {
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_LOGIN_FOR_INVEST);
				return;
			}
			intent = new Intent(getActivity(), YueBiaoActivity3.class);
			intent.putExtra(YueBiaoActivity3.EXTRA_BOND_DETAIL_ITEM_MODEL, model);
			// The user's balance goes along as the Money extra.
			intent.putExtra("Money", user.getUserMoney());
		} else if (model.isLoaning()) {
			// 加入: 可投的标
			intent = new Intent(getActivity(), BorrowMoney2.class);
			intent.putExtra(BorrowMoney2.EXTRA_DEALS_ITEM_S_HELP_MODEL, model);
		} else {
			// 还款中的标: 借款人信息和回款记录
			intent = new Intent(getActivity(), DetailNewActivity.class);
			intent.putExtra(DetailNewActivity.EXTRA_DEALS_ITEM_MODEL, model);
		}
		startActivity(intent);
	}
}
