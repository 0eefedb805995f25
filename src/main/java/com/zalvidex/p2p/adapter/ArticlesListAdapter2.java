/*
 * Lists articles and messages, drawing read ones (is_state not 0) in grey and unread ones in dark
 * grey. Tapping a row sends a "uc_msg_show" request with the item id and the local user's stored
 * name and password. A loading dialog is shown between the start and finish callbacks. When the
 * response parses to a model that SDInterfaceUtil.isActModelNull accepts, the item is marked read,
 * its text is greyed and the detail web view opens with the article id.
 */
package com.zalvidex.p2p.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.ProjectDetailWebviewActivity2;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.Article_listActListModel2;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.ViewHolder;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ArticlesListAdapter2 extends SDBaseAdapter<Article_listActListModel2> {

	public ArticlesListAdapter2(List<Article_listActListModel2> listModel, Activity activity) {
		super(listModel, activity);
	}

	public View getItemView(int position, View convertView, ViewGroup parent, final Article_listActListModel2 model) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_lsv_articles2, null);
		}
		final TextView tvTitle = ViewHolder.get(convertView, R.id.item_lsv_articles_tv_title);
		final TextView tvTime = ViewHolder.get(convertView, R.id.time);
		RelativeLayout rlItem = ViewHolder.get(convertView, R.id.rr);
		if (model != null) {
			// A missing title or time falls back to the not_found string.
			SDViewBinder.setTextView(tvTitle, model.getTitle(), App.getStringById(R.string.not_found));
			SDViewBinder.setTextView(tvTime, model.getCreate_time(), App.getStringById(R.string.not_found));
			// 0 marks an unread item (#333333); any other value is drawn as read (#999999).
			if (model.getIs_state() == 0) {
				tvTitle.setTextColor(Color.parseColor("#333333"));
				tvTime.setTextColor(Color.parseColor("#333333"));
			} else {
				tvTitle.setTextColor(Color.parseColor("#999999"));
				tvTime.setTextColor(Color.parseColor("#999999"));
			}
			// A fresh listener is set on each bind so it captures this row's model and text views.
			rlItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Map<String, Object> mapData = new HashMap<String, Object>();
					mapData.put("act", "uc_msg_show");

					mapData.put("id", model.getId());
					// A logged-in local user must exist, since its name and password are read
					// here.
					mapData.put("email", App.getApplication().getmLocalUser().getUserName());
					mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());

					RequestModel requestModel = new RequestModel(mapData);

					SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

						@Override
						public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {

							// Parsed on the request thread; the main-thread callbacks receive the
							// result object.
							BaseActModel actModel = JSON.parseObject(content, BaseActModel.class);

							return actModel;
						}

						@Override
						public void onStartInMainThread(Object result) {
							((BaseActivity) mActivity).showLoadingDialog("请稍候...");
						}

						@Override
						public void onFinishInMainThread(Object result) {
							((BaseActivity) mActivity).hideLoadingDialog();
						}

						@Override
						public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
							BaseActModel actModel = (BaseActModel) result;
							if (!SDInterfaceUtil.isActModelNull(actModel)) {
								// Updating the model keeps the grey colour when the row is bound
								// again.
								model.setIs_state(1);
								Intent intent = new Intent(mActivity, ProjectDetailWebviewActivity2.class);
								intent.putExtra("extra_article_id", model.getId());
								mActivity.startActivity(intent);
								// The captured views are greyed at once without rebinding the
								// list.
								tvTitle.setTextColor(Color.parseColor("#999999"));
								tvTime.setTextColor(Color.parseColor("#999999"));
							}
						}

					};
					InterfaceServer.getInstance().requestInterface(requestModel, handler, true);
				}

			});

		}
		// Every bound row gets a white background.
		convertView.setBackgroundColor(Color.WHITE);
		return convertView;
	}
}
