/*
 * Lists the red-packet tasks from the "user_pro" response and turns a tap on an unfinished row
 * into that task's action. RequestData posts the user's credentials; on success the raw response
 * is parsed as HuoDeRedBagEntity, and its item list feeds both the adapter and onItemClick. Taps
 * dispatch on each item's mark text and act only when is_effect is 0; otherwise they show a "done"
 * toast. Some actions open other screens, while recharge and invest rows finish this screen with
 * TO_PERSONAL_CENTER_RESULTCODE. A real-name result of 2020 makes onActivityResult call
 * RequestData again to refresh the list.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.adapter.HuoDeRedBagAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.HuoDeRedBag;
import com.zalvidex.p2p.model.HuoDeRedBagEntity;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.HuoDeRedBagActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.view.MyCustomDialog;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class HuoDeBagActivity2 extends BaseActivity implements AdapterView.OnItemClickListener{
	public static final String TAG = "HuoDeBagActivity2";
	
	/**
	 * Request code for the ShiMingActivity launch, matched again in onActivityResult.
	 */
	public static final int HUODE_REDBAG_REQUESTCODE = 2019;
	/**
	 * Result code handed back to the caller when the recharge or invest row is tapped.
	 */
	public static final int TO_PERSONAL_CENTER_RESULTCODE = 2024;
	
	private ListView mListView;
	
	private MyCustomDialog myCustomDialog;
	
	private HuoDeRedBagAdapter mAdapter; 
	
	/**
	 * Backs the adapter and is indexed by row position in onItemClick; it stays null until a
	 * response with an item list arrives.
	 */
	private ArrayList<HuoDeRedBag> redBagInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huo_de_bag2);

		setupView();
		addlistener();
		RequestData();
	}

	private void setupView() {
		setTitle("获得红包");
		mListView = (ListView) findViewById(R.id.lv_huode_bag);
	}

	private void addlistener() {
		mListView.setOnItemClickListener(this);
	}

	private void RequestData() {
		
		Map<String, Object> mapData = new HashMap<String, Object>();
		
		mapData.put("act", "user_pro");
		mapData.put("email", App.getApplication().getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());

		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			/**
			 * 数据请求成功时 在请求线程中执行
			 * 
			 */
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				
				HuoDeRedBagActModel actModel = JSON.parseObject(content, HuoDeRedBagActModel.class);
				
				return actModel;
			}

			/**
			 * 加载数据前在主线程中执行
			 * 
			 */
			@Override
			public void onStartInMainThread(Object result) {
				showLoadingDialog("请稍候...");
			}

			/**
			 * 加载完数据后在主线程中执行
			 * 
			 */
			@Override
			public void onFinishInMainThread(Object result) {
				hideLoadingDialog();
			}

			/**
			 * 请求接口成功后在主线程中执行
			 * 
			 */
			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				
				// The list comes from parsing the raw content again as HuoDeRedBagEntity, not from
				// the result object built on the request thread.
				HuoDeRedBagEntity entity = JSON.parseObject(content, HuoDeRedBagEntity.class);
				
				redBagInfo = entity.item;
				
				// A missing item list leaves the ListView without an adapter, so no rows appear
				// and onItemClick cannot fire.
				if (redBagInfo != null) {
					mAdapter = new HuoDeRedBagAdapter(HuoDeBagActivity2.this, redBagInfo);
					mListView.setAdapter(mAdapter);
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Position maps straight onto redBagInfo because the adapter was built from this same
		// list.
		HuoDeRedBag huoDeRedBag = redBagInfo.get(position);
		
		if ("注册".equals(huoDeRedBag.mark)) {
			
		}else if ("实名".equals(huoDeRedBag.mark)) {
			// Only is_effect 0 starts the action; any other value shows the completed toast.
			if (huoDeRedBag.is_effect == 0) {
				
				Intent intent = new Intent(HuoDeBagActivity2.this, ShiMingActivity.class);
				intent.putExtra("isHuoDe_RedBag", true);
				intent.putExtra("yincang", "1");
				// Launched for a result so that returning with code 2020 reloads the task list.
				startActivityForResult(intent, HUODE_REDBAG_REQUESTCODE);
			}else {
				SDToast.showToast("已完成");
			}
		}else if ("充值".equals(huoDeRedBag.mark)) {
			
			if (huoDeRedBag.is_effect == 0) {
				// Finishes with no data Intent; the invest row below sends the same code but with
				// an Intent, which is the only difference the caller receives.
				setResult(TO_PERSONAL_CENTER_RESULTCODE);
				finish();
			}else {
				SDToast.showToast("已完成");
			}
		}else if ("投资".equals(huoDeRedBag.mark)) {
			
			if (huoDeRedBag.is_effect == 0) {
				Intent intent = new Intent();
				intent.putExtra("hah", "hah");
				
				setResult(TO_PERSONAL_CENTER_RESULTCODE, intent);
				finish();
			}else {
				SDToast.showToast("已完成");
			}
		}else if ("微信".equals(huoDeRedBag.mark)) {
			
			if (huoDeRedBag.is_effect == 0) {
				guanZhuWeiXin();
			}else {
				SDToast.showToast("已完成");
			}
		}else if ("微博".equals(huoDeRedBag.mark)) {
			
			if (huoDeRedBag.is_effect == 0) {
				Uri uri = Uri.parse("http://www.weibo.com/sampleaccount");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}else {
				SDToast.showToast("已完成");
			}
		}else if ("推荐注册".equals(huoDeRedBag.mark)) {
			
			if (huoDeRedBag.is_effect == 0) {
				Intent intent = new Intent(HuoDeBagActivity2.this, ShareActivity.class);
				// Share text comes from the "ShowContent" preference, or null when it is unset;
				// the invest-referral row below does the same.
				intent.putExtra("content", PreferenceUtil.getString("ShowContent", null));
				startActivity(intent);
				
			}else {
				SDToast.showToast("已完成");
			}
		}else if ("推荐投资".equals(huoDeRedBag.mark)) {
			
			if (huoDeRedBag.is_effect == 0) {
				Intent intent = new Intent(HuoDeBagActivity2.this, ShareActivity.class);
				intent.putExtra("content", PreferenceUtil.getString("ShowContent", null));
				startActivity(intent);
				
			}else {
				SDToast.showToast("已完成");
			}
		}
	}
	
	/**
	 * 跳转微信的弹框，并加以监听。如果手机未安装微信，则提示
	 */
	private void guanZhuWeiXin() {
		myCustomDialog = new MyCustomDialog(HuoDeBagActivity2.this, 800, 300, R.layout.my_dialog_fragment, R.style.MyDialog);
		myCustomDialog.show();
		
		// The confirm button is looked up inside the dialog's own layout after show().
		TextView tvConfirm = (TextView) myCustomDialog.findViewById(R.id.tv_my_dialog_fragment_confirm);
		
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (myCustomDialog.isShowing()) {
					myCustomDialog.dismiss();
				}
				
				// getLaunchIntentForPackage returns null when that package is not installed, which
				// leads to the install prompt toast.
				Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
				if (intent != null) {
					startActivity(intent);
				}else {
					SDToast.showToast("请先安装微信");
				}
			}
		});
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Both conditions must match: a 2020 result from the real-name screen reloads the
		// statuses, and any other result leaves the list as it is.
		if (HUODE_REDBAG_REQUESTCODE == requestCode && 2020 == resultCode) {
			RequestData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
