/*
 * Lists the logged-in user's messages. Each time the page resumes, it sends a uc_msg request with
 * the stored credentials, and a successful response reloads the list shared with
 * ArticlesListAdapter2.
 */
package com.zalvidex.p2p;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.adapter.ArticlesListAdapter2;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.Article_listActListModel2;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.Article_listActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDViewUtil;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的消息：当前用户的站内消息，未读在前；点击标为已读并打开消息页面（见 ArticlesListAdapter2）.
 */
public class ArticlesActivity2 extends BaseActivity {

	private ListView mLsvArticles;
	private List<Article_listActListModel2> mListModel = new ArrayList<Article_listActListModel2>();
	private ArticlesListAdapter2 mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestNoTilteBar(false, true, true);
		setContentView(R.layout.frag_articles2);
		setTitle("我的消息");
		mLsvArticles = (ListView) findViewById(R.id.frag_articles_lv_articles);
		mLsvArticles.setEmptyView(findViewById(R.id.frag_articles_txt_empty));
		// The adapter is given mListModel itself, and updates refill that same list.
		mAdapter = new ArticlesListAdapter2(mListModel, this);
		mLsvArticles.setAdapter(mAdapter);
	}

	/** 每次回到这里都重新读取，看过的消息显示为已读 */
	@Override
	protected void onResume() {
		super.onResume();
		requestData();
	}

	private void requestData() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_msg");
		// Assumes a logged-in user; getmLocalUser is used without a null check.
		mapData.put("email", App.getApplication().getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, Article_listActModel.class);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				Article_listActModel actModel = (Article_listActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					// Passes false where AutoBidActivity passes its isLoadMore flag, so each
					// response reloads the whole list instead of adding to it.
					SDViewUtil.updateAdapterByList(mListModel, actModel.getList(), mAdapter, false);
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
}
