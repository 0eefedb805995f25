/*
 * Holds one page of TransferActItemModel rows with its PageModel; either field stays null when
 * absent, so page handling must tolerate a missing page.
 */
package com.zalvidex.p2p.model.act;

import com.zalvidex.p2p.model.TransferActItemModel;
import com.zalvidex.p2p.model.PageModel;
import java.util.List;

/**
 * 债权转让列表(act transfer)
 */
public class TransferActModel extends BaseActModel {

	private List<TransferActItemModel> item = null;
	private PageModel page = null;

	public List<TransferActItemModel> getItem() {
		return item;
	}

	public void setItem(List<TransferActItemModel> item) {
		this.item = item;
	}

	public PageModel getPage() {
		return page;
	}

	public void setPage(PageModel page) {
		this.page = page;
	}

}
