/*
 * Shows the loans the user has invested in as a paged pull-to-refresh list through PageListHelper,
 * using the "uc_invest" request. Tapping a row opens BorrowMoney2 with that item and a "listview"
 * flag. The helper fills mListModel, which both the adapter and onItemClick read.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvidex.p2p.adapter.BorrowInvestAdapter2;
import com.zalvidex.p2p.fragment.PageListHelper;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.model.PageModel;
import com.zalvidex.p2p.model.act.DealsActModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 投标列表: 我投资的散标
 */
public class MyInvestActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.act_my_invest_txt_empty)
	private TextView mTxtEmpty = null;
	@ViewInject(id = R.id.act_my_invest_lsv_deals)
	private PullToRefreshListView mLsvDeals = null;

	private List<DealsActItemModel> mListModel = new ArrayList<DealsActItemModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_invest);
		SDIoc.injectView(this);
		setTitle("投标列表");
		// The helper is held only in a local variable; nothing in this screen refreshes it later.
		PageListHelper<DealsActItemModel, DealsActModel> helper = new PageListHelper<DealsActItemModel, DealsActModel>(
				"uc_invest", DealsActModel.class, mLsvDeals, mTxtEmpty, mListModel, new BorrowInvestAdapter2(mListModel, this)) {

			@Override
			protected PageModel getPage(DealsActModel actModel) {
				return actModel.getPage();
			}

			@Override
			protected List<DealsActItemModel> getItem(DealsActModel actModel) {
				return actModel.getItem();
			}
		};
		helper.setLoadingActivity(this);
		// The activity itself is passed in and implements OnItemClickListener, so row taps arrive
		// at onItemClick below.
		helper.init(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有一个下拉头, 所以数据下标是 position - 1
		if (position < 1 || position > mListModel.size()) {
			return;
		}
		Intent intent = new Intent(this, BorrowMoney2.class);
		intent.putExtra(BorrowMoney2.EXTRA_DEALS_ITEM_S_HELP_MODEL, mListModel.get(position - 1));
		// The target screen also receives a boolean "listview" extra set to true.
		intent.putExtra("listview", true);
		startActivity(intent);
	}
}
