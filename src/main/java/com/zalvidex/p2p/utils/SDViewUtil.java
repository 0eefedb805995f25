/*
 * List helpers: toggle an empty-message view from a list's contents, and merge a newly loaded page
 * into an adapter's backing list before notifying the adapter.
 */
package com.zalvidex.p2p.utils;

import java.util.List;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * 列表相关的视图操作。
 */
public class SDViewUtil {

	/** 列表无数据时显示空提示，有数据时隐藏 */
	public static void toggleEmptyMsgByList(List<?> list, View emptyView) {
		if (emptyView == null) {
			return;
		}
		// GONE when the list has data, so the tip takes no layout space.
		emptyView.setVisibility(SDCollectionUtil.isListHasData(list) ? View.GONE : View.VISIBLE);
	}

	/** 刷新时用新数据替换原数据，加载更多时追加，然后刷新列表 */
	public static <T> void updateAdapterByList(List<T> listOriginal, List<T> listNew, BaseAdapter adapter,
			boolean isLoadMore) {
		if (listOriginal != null) {
			if (!isLoadMore) {
				// A refresh clears first, so a null new page on refresh leaves the list empty;
				// load-more keeps the old items and appends.
				listOriginal.clear();
			}
			if (listNew != null) {
				listOriginal.addAll(listNew);
			}
		}
		// The adapter is notified even when the backing list was null.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
