/*
 * Runs the daily sign-in screen: two text views show the day count passed in the intent's "num"
 * extra, and the sign-in button starts in the signed state when the "type" extra is "1". Otherwise
 * a click sends a signin_bid request with the locally stored user name and password. A response
 * code of 1 switches the button to the signed state and adds one to both counts. The other two
 * controls open an explanation dialog and the sign-in record screen.
 */
package com.zalvidex.p2p;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.DialogQianDaoWidget;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.UIHelper;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class QianDaoActivity extends BaseActivity {

	public final static String TAG = "QianDaoActivity";
	
	TextView tianshu; //签到天数
	/**
	 * Second display of the same day count, set and incremented in step with tianshu.
	 */
	TextView tianshu1;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qian_dao);
		setupView();
		addListener();
		
		final Button btqiandao = (Button)this.findViewById(R.id.button2); //签到
		Button btqiandaojilu = (Button)this.findViewById(R.id.button); //签到记录
		TextView shuoming =(TextView)this.findViewById(R.id.textView2);
		
		tianshu = (TextView)this.findViewById(R.id.textView3);
		tianshu1 = (TextView)this.findViewById(R.id.textView4);
		tianshu.setText(this.getIntent().getStringExtra("num"));
		tianshu1.setText(this.getIntent().getStringExtra("num"));
		// The intent must carry a "type" extra because equals is called on it directly, so a
		// missing one throws a NullPointerException; any value other than "1" enables signing in.
		if (this.getIntent().getStringExtra("type").equals("1"))
		{
			btqiandao.setText("已签到");
			btqiandao.setBackground(this.getResources().getDrawable(R.drawable.anniubeijinghui));
			// In this branch the button also gets no click listener, so it cannot send a request.
			btqiandao.setClickable(false);
		}
		else
		{
			btqiandao.setText("点击签到");
			btqiandao.setBackground(this.getResources().getDrawable(R.drawable.qiandao_anniu_red));
			btqiandao.setClickable(true);
			btqiandao.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Map<String,Object>mapData = new HashMap<String, Object>();
					mapData.put("act","signin_bid");
					// Credentials are read from the current App user at click time, not when the
					// screen opened.
					mapData.put("email",App.getApplication().getmLocalUser().getUserName());
					 mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
					 
					 RequestModel model = new RequestModel(mapData);
					 SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler()
					 {
						 @Override
						public Object onSuccessInRequestThread(
								int statusCode, Header[] headers, String content) {
							 // Parsing happens on the request thread, and the returned model comes
							 // back as the tag that onSuccessInMainThread casts.
							 BaseActModel actModel = JSON.parseObject(content,BaseActModel.class);
							 return actModel;
						}

						@Override
						public void onStartInMainThread(Object tag) {
							showLoadingDialog("请稍候...");
							
						}

						@Override
						public void onFinishInMainThread(Object tag) {
							hideLoadingDialog();
						}
						@SuppressLint("NewApi")
						@Override
						public void onSuccessInMainThread(int statusCode,
								Header[] headers, String content, Object tag) {
							BaseActModel actModel = (BaseActModel)tag;
							// If the model check fails or the code is not 1, the button stays
							// clickable and the counts stay unchanged, so the user can try again.
							if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
								btqiandao.setText("已签到");
								btqiandao.setBackground(QianDaoActivity.this.getResources().getDrawable(R.drawable.anniubeijinghui));
								btqiandao.setClickable(false);
								// Parses the shown text as an integer and adds one, so "5" becomes
								// "6"; the text must hold a plain integer, since a non-numeric
								// value throws a NumberFormatException.
								tianshu.setText(String.valueOf(Integer.valueOf(tianshu.getText().toString())+1));
								tianshu1.setText(String.valueOf(Integer.valueOf(tianshu1.getText().toString())+1));
							}
						}
					 };
					 
					 InterfaceServer.getInstance().requestInterface(model, handler, true);
				}
				
			});
		}
		
		shuoming.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				final DialogQianDaoWidget mDialogWidget = new DialogQianDaoWidget(QianDaoActivity.this,R.style.MyDialog);
				 mDialogWidget.show();
			}
			
		});
		
		btqiandaojilu.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				UIHelper.showNormal(QianDaoActivity.this, QianDaoJiLuActivity.class, false);
			}
			
		});
		
		
		
	}
	
	
	
	private void setupView()
	{
		setTitle("签到");
	}
	
	private void addListener()
	{
		
	}

}
