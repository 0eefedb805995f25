/*
 * Pairs the deal items of one page with a PageModel describing paging; both start null, so a
 * response without item or page leaves the caller holding null.
 */
package com.zalvidex.p2p.model.act;

import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.model.PageModel;
import java.util.List;

/**
 * 散标列表(act deals, uc_invest)
 */
public class DealsActModel extends BaseActModel {

	private List<DealsActItemModel> item = null;
	private PageModel page = null;

	public List<DealsActItemModel> getItem() {
		return item;
	}

	public void setItem(List<DealsActItemModel> item) {
		this.item = item;
	}

	public PageModel getPage() {
		return page;
	}

	public void setPage(PageModel page) {
		this.page = page;
	}

}
