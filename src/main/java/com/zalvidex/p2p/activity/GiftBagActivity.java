/*
 * Shows the new-user gift bag screen. onCreate reads the isOld extra, binds the views, registers
 * click handling, then asks the server for the user's reward rows. The response fills redBagInfo
 * and entity, and setData copies them into five rows of views plus five promo texts. Buttons
 * either open the verification screen, which triggers a reload when it reports back, or close this
 * screen with a result code for the caller. Users flagged with isOld 0 get a blocking dialog whose
 * every exit finishes the activity.
 */
package com.zalvidex.p2p.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.RedBagGzActivity;
import com.zalvidex.p2p.ShiMingActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.HuoDeRedBag;
import com.zalvidex.p2p.model.HuoDeRedBagEntity;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.HuoDeRedBagActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.view.MyCustomDialog;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 新手礼包
 */
@SuppressLint("NewApi")
public class GiftBagActivity extends BaseActivity {

	/**
	 * Kept as a field so the confirm handler can check and dismiss the same instance that
	 * dialogHint built and showed.
	 */
	private MyCustomDialog myCustomDialog;
	
	private TextView mTvRedBagGuiZe;

	/**
	 * Rows from the last successful response, read by position in setData: 0 fills the mTvTiYan
	 * pair, 1 the mTvZhuCe pair, and 2 to 4 the pairs that also have an icon and a button. The
	 * server's ordering therefore decides which row shows which reward.
	 */
	private ArrayList<HuoDeRedBag> redBagInfo;
	
	private Button mBtnShiMing, mBtnChongZhi, mBtnTouZi;

	private TextView mTvTiYan, mTvTiYanJin, mTvZhuCe, mTvZhuCeBao, mTvShiMing, mTvShiMingBao, 
	mTvChongZhi, mtvChongZhiBao, mTvTouZi, mtvTouZiBao;
	
	private TextView mTvProMsg1,mTvProMsg2,mTvProMsg3,mTvProMsg4,mTvProMsg5;
	
	private ImageView mIvShiMing, mIvChongZhi, mIvTouZi;

	/**
	 * Parsed response, kept so setData can read its pro_msg1 to pro_msg5 texts alongside
	 * redBagInfo.
	 */
	private HuoDeRedBagEntity entity;

	/**
	 * 为0时提示活动仅限新用户参加
	 */
	private int isOld;
	/**
	 * 返回投资页面resultCode
	 */
	public static final int TO_HOMEPAGE_TOUZI_RESULTCODE = 2017;
	/**
	 * 返回点击首页
	 */
	public static final int TO_HOMEPAGE_RESULTCODE = 2016;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftbag);
		
		// Must run before setupView, which reads isOld to decide whether to show the dialog.
		getData();
		
		setupView();
		
		addListener();
		
		// Runs last, after addListener. setOnClickListener makes a view clickable, so the
		// setClickable(false) that setData applies to claimed rows only lasts because the response
		// arrives after the listeners are set.
		RequestData();
	}

	private void getData() {
		// -1 is the fallback when the caller passed no extra, and setupView treats it as "show
		// nothing".
		isOld = getIntent().getIntExtra("isOld",-1);
	}

	private void setupView() {
		setTitle("新手礼包");
		mTvRedBagGuiZe = (TextView) findViewById(R.id.textView6);
		mBtnShiMing = (Button) findViewById(R.id.btn_shiming);
		mBtnChongZhi = (Button) findViewById(R.id.btn_chongzhi);
		mBtnTouZi = (Button) findViewById(R.id.btn_touzi);
		mTvTiYan = (TextView) findViewById(R.id.tv_tiyan);
		mTvTiYanJin = (TextView) findViewById(R.id.tv_tiyanjin);
		mTvZhuCe = (TextView) findViewById(R.id.tv_zhuce);
		mTvZhuCeBao = (TextView) findViewById(R.id.tv_zhucebao);
		mTvShiMing = (TextView) findViewById(R.id.tv_shiming);
		mTvShiMingBao = (TextView) findViewById(R.id.tv_shimingbao);
		mTvChongZhi = (TextView) findViewById(R.id.tv_chongzhi);
		mtvChongZhiBao = (TextView) findViewById(R.id.tv_chongzhibao);
		mTvTouZi = (TextView) findViewById(R.id.tv_touzi);
		mtvTouZiBao = (TextView) findViewById(R.id.tv_touzibao);
		mTvProMsg1 = (TextView) findViewById(R.id.textView2);
		mTvProMsg2 = (TextView) findViewById(R.id.textView3);
		mTvProMsg3 = (TextView) findViewById(R.id.textView4);
		mTvProMsg4 = (TextView) findViewById(R.id.textView5);
		mTvProMsg5 = (TextView) findViewById(R.id.textView7);
		mIvShiMing = (ImageView) findViewById(R.id.iv_shiming);
		mIvChongZhi = (ImageView) findViewById(R.id.iv_chonghi);
		mIvTouZi = (ImageView) findViewById(R.id.iv_touzi);
		// Only an explicit 0 shows the dialog; for example, isOld 1 or a missing extra (-1) both
		// skip it.
		if (-1 != isOld) {
			if (isOld == 0) {
				dialogHint();
			}	
		}
	}

	/**
	 * Builds and shows a fixed-size modal hint. The views are looked up after show(), and both
	 * ways of leaving it close this activity.
	 */
	private void dialogHint() {

		//参数依次表示：第一个参数是上下文，第二个参数表示Dialog的宽度，第三个参数表示Dialog的高度，第四个参数表示Dialog的布局，第五个参数表示Dialog的显示样式
		myCustomDialog = new MyCustomDialog(this ,800,380,R.layout.my_dialog_fragment,R.style.MyDialog);
		myCustomDialog.show();

		//自定义的Dialog，子View的id不能随便改。
		TextView tvConfirm = (TextView) myCustomDialog.findViewById(R.id.tv_my_dialog_fragment_confirm);
		TextView tvTitle = (TextView) myCustomDialog.findViewById(R.id.tv_my_dialog_fragment_title);
		TextView tvContent = (TextView) myCustomDialog.findViewById(R.id.tv_my_dialog_fragment_content);

		// Blocking outside touches leaves the back key (cancel) and the confirm text as the only
		// exits, and both call finish().
		myCustomDialog.setCanceledOnTouchOutside(false);
		myCustomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {  
			@Override  
			public void onCancel(DialogInterface dialog) {  
				dialog.dismiss();  
				finish();
			}  
		});

		tvTitle.setText("提示");
		tvContent.setText("本次活动仅限2016年1月8日后（含当日）注册的新用户参加");
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(myCustomDialog.isShowing()){
					myCustomDialog.dismiss();
				}//关闭dialog

				finish();
			}
		});
	}

	private void addListener() {
	
		// Passes this activity as the listener, so all four clicks land in the onClick override
		// below.
		mTvRedBagGuiZe.setOnClickListener(this);
		mBtnShiMing.setOnClickListener(this);
		mBtnChongZhi.setOnClickListener(this);
		mBtnTouZi.setOnClickListener(this);
	}

	/**
	 * Posts act user_collect with the locally stored user name and password. A loading dialog
	 * covers the call from start to finish, and a successful reply is parsed and handed to
	 * setData. It is called from onCreate and again after verification returns code 2020.
	 */
	private void RequestData() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "user_collect");
		mapData.put("email", App.getApplication().getmLocalUser()
				.getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser()
				.getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				HuoDeRedBagActModel actModel = JSON.parseObject(content,
						HuoDeRedBagActModel.class);
				return actModel;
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
			public void onSuccessInMainThread(int statusCode, Header[] headers,
					String content, Object result) {
				// The main-thread callback parses the raw content into HuoDeRedBagEntity. Its item
				// list becomes redBagInfo and the whole object stays in entity for the promo
				// texts.
				entity = JSON.parseObject(content, HuoDeRedBagEntity.class);
				redBagInfo = entity.item;
				//数据成功返回，填充视图
				setData();
			}

		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	protected void setData() {
		// A null or empty list leaves every view as laid out, including the promo texts, which are
		// only set inside this branch.
		if (redBagInfo != null && !redBagInfo.isEmpty()) {
			mTvTiYan.setText(redBagInfo.get(0).money + "元");
			mTvTiYanJin.setText(redBagInfo.get(0).msg);
			mTvZhuCe.setText(redBagInfo.get(1).money + "元");
			mTvZhuCeBao.setText(redBagInfo.get(1).msg);
			mTvShiMing.setText(redBagInfo.get(2).money + "元");
			mTvShiMingBao.setText(redBagInfo.get(2).msg);
			// is_eff 0 shows the unclaimed style, with the 立即领取 label and red text, and keeps the
			// button clickable. Any other value shows the claimed style and turns clicks off. The
			// same rule repeats for rows 3 and 4.
			if (redBagInfo.get(2).is_eff == 0) {
				mIvShiMing.setBackground(getResources().getDrawable(R.drawable.gifbag_little_no));
				mBtnShiMing.setText("立即领取");
				mBtnShiMing.setTextColor(getResources().getColor(R.color.giftbag_red));
				mBtnShiMing.setBackground(getResources().getDrawable(R.drawable.btn_little_no));
				mBtnShiMing.setClickable(true);
			} else {
				mIvShiMing.setBackground(getResources().getDrawable(R.drawable.gifbag_little_yes));
				mBtnShiMing.setText("已领取");
				mBtnShiMing.setTextColor(getResources().getColor(R.color.white));
				mBtnShiMing.setBackground(getResources().getDrawable(R.drawable.btn_little_yes));
				mBtnShiMing.setClickable(false);
			}
			mTvChongZhi.setText(redBagInfo.get(3).money + "元");
			mtvChongZhiBao.setText(redBagInfo.get(3).msg);
			if (redBagInfo.get(3).is_eff == 0) {
				mIvChongZhi.setBackgroundResource(R.drawable.gifbag_little_no);
				mBtnChongZhi.setText("立即领取");
				mBtnChongZhi.setTextColor(getResources().getColor(R.color.giftbag_red));
				mBtnChongZhi.setBackground(getResources().getDrawable(R.drawable.btn_little_no));
				mBtnChongZhi.setClickable(true);
			} else {
				mIvChongZhi.setBackgroundResource(R.drawable.gifbag_little_yes);
				mBtnChongZhi.setText("已领取");
				mBtnChongZhi.setTextColor(getResources().getColor(R.color.white));
				mBtnChongZhi.setBackground(getResources().getDrawable(R.drawable.btn_little_yes));
				mBtnChongZhi.setClickable(false);
			}
			mTvTouZi.setText(redBagInfo.get(4).money + "元");
			mtvTouZiBao.setText(redBagInfo.get(4).msg);
			if (redBagInfo.get(4).is_eff == 0) {
				mIvTouZi.setBackgroundResource(R.drawable.gifbag_little_no);
				mBtnTouZi.setText("立即领取");
				mBtnTouZi.setTextColor(getResources().getColor(R.color.giftbag_red));
				mBtnTouZi.setBackground(getResources().getDrawable(R.drawable.btn_little_no));
				mBtnTouZi.setClickable(true);
			} else {
				mIvTouZi.setBackgroundResource(R.drawable.gifbag_little_yes);
				mBtnTouZi.setText("已领取");
				mBtnTouZi.setTextColor(getResources().getColor(R.color.white));
				mBtnTouZi.setBackground(getResources().getDrawable(R.drawable.btn_little_yes));
				mBtnTouZi.setClickable(false);
			}
			
			// The promo texts come from the top-level entity fields, not from the item list.
			mTvProMsg1.setText(entity.pro_msg1);
			mTvProMsg2.setText(entity.pro_msg2);
			mTvProMsg3.setText(entity.pro_msg3);
			mTvProMsg4.setText(entity.pro_msg4);
			mTvProMsg5.setText(entity.pro_msg5);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.textView6:  //红包规则
			Intent intent = new Intent(this, RedBagGzActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_shiming:  //实名认证
			Intent intentShiMing = new Intent(this,ShiMingActivity.class);
			// Request code 2019 is the one onActivityResult checks before reloading.
			intentShiMing.putExtra("isHuoDe_RedBag", true);
			intentShiMing.putExtra("yincang", "1");
			startActivityForResult(intentShiMing, 2019);
			break;
		case R.id.btn_chongzhi:    //充值
			// The recharge and invest buttons do not navigate themselves. They hand 2016 or 2017
			// to the caller through setResult and close this screen.
			setResult(TO_HOMEPAGE_RESULTCODE);
			finish();
			break;
		case R.id.btn_touzi:     //投资
			setResult(TO_HOMEPAGE_TOUZI_RESULTCODE);
			finish();
			break;
			

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 实名认证返回后重新加载红包数据
		if (2019 == requestCode && 2020 == resultCode) {
			RequestData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
