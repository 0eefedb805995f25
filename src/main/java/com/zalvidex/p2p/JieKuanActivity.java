/*
 * Loan application form fragment. Once all three fields are non-empty, the button sends name,
 * phone and amount to the "info_borrow_doto" action, together with Id and a fixed source value.
 * The view is inflated once and reused across onCreateView calls. The request callbacks show and
 * hide the host activity's loading dialog.
 */
package com.zalvidex.p2p;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.fragment.BaseFragment;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.sunday.ioc.SDIoc;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class JieKuanActivity extends BaseFragment {
	private EditText xingming;
	private EditText shouji;
	private EditText jine;
	private Button bt_shenqing;
	private String Id;
	private PopupWindow mPopSelectBankCard = null;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only on the first call, so entered text survives recreation of the fragment's
		// view.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_jie_kuan, container,
					false);
		}

		// A view can have only one parent, so it is detached from the previous container before
		// being returned for the new one.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		SDIoc.injectView(this, view);
		// Runs on every onCreateView, rebinding the fields and replacing the button's listener on
		// the same reused view.
		registeClick();
		return view;
	}

	private void registeClick() {
		xingming = (EditText) view.findViewById(R.id.et_name);
		shouji = (EditText) view.findViewById(R.id.et_phone);
		jine = (EditText) view.findViewById(R.id.et_num);
		bt_shenqing = (Button) view.findViewById(R.id.button1);
		bt_shenqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only emptiness is checked; the amount text is sent as entered.
				if (!TextUtils.isEmpty(xingming.getText()) && !TextUtils.isEmpty(jine.getText())
						&& !TextUtils.isEmpty(shouji.getText())) {

					Map<String, Object> mapData = new HashMap<String, Object>();
					mapData.put("act", "info_borrow_doto");
					mapData.put("n_name", xingming.getText());
					mapData.put("mobile", shouji.getText());
					mapData.put("money", jine.getText());
					mapData.put("n_city_id", Id);
					mapData.put("source", "android");
					RequestModel model = new RequestModel(mapData);
					SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
						@Override
						public Object onSuccessInRequestThread(int statusCode,
								Header[] headers, String content) {
							BaseActModel actModel = JSON.parseObject(content,
									BaseActModel.class);
							return actModel;
						}

						@Override
						public void onStartInMainThread(Object result) {
							getBaseActivity().showLoadingDialog("请稍候...");
						}

						@Override
						public void onFinishInMainThread(Object result) {
							getBaseActivity().hideLoadingDialog();
						}

						@Override
						public void onSuccessInMainThread(int statusCode,
								Header[] headers, String content, Object result) {
							BaseActModel actModel = (BaseActModel) result;
							if (!SDInterfaceUtil.isActModelNull(actModel)) {
								actModel.getResponse_code();

							}

						}
					};
					InterfaceServer.getInstance().requestInterface(model,
							handler, true);
				}

			}
		});
	}

}
