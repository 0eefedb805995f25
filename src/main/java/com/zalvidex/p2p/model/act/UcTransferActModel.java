/*
 * Both lists use TransferModel, so held items and transfer records share one row shape; each list
 * is null when its key is absent.
 */
package com.zalvidex.p2p.model.act;

import com.zalvidex.p2p.model.TransferModel;
import java.util.List;

/**
 * 我的债权(act uc_transfer): item 持有的债权, log 转让记录
 */
public class UcTransferActModel extends BaseActModel {

	private List<TransferModel> item = null;
	private List<TransferModel> log = null;

	public List<TransferModel> getItem() {
		return item;
	}

	public void setItem(List<TransferModel> item) {
		this.item = item;
	}

	public List<TransferModel> getLog() {
		return log;
	}

	public void setLog(List<TransferModel> log) {
		this.log = log;
	}

}
