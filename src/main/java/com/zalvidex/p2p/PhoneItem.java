/*
 * Shows a redeemable item using only intent extras and handles the redeem button. If the item's
 * "is_delivery" extra is "1", the user is sent to pick an existing address or to enter a new one,
 * depending on whether the "address" extra holds a non-empty JSON array. Any other item is
 * redeemed directly with a "score_dobid" request, and the screen closes when the response code is
 * 1.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 商品详情：兑换需要收货的商品时选择已有地址（OldAddressActivity）或填写新地址（NewAddressActivity），
 * 不需要收货的直接兑换
 */
public class PhoneItem extends BaseActivity {

	private Button bt_duihuan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_item);
		setupView();
	}

	private void setupView() {
		setTitle("商品详情");
		Intent in = getIntent();
		// No request is made to display the item; every field comes from the extras the caller
		// set.
		SDViewBinder.setImageView((ImageView) findViewById(R.id.imageview), in.getStringExtra("img"));
		((TextView) findViewById(R.id.name)).setText(in.getStringExtra("name"));
		((TextView) findViewById(R.id.jifen)).setText(in.getStringExtra("score"));
		((TextView) findViewById(R.id.shuliang)).setText("剩余数量:" + in.getStringExtra("max_bought_format"));
		((TextView) findViewById(R.id.textView1)).setText("有效期至:" + in.getStringExtra("expdate"));
		((TextView) findViewById(R.id.textView3)).setText(in.getStringExtra("description"));
		// Only the user's own score line is skipped when its extra is missing; the other fields
		// are set from their extras as they are.
		if (in.getStringExtra("MYjifen") != null) {
			((TextView) findViewById(R.id.textView2)).setText("我的积分:" + in.getStringExtra("MYjifen"));
		}
		bt_duihuan = (Button) findViewById(R.id.button2);
		bt_duihuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only button2 is handled here; other clicks stop after the base class has seen them.
		if (v.getId() != R.id.button2) {
			return;
		}
		String goodsid = getIntent().getStringExtra("goodsid");
		// Any value other than "1", including a missing extra, takes the direct-redeem path.
		if (!"1".equals(getIntent().getStringExtra("is_delivery"))) {
			requestDuihuan(goodsid);
			return;
		}
		String address = getIntent().getStringExtra("address");
		Intent intent;
		// The existing-address screen gets the raw address text; both branches then add the goods
		// id.
		if (hasAddress(address)) {
			intent = new Intent(this, OldAddressActivity.class);
			intent.putExtra("address", address);
		} else {
			intent = new Intent(this, NewAddressActivity.class);
		}
		intent.putExtra("goodsid", goodsid);
		startActivity(intent);
	}

	private boolean hasAddress(String address) {
		try {
			// For example, "[]" has length 0 and gives false. Null, or text that isn't a JSON
			// array, ends in the catch and also counts as having no address.
			return new JSONArray(address).length() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** 不需要收货的商品直接兑换 */
	private void requestDuihuan(String goodsid) {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "score_dobid");
		// A direct redeem always asks for one item with "add_addr" set to "0".
		mapData.put("add_addr", "0");
		mapData.put("goods_id", goodsid);
		mapData.put("number", "1");
		mapData.put("email", App.getApplication().getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, BaseActModel.class);
			}

			@Override
			public void onStartInMainThread(Object result) {
				showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				BaseActModel actModel = (BaseActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					// On success the server's message is shown and the screen closes. Other codes
					// leave the screen open, and nothing here shows a message for them.
					SDToast.showToast(actModel.getShow_err());
					finish();
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}
}
