/*
 * Collects a name, phone and address for a goods item and submits them, with the stored login, to
 * the score_dobid action, with add_addr and number both "1". The back button just finishes. After
 * a response that passes the null check, the screen moves on to ShopPhone.
 */
package com.zalvidex.p2p;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.UIHelper;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class NewAddressActivity extends BaseActivity {
	private Button bt_fanhui,bt_tijiao;
	private EditText ed_name,ed_address,ed_phonenumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_address);
		init();
	}
	private void init(){
		// The ids do not follow field order: editText2 is the phone field and editText3 the
		// address.
		bt_fanhui =(Button)findViewById(R.id.button1);
		bt_tijiao =(Button) findViewById(R.id.button2);
		ed_name=(EditText)findViewById(R.id.editText1);
		ed_address =(EditText)findViewById(R.id.editText3);
		ed_phonenumber =(EditText)findViewById(R.id.editText2);
		bt_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		bt_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// goods_id comes from the "goodsid" intent extra and is null if the caller did not
				// supply it. The EditText values go in as their Editable contents, not converted
				// to String here.
				Map<String, Object> mapData = new HashMap<String, Object>();
				mapData.put("act", "score_dobid");
				mapData.put("add_addr", "1");
				mapData.put("goods_id",getIntent().getStringExtra("goodsid"));
				mapData.put("number", "1");
				mapData.put("user_name", ed_name.getText());
				mapData.put("user_phone", ed_phonenumber.getText());
				mapData.put("user_address", ed_address.getText());
				mapData.put("email", App.getApplication().getmLocalUser().getUserName());
				mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
				RequestModel model = new RequestModel(mapData);
				SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
					@Override
					public Object onSuccessInRequestThread(int statusCode,
							Header[] headers, String content) {
						// The response is parsed on the request thread, and the main-thread
						// callback receives this object as result.
						BaseActModel actModel = JSON.parseObject(content,
								BaseActModel.class);
						return actModel;
					}

					@Override
					public void onStartInMainThread(Object result) {
						// The loading dialog appears at the start, and onFinishInMainThread hides
						// it again.
						showLoadingDialog("请稍候...");
					}

					@Override
					public void onFinishInMainThread(Object result) {
						hideLoadingDialog();
					}

					@Override
					public void onSuccessInMainThread(int statusCode,
							Header[] headers, String content, Object result) {
						BaseActModel actModel = (BaseActModel) result;
						// The activity navigates only when isActModelNull does not flag the model;
						// otherwise it stays on the form with the input intact.
						if (!SDInterfaceUtil.isActModelNull(actModel)) {
							UIHelper.showNormal(NewAddressActivity.this, ShopPhone.class, true);
						}
					}
				};
				InterfaceServer.getInstance().requestInterface(model, handler,
						true);
			}
		});
		
	}
	
}
