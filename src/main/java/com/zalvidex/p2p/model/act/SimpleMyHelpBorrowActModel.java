/*
 * One model serves three plan actions, so each fills the same item list of MyHelpBorrowItemModel
 * and a PageModel; both are null when the response omits them.
 */
package com.zalvidex.p2p.model.act;

import com.zalvidex.p2p.model.MyHelpBorrowItemModel;
import com.zalvidex.p2p.model.PageModel;
import java.util.List;

/**
 * 我的计划(act uc_plan, uc_plan_renewal, uc_plan_doout)
 */
public class SimpleMyHelpBorrowActModel extends BaseActModel {

	private List<MyHelpBorrowItemModel> item = null;
	private PageModel page = null;

	public List<MyHelpBorrowItemModel> getItem() {
		return item;
	}

	public void setItem(List<MyHelpBorrowItemModel> item) {
		this.item = item;
	}

	public PageModel getPage() {
		return page;
	}

	public void setPage(PageModel page) {
		this.page = page;
	}

}
