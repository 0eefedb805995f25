/*
 * Shows the platform's article list. One article_list request, sent without credentials, fills two
 * lists kept in step: the article models and their titles. The titles back the list's
 * ArrayAdapter. A tap reads the model at the same position and opens ProjectDetailWebviewActivity
 * with its title and id.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.model.Article_listActListModel2;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.Article_listActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 网站公告：平台的文章列表，点击打开文章页面.
 */
public class ArticlesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mLsvArticles;
	/**
	 * mListModel and mListTitle hold the same items in the same order, so one position indexes
	 * both.
	 */
	private List<Article_listActListModel2> mListModel = new ArrayList<Article_listActListModel2>();
	private List<String> mListTitle = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate here, which still works because the flags are only read in
		// setContentView.
		requestNoTilteBar(false, true, true);
		setContentView(R.layout.frag_articles);
		setTitle("网站公告");
		mLsvArticles = (ListView) findViewById(R.id.frag_articles_lv_articles);
		// The empty view also shows while the first response is pending.
		mLsvArticles.setEmptyView(findViewById(R.id.frag_articles_txt_empty));
		// The adapter uses mListTitle directly, so clearing and refilling that list and then
		// calling notifyDataSetChanged refreshes the rows.
		mAdapter = new ArrayAdapter<String>(this, R.layout.item_lsv_articles, R.id.item_lsv_articles_tv_title, mListTitle);
		mLsvArticles.setAdapter(mAdapter);
		mLsvArticles.setOnItemClickListener(this);
		requestData();
	}

	private void requestData() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "article_list");
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public void onStartInMainThread(Object result) {
				showLoadingDialog("加载中...");
			}

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, Article_listActModel.class);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				Article_listActModel actModel = (Article_listActModel) result;
				// A failed response keeps whatever was shown before.
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					mListModel.clear();
					mListTitle.clear();
					// A null list counts as empty: both lists stay cleared and the empty view
					// appears.
					if (actModel.getList() != null) {
						mListModel.addAll(actModel.getList());
					}
					for (Article_listActListModel2 item : mListModel) {
						mListTitle.add(item.getTitle());
					}
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header rows, so position indexes mListModel directly.
		Article_listActListModel2 item = mListModel.get(position);
		Intent intent = new Intent(this, ProjectDetailWebviewActivity.class);
		intent.putExtra("extra_title", item.getTitle());
		intent.putExtra("extra_article_id", item.getId());
		startActivity(intent);
	}
}
