/*
 * Runs a lottery screen. Tapping start plays a frame animation. A background timer stops it after
 * four seconds and shows a static image. A second timer then waits two seconds, hides the first
 * panel and reveals the second. The recharge button opens a full-screen popup that shares to
 * WeChat Moments through the Umeng SDK. A share that reports code 200 sends an "api_dist" request
 * with the mobile number and the stored user's name and password, and a non-null reply opens
 * ChouTiyanjinActivity. The two Handlers and two Thread fields are shared state: handler starts
 * thread1, and each handler interrupts its own thread.
 */
package com.zalvidex.p2p.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.ChouTiyanjinActivity;
import com.zalvidex.p2p.MyMainActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 立即抽奖页面
 */
public class ChouJiangActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button btn_start;
	private Button btn_chongzhi;
	private View mpicView;
	private PopupWindow mPopupWindow;
	private AnimationDrawable anim; // 帧动画
	private ImageView img_show;
	private HelpBorrowItemModel helpBorrowItemModelTiYan;
	public static final int REQUEST_TIYANBIAO = 1234;
	private RelativeLayout rlback, rlRoot,rr1;
	private RelativeLayout rr2;
	private TextView tvn;
	Handler handler;
	Handler handler1;
	/** 定义一个"友盟分享"的各种功能 */
	UMSocialService mController;

	/** 分享时要显示的文字内容 */
	String shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choujiang);
		setupView();
		// The cast needs img_show's background to be an AnimationDrawable, and it must come after
		// setupView, which assigns img_show.
		anim = (AnimationDrawable) img_show.getBackground();
		addListener();
		requestData();
	}

	private void setupView() {
		// 声明友盟对象
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_chongzhi = (Button) findViewById(R.id.btn_chongzhi);
		img_show = (ImageView) findViewById(R.id.img_show);
		tvn = (TextView) findViewById(R.id.tvn);
		// The "mobile" extra is shown here and is read again for the popup text and the
		// distribution request.
		tvn.setText(getIntent().getStringExtra("mobile"));
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		rlRoot = (RelativeLayout) findViewById(R.id.ll_personal_setting_maxx);
		rlback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), MyMainActivity.class);
				startActivity(in);
				finish();
			}
		});
		// Both buttons go to onClick below, which tells them apart by view id.
		btn_start.setOnClickListener(this);
		btn_chongzhi.setOnClickListener(this);
		rr1 = (RelativeLayout) findViewById(R.id.rr1);
		rr2 = (RelativeLayout) findViewById(R.id.rr2);
		// Both Handlers are created in onCreate, so handleMessage runs on the main thread, where
		// touching views is allowed. The chain is MyThread, then handler, then thread1, then
		// handler1.
		handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                anim.stop();
                img_show.setBackgroundResource(R.drawable.chou);
                thread1.start();
                // By the time this message arrives, thread has already finished sleeping and
                // posted it.
                thread.interrupt();
            }
        };
        handler1 = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                rr1.setVisibility(View.GONE);
                rr2.setVisibility(View.VISIBLE);
                thread1.interrupt();
            }
        };
	}
	/**
	 * Both threads are built when the activity object is created but do not run until the start
	 * button and then handler start them.
	 */
	Thread thread1=new Thread(new MyThread1());
	Thread thread = new Thread(new MyThread());
	/**
	 * 抽奖动画停播的定时器
	 */
	public class MyThread implements Runnable {
        @Override
        public void run() {
            try {
                // With the two-second wait in MyThread1, the second panel appears about 4000 +
                // 2000 = 6000 ms after the tap.
                Thread.sleep(4000); // 线程暂停4秒，单位毫秒
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message); // 发送消息
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 抽奖出现失败标签的定时器
     */
    public  class MyThread1 implements Runnable {
        @Override
        public void run() {
            try {
                // Runs only after handler has stopped the animation and swapped in the static
                // image.
                Thread.sleep(2000); // 线程暂停2秒，单位毫秒
                Message message = new Message();
                message.what = 1;
                handler1.sendMessage(message); // 发送消息
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

	private void addListener() {

	}

	private void requestData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			// The start button is hidden right after the animation and timer begin.
			anim.start();
			thread.start();
			btn_start.setVisibility(View.GONE);
			break;
		case R.id.btn_chongzhi:
			initPopupWindow();
			break;
		}
	}

	private void initPopupWindow() {
		// The popup and its view are inflated once and reused. The phone-number text is set only
		// on that first build.
		if (mPopupWindow == null) {
			mpicView = LayoutInflater.from(this).inflate(R.layout.dialog_choujiang, null);
			TextView tv = (TextView) mpicView.findViewById(R.id.num);
			tv.setText("流量将自动充值到您号码为"+getIntent().getStringExtra("mobile")+"的手机号");
			Button btn_fenxiang = (Button) mpicView.findViewById(R.id.button1);
			Button btn_fangqi = (Button) mpicView.findViewById(R.id.button2);
			btn_fenxiang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						share();						
				}
			});
			btn_fangqi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			// The popup is sized to the full display width and height.
			mPopupWindow = new PopupWindow(mpicView, display.getWidth(), display.getHeight());
		}
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// 获取屏幕的宽度
		WindowManager windowManager = getWindowManager();
		// The popup is as wide as the display, so this works out to zero. For example, 1080 / 2 -
		// 1080 / 2 = 0, which leaves Gravity.CENTER to do the centring.
		int xpos = windowManager.getDefaultDisplay().getWidth() / 2 - mPopupWindow.getWidth() / 2;
		// 显示PopupWindow
		mPopupWindow.showAtLocation(rlRoot, Gravity.CENTER, xpos, 0);
	}
	/**
     * 友盟分享方法
     */
    private void share() {
        // The Umeng success toast is turned off here. The outcome is reported by the toasts in
        // onComplete instead.
        mController.getConfig().closeToast();// 取消友盟分享成功欢迎用语显示
        // The "distmsg" extra is used as both the title and the body of the Moments post.
        shareContent = getIntent().getStringExtra("distmsg");
        final SHARE_MEDIA weixins = SHARE_MEDIA.WEIXIN_CIRCLE;
        UMImage localImage = new UMImage(this, R.drawable.icon1);
        // 添加微信平台微信的id，并设置分享内容和标题，点击微信好友平台后，就会出现自定义的内容
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // One handler registers WeChat friends. The next one, with setToCircle(true), registers
        // Moments.
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(shareContent);
        circleMedia.setShareImage(localImage);
        // The link the shared post opens comes from the "disturl" extra.
        circleMedia.setTargetUrl(getIntent().getStringExtra("disturl"));
        circleMedia.setShareContent(shareContent);
        mController.setShareMedia(circleMedia);
        // directShare posts straight to WEIXIN_CIRCLE without showing a platform picker. The
        // listener reports the start and the result.
        mController.directShare(ChouJiangActivity.this, weixins, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                // The flag is cleared when sharing starts and set to true only on code 200, so any
                // other result leaves it false.
                PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
            }

            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // Only code 200 counts as success. Anything else shows a failure toast and closes
                // the popup.
                if (eCode == 200) {
                    PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", true);
                   Map<String, Object> mapData = new HashMap<>();
                   mapData.put("act", "api_dist");
                   mapData.put("mobile", getIntent().getStringExtra("mobile"));
                   mapData.put("email", App.getApplication().getmLocalUser().getUserName());
                   mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
                   RequestModel model = new RequestModel(mapData);
                   SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
                       @Override
                       public void onStartInMainThread(Object info) {
                       }

                       @Override
                       public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
                           // The JSON is parsed on the request thread. The object returned here
                           // arrives as info in onSuccessInMainThread.
                           BaseActModel actModel = JSON.parseObject(content, BaseActModel.class);
                           return actModel;
                       }

                       @Override
                       public void onFinishInMainThread(Object info) {
                       }

                       @Override
                       public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object info) {
                           BaseActModel actModel = (BaseActModel) info;
                           // The popup is closed and the next activity opened only when
                           // isActModelNull says the model is not null. Otherwise nothing happens
                           // after the toast.
                           if (!SDInterfaceUtil.isActModelNull(actModel)) {
	                        	SDToast.showToast(actModel.getShow_err());
	                        	mPopupWindow.dismiss();
	                        	Intent in = new Intent(getApplicationContext(), ChouTiyanjinActivity.class);
	                        	// The identity, bank and tiyanModel extras that started this
	                        	// activity are forwarded unchanged.
	                        	in.putExtra("idcardpassed",getIntent().getStringExtra("idcardpassed"));
	                        	in.putExtra("userbank",getIntent().getStringExtra("userbank"));
	           					in.putExtra("tiyanModel",getIntent().getSerializableExtra("tiyanModel"));
	                        	startActivity(in);
	                        	finish();
	                        }
                       }

                   };
                   InterfaceServer.getInstance().requestInterface(model, handler,true);
                } else {
                    SDToast.showToast("分享失败");
                    mPopupWindow.dismiss();
                }
            }
        });
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting here cuts short a pending sleep, so a timer that is still waiting posts no
		// message after the activity is destroyed.
		thread.interrupt();
		thread1.interrupt();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key opens MyMainActivity and finishes this activity, but the default back
		// handling still runs through the super call.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			Intent in = new Intent(getApplicationContext(), MyMainActivity.class);
			startActivity(in);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    /**使用SSO授权必须添加如下代码 */
	    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
	    if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	} 

}
