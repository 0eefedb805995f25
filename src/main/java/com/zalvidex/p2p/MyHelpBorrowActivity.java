/*
 * Shows the user's plans as a paged pull-to-refresh list through PageListHelper, using the
 * "uc_plan" request. The two overrides tell the helper where the page info and the item list are
 * in each response. The helper writes into mListModel, which MyHelpBorrowAdapter reads. Any result
 * coming back from a child screen triggers a full refresh.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvidex.p2p.adapter.MyHelpBorrowAdapter;
import com.zalvidex.p2p.fragment.PageListHelper;
import com.zalvidex.p2p.model.MyHelpBorrowItemModel;
import com.zalvidex.p2p.model.PageModel;
import com.zalvidex.p2p.model.act.SimpleMyHelpBorrowActModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帮计划
 */
public class MyHelpBorrowActivity extends BaseActivity {

	@ViewInject(id = R.id.frag_help_borrow_txt_empty)
	private TextView mTxtEmpty = null;
	@ViewInject(id = R.id.frag_my_help_borrow_lsv_deals)
	private PullToRefreshListView mLsvDeals = null;

	private List<MyHelpBorrowItemModel> mListModel = new ArrayList<MyHelpBorrowItemModel>();
	/**
	 * This is kept as a field, unlike in MyInvestActivity, because onActivityResult needs it later
	 * to refresh.
	 */
	private PageListHelper<MyHelpBorrowItemModel, SimpleMyHelpBorrowActModel> mHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_help_borrow);
		SDIoc.injectView(this);
		setTitle("我的帮计划");
		mHelper = new PageListHelper<MyHelpBorrowItemModel, SimpleMyHelpBorrowActModel>("uc_plan",
				SimpleMyHelpBorrowActModel.class, mLsvDeals, mTxtEmpty, mListModel, new MyHelpBorrowAdapter(mListModel, this)) {

			@Override
			protected PageModel getPage(SimpleMyHelpBorrowActModel actModel) {
				return actModel.getPage();
			}

			@Override
			protected List<MyHelpBorrowItemModel> getItem(SimpleMyHelpBorrowActModel actModel) {
				return actModel.getItem();
			}
		};
		mHelper.setLoadingActivity(this);
		// init receives null here, while MyInvestActivity passes itself, which is its
		// OnItemClickListener.
		mHelper.init(null);
	}

	/**
	 * 退出/续期页面返回后刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The refresh runs for every returning result, whatever the requestCode or resultCode.
		mHelper.refreshData();
	}
}
