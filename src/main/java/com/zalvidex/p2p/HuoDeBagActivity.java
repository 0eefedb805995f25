/*
 * Shows the status of five red-packet tasks and offers an action for each unfinished one. onCreate
 * binds two rows of labels, then requestData posts the "user_pro" request with the logged-in
 * user's name and password. The response is parsed into HuoDeRedBagActModel on the request thread,
 * and that object comes back as result on the main thread. There each is_effect flag turns its
 * status label into a grey "done" or blue "not done" label. Click listeners go on the action
 * labels only for unfinished tasks, so nothing is clickable until the response arrives.
 */
package com.zalvidex.p2p;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.HuoDeRedBagActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.UIHelper;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class HuoDeBagActivity extends BaseActivity {

	/**
	 * Status labels for the five tasks, in the same order as is_effect_1 to is_effect_5.
	 */
	private TextView zhuce;
	private TextView weixin;
	private TextView weibo;
	private TextView haoyou;
	private TextView touzi;

	/**
	 * Action labels, one per task; each gets a listener only when its task is unfinished.
	 */
	private TextView quzhuce;
	private TextView quguanzhuweixin;
	private TextView quguanzhuweibo;
	private TextView qutuijianhaoyou;
	private TextView qututouzi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huo_de_bag);

		setupView();
		addlistener();
		requestData();
	}

	private void setupView() {
		setTitle("获得红包");

		zhuce = (TextView) findViewById(R.id.textView5);
		weixin = (TextView) findViewById(R.id.textView12);
		weibo = (TextView) findViewById(R.id.textView13);
		haoyou = (TextView) findViewById(R.id.textView17);
		touzi = (TextView) findViewById(R.id.textView21);

		quzhuce = (TextView) findViewById(R.id.textView2);
		quguanzhuweixin = (TextView) findViewById(R.id.textView6);
		quguanzhuweibo = (TextView) findViewById(R.id.textView9);
		qutuijianhaoyou = (TextView) findViewById(R.id.textView14);
		qututouzi = (TextView) findViewById(R.id.textView18);
	}

	/**
	 * Nothing is attached here; every listener is set in onSuccessInMainThread because it depends
	 * on the task's status.
	 */
	private void addlistener() {

	}

	private void requestData() {
		
		Map<String, Object> mapData = new HashMap<String, Object>();
		
		// "act" picks the server interface, and the credentials come from the App-held local user,
		// so a user must already be logged in.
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
				
				// JSON is parsed here, off the main thread, and the returned object reaches
				// onSuccessInMainThread as its result argument.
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
				HuoDeRedBagActModel actModel = (HuoDeRedBagActModel) result;
				
				// When the utility reports the model as null, all labels keep their layout text
				// and no listeners are added.
				if (!SDInterfaceUtil.isActModelNull(actModel)) {
					
					// Only the exact string "1" counts as done; "0" or any other value falls to
					// the unfinished branch, and the flag must not be null since equals is called
					// on it.
					if(actModel.getIs_effect_1().equals("1")){
						zhuce.setText("已完成");
						zhuce.setTextColor(Color.parseColor("#999999"));
					}else{
						zhuce.setText("未完成");
						zhuce.setTextColor(Color.parseColor("#23a7f1"));
						
						// Because the listener is added only in this branch, the action label of a
						// completed task does nothing when tapped.
						quzhuce.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								UIHelper.showNormal(HuoDeBagActivity.this, RegisteActivity.class, false);
							}
						});
					}
					
					if(actModel.getIs_effect_2().equals("1")){
						weixin.setText("已完成");
						weixin.setTextColor(Color.parseColor("#999999"));
					}else{
						weixin.setText("未完成");
						weixin.setTextColor(Color.parseColor("#23a7f1"));
						
						quguanzhuweixin.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								AlertDialog.Builder builder = new AlertDialog.Builder(HuoDeBagActivity.this);
								builder.setTitle("                 关注方法");
								builder.setMessage("打开微信>添加好友>搜索sampleaccount");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								});
								Dialog dialog = builder.create();
								// Sets the dialog's window to a plain application window type
								// before showing it.
								dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
								dialog.show();
							}
						});
					}
					
					if(actModel.getIs_effect_3().equals("1")){
						weibo.setText("已完成");
						weibo.setTextColor(Color.parseColor("#999999"));
					}else{
						weibo.setText("未完成");
						weibo.setTextColor(Color.parseColor("#23a7f1"));
						
						quguanzhuweibo.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								// ACTION_VIEW with an http URI hands the page to whichever
								// installed app handles web links.
								Uri uri = Uri.parse("http://www.weibo.com/sampleaccount");
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
							}
						});
					}
					
					if(actModel.getIs_effect_4().equals("1")){
						haoyou.setText("已完成");
						haoyou.setTextColor(Color.parseColor("#999999"));
					}else{
						haoyou.setText("未完成");
						haoyou.setTextColor(Color.parseColor("#23a7f1"));
						
						qutuijianhaoyou.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								UIHelper.showNormal(HuoDeBagActivity.this, ShareActivity.class, false);
							}
						});
					}
					
					// The fifth task only updates its status label; qututouzi never gets a
					// listener.
					if(actModel.getIs_effect_5().equals("1")){
						touzi.setText("已完成");
						touzi.setTextColor(Color.parseColor("#999999"));
					}else{
						touzi.setText("未完成");
						touzi.setTextColor(Color.parseColor("#23a7f1"));
					}
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

}
