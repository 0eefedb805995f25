/*
 * Replaces the parent's article loading with a message request. The id goes to the uc_msg_show
 * action along with the stored user name and password. On a code-1 reply, the JSON title becomes
 * the screen title and its content HTML is rendered in the inherited WebView. The body is read
 * twice: the request thread maps it to BaseActModel to check the code, and the main thread parses
 * the raw text again to pull the title and content fields.
 */
package com.zalvidex.p2p;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站内消息页面：extra_article_id 为消息 id，向服务器取当前用户的这条消息，显示它的标题和内容.
 */
public class ProjectDetailWebviewActivity2 extends ProjectDetailWebviewActivity {

	@Override
	protected void showArticle(String id) {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_msg_show");
		mapData.put("id", id);
		mapData.put("email", App.getApplication().getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public void onStartInMainThread(Object result) {
				// Pairs with hideLoadingDialog in onFinishInMainThread.
				showLoadingDialog("请稍候...");
			}

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, BaseActModel.class);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				BaseActModel actModel = (BaseActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					try {
						// The raw content is parsed again because BaseActModel only carries the
						// response fields, not title or content.
						JSONObject jsonObject = new JSONObject(content);
						setTitle(jsonObject.optString("title"));
						// Using the API address as base URL makes relative links and images in the
						// HTML resolve against that server; optString yields an empty string for a
						// missing field instead of failing.
						mWeb.loadDataWithBaseURL(InterfaceServer.getApiUrl(), jsonObject.optString("content"),
								"text/html", "utf-8", null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
}
