/*
 * Shows a trial-money bid screen and places the bid. It fills its labels from the model passed in
 * the intent extra "tiyanModel" and animates the rate figure each time the screen starts. The bid
 * button first checks the stored "userbank" and "idcardPassed" preferences and sends a user
 * without a bound card to identity verification or card binding. Otherwise it validates the
 * amount, asks for a pay password in a dialog and sends a "plan_dobid" request. On success it
 * posts an event, refreshes the local user, sets RESULT_TOMAIN and shows a result dialog. Leaving
 * the screen depends on the "come" extra.
 */
package com.zalvidex.p2p.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.AddBankCardActivity;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.MyMainActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.ShiMingActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.DialogWidget;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.time.RiseNumberTextView;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.UIHelper;
import com.zalvidex.p2p.view.MyCustomDialog;
import com.zalvidex.p2p.view.SystemBarTintManager;
import com.sunday.busevent.SDBaseEvent;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TiYanBiaoActivity extends BaseActivity {

	public static final String TAG = "TiYanBiaoActivity";
	/**
	 * Result code set after a successful bid, so the calling screen can tell that the bid went
	 * through.
	 */
	public static final int RESULT_TOMAIN = 5678;

	private EditText mEtInputBidMoney;
	private RiseNumberTextView mTvYuQiNianHua;
	private TextView mTvQiXian;
	private TextView mTvTiYanJine;
	private TextView mTvChuLiFangShi;
	private TextView mTvXiaFangQiXian;
	private TextView mTvShuoming;
	private TextView mTvDaoqi;
	private Button mBtnLIJiTiYan;
	private HelpBorrowItemModel helpBorrowItemModelTiYan;// 从主页面获取过来的实体类
	private DialogWidget mDialogWidget;
	private MyCustomDialog myCustomDialog;
	private String idcardpassed;
	private LinearLayout mllBack;
	private TextView chakan;
	private String userbank;
	private TextView up_Title;
	private TextView up_content;
	private Button up_sure;
	private Button up_cancel;
	/**
	 * Built on the first call to shiMingRenZheng and reused on later calls, together with the four
	 * views found in its layout.
	 */
	Dialog updia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			// 使用颜色资源
			tintManager.setStatusBarTintResource(R.color.top_bg_color);
		}
		setContentView(R.layout.activity_tiyanbiao);
		// getData must run before setupView, because setupView reads helpBorrowItemModelTiYan to
		// fill the labels.
		getData();
		setupView();
		addListener();
	}

	private void getData() {

		helpBorrowItemModelTiYan = (HelpBorrowItemModel) getIntent()
				.getSerializableExtra("tiyanModel");
		idcardpassed = getIntent().getStringExtra("idcardpassed");
		userbank = getIntent().getStringExtra("userbank");

	}

	private void setupView() {
		mEtInputBidMoney = (EditText) findViewById(R.id.et_tiyanbiao_bid_money);

		mllBack = (LinearLayout) findViewById(R.id.ll_tiyanbiao_back);

		mTvYuQiNianHua = (RiseNumberTextView) findViewById(R.id.tv_tiyanbiao_yuqinianhua);
		mTvQiXian = (TextView) findViewById(R.id.tv_tiyanbiao_qixian);
		mTvTiYanJine = (TextView) findViewById(R.id.tv_tiyanbiao_tiyanjine);
		mTvXiaFangQiXian = (TextView) findViewById(R.id.tv_tiyanbiao_xiafang_qixian);
		mTvChuLiFangShi = (TextView) findViewById(R.id.tv_tiyanbiao_chulifangshi);
		mTvShuoming = (TextView) findViewById(R.id.tv_tiyanbiao_shuoming);
		mTvDaoqi = (TextView) findViewById(R.id.tv_tiyanbiao_daoqi);
		mBtnLIJiTiYan = (Button) findViewById(R.id.btn_tiyanbiao_liji_tiyan);
		chakan = (TextView) findViewById(R.id.qici);

		// The amount field is prefilled with the loan money with commas removed, and the cursor is
		// placed at its end. For example, "5,000" becomes "5000" and the selection is set to 4.
		if (helpBorrowItemModelTiYan != null) {
			mTvYuQiNianHua.setText(helpBorrowItemModelTiYan.getProceeds_rate());
			mTvQiXian.setText(helpBorrowItemModelTiYan.getClosedate());
			mTvTiYanJine.setText(helpBorrowItemModelTiYan.getLoan_money());
			mTvChuLiFangShi.setText(helpBorrowItemModelTiYan.getMsg_jixi());
			mTvXiaFangQiXian.setText(helpBorrowItemModelTiYan.getClosedate());
			mTvShuoming.setText(helpBorrowItemModelTiYan.getMsg_sm());
			mTvDaoqi.setText(helpBorrowItemModelTiYan.getMsg_sy());
			mEtInputBidMoney.setText(helpBorrowItemModelTiYan.getLoan_money()
					.replace(",", ""));
			mEtInputBidMoney.setSelection(helpBorrowItemModelTiYan
					.getLoan_money().replace(",", "").length());

		}
	}

	private void addListener() {
		mBtnLIJiTiYan.setOnClickListener(this);
		mllBack.setOnClickListener(this);
		chakan.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The rate string must parse as a whole number; a value such as "8.5" makes parseInt
		// throw. The animation restarts every time the activity returns to the foreground.
		mTvYuQiNianHua.withNumber(Integer.parseInt(helpBorrowItemModelTiYan
				.getProceeds_rate()));
		mTvYuQiNianHua.start();

	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.qici:
			UIHelper.showNormal(this, TiYanJinActivity.class, false);
			break;
		case R.id.ll_tiyanbiao_back:
			// A "come" value of "2" only closes this screen, and "1" also reopens the main screen.
			// Any other value leaves the back button doing nothing.
			if (getIntent().getStringExtra("come").equals("2")) {
				finish();
			} else if (getIntent().getStringExtra("come").equals("1")) {
				Intent in = new Intent(getApplicationContext(),
						MyMainActivity.class);
				startActivity(in);
				finish();
			}
			break;
		case R.id.btn_tiyanbiao_liji_tiyan:
			// A stored card list equal to "[]" counts as no bound card. The user is then sent to
			// identity verification or straight to card binding, depending on "idcardPassed", and
			// no bid is made.
			if (PreferenceUtil.getString("userbank", null).equals("[]")) {
				if (PreferenceUtil.getString("idcardPassed", null)
						.equals("0")) {// 没有身份证,先身份证验证
					shiMingRenZheng();
				} else {
					Intent intent = new Intent(this, AddBankCardActivity.class);// 有身份证，直接绑定
					intent.putExtra("isshiming", true);
					startActivity(intent);
				}

			} else {

				// The checks run in this order and stop at the first failure: available money
				// below 1000, empty input, input below 1000, input above the available money. With
				// 5000 available, 800 fails the third check and 6000 fails the fourth. With 5000
				// available, 3000 passes all of them and opens the pay dialog.
				float shengyuBidMoney = Float
						.parseFloat(helpBorrowItemModelTiYan.getLoan_money()
								.replace(",", ""));
				String bidMoney = mEtInputBidMoney.getText().toString().trim();

				if (shengyuBidMoney < 1000) {
					SDToast.showToast("您的体验金额不足");
					break;
				}
				if (TextUtils.isEmpty(bidMoney)) {
					SDToast.showToast("请输入体验金额");
					break;
				}
				if (Float.parseFloat(bidMoney) < 1000) {
					SDToast.showToast("体验金额至少1000元");
					break;
				}
				if (Float.parseFloat(bidMoney) > shengyuBidMoney) {
					SDToast.showToast("超出您的体验金剩余金额");
					break;

				}

				createDailog(bidMoney);

			}

			break;

		}

	}

	/**
	 * Shows the pay-password dialog for the given amount. Only its confirm button sends the bid,
	 * and it carries bidMoney into the request unchanged.
	 */
	private void createDailog(final String bidMoney) {

		mDialogWidget = new DialogWidget(TiYanBiaoActivity.this,
				R.style.MyDialog);
		mDialogWidget.show();

		final EditText etPayPassword = (EditText) mDialogWidget
				.findViewById(R.id.pay_box1);
		TextView tvPayContent = (TextView) mDialogWidget.findViewById(R.id.pay_content);
		Button pay_sure = (Button) mDialogWidget.findViewById(R.id.pay_sure);
		Button pay_cancel = (Button) mDialogWidget
				.findViewById(R.id.pay_cancel);

		tvPayContent.setText("需支付:" + bidMoney + "元");

		pay_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				final String bid_paypassword = etPayPassword.getText().toString().trim();

				// An empty password only shows a toast and leaves the dialog open for another try.
				if (TextUtils.isEmpty(bid_paypassword)) {
					SDToast.showToast("请输入支付密码,默认跟登录密码一致");
				} else {
					LocalUserModel user = App.getApplication().getmLocalUser();
					// Without a local user, nothing is sent and the dialog stays open.
					if (user != null) {
						Map<String, Object> mapData = new HashMap<String, Object>();
						mapData.put("act", "plan_dobid");
						mapData.put("email", user.getUserName());
						mapData.put("pwd", user.getUserPassword());
						mapData.put("id", helpBorrowItemModelTiYan.getId());
						mapData.put("bid_money", bidMoney);
						mapData.put("bid_paypassword", bid_paypassword);
						RequestModel model = new RequestModel(mapData);
						SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
							private Dialog nDialog = null;
							@Override
							public Object onSuccessInRequestThread(
									int statusCode, Header[] headers,
									String content) {
								// Runs on the request thread. The parsed model is passed as result
								// to the main-thread callbacks below.
								BaseActModel model = JSON.parseObject(content,
										BaseActModel.class);
								return model;
							}
							
							@Override
							public void onStartInMainThread(Object result) {
								 nDialog = mDialogUtil.showLoading("请稍候...");
								
							}
							@Override
							public void onFinishInMainThread(Object result) {
								// The pay dialog is dismissed only together with the loading
								// dialog opened in onStartInMainThread, so it closes once the
								// request finishes, whether or not the bid succeeded.
								if (nDialog != null) {
									nDialog.cancel();
									mDialogWidget.dismiss();
								}
							}
							@Override
							public void onSuccessInMainThread(int statusCode,
									Header[] headers, String content,
									Object result) {
								BaseActModel actModel = (BaseActModel) result;
								
								int jine = 0;
								String shouyi = null;
								String shijian = null;
								
								if (SDInterfaceUtil.isActModelNull(actModel)) {
									return;
								}

								// A response_code of 1 means the bid succeeded.
								if (actModel.getResponse_code() == 1) {
									EventBus.getDefault().post(
											new SDBaseEvent(null, 1));
									CommonInterface.refreshLocalUser();
									setResult(RESULT_TOMAIN);
									// The figures for the success dialog come from the raw JSON.
									// If parsing throws JSONException, the dialog still opens,
									// showing 0 and empty texts.
									try {
										 JSONObject jsonObject = new JSONObject(content);
										 jine = (Integer) jsonObject.get("money_trial");
										 shouyi = (String) jsonObject.get("money_trial_re");
										 shijian = (String) jsonObject.get("money_trial_time");
									} catch (JSONException e) {											
										e.printStackTrace();
									}
									
									createSuccessDialog(jine, shouyi, shijian);

									
								} else {
									// The generic failure toast appears only when the response
									// carries no show_err text.
									if (actModel.getShow_err() == null) {
										SDToast.showToast("投标失败!");
									}
								}
							}
						};
						InterfaceServer.getInstance().requestInterface(model,
								handler, true);
					}

				}

			}
		});

		pay_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mDialogWidget.dismiss();
			}
		});

	}
	/**
	 * Opens an 800 by 600 result dialog that a tap outside cannot close, so its button is the only
	 * way out. That button closes this screen when "come" is "2". For every other value it opens
	 * the main screen before closing, unlike the back button.
	 */
	private void createSuccessDialog(int jine,String shouyi,String shijian){
		myCustomDialog = new MyCustomDialog(TiYanBiaoActivity.this, 800, 600,
				R.layout.dialog_tiyanbiao_success, R.style.MyDialog);
		myCustomDialog.setCanceledOnTouchOutside(false);
		myCustomDialog.show();
		
		TextView tvjine = (TextView) myCustomDialog.findViewById(R.id.tv_dialog_tiyanbiao_success_jine);
		TextView tvshouyi = (TextView) myCustomDialog.findViewById(R.id.tv_dialog_tiyanbiao_success_shouyi);
		TextView tvshijian = (TextView) myCustomDialog.findViewById(R.id.tv_dialog_tiyanbiao_success_shijian);
		Button sure = (Button) myCustomDialog.findViewById(R.id.btn_dialog_tiyanbiao_sure);
		tvjine.setText(String.valueOf(jine));
		tvshouyi.setText(shouyi);
		tvshijian.setText(shijian);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (getIntent().getStringExtra("come").equals("2")) {
					finish();
				}else {
					startActivity(new Intent(getApplicationContext(),MyMainActivity.class));
					finish();
				}
				
				
			}
		});
	}
	

	/**
	 * Asks the user to complete identity verification first. Confirming opens ShiMingActivity with
	 * the extras "yincang" = "1" and "isTiYanBiao" = true. The texts and listeners are set again
	 * on every call, so the reused dialog behaves the same each time.
	 */
	private void shiMingRenZheng() {
		if (updia == null) {

			View view = LayoutInflater.from(this).inflate(
					R.layout.item_updialog, null);
			up_Title = (TextView) view.findViewById(R.id.pay_title);
			up_content = (TextView) view.findViewById(R.id.up_content);
			up_sure = (Button) view.findViewById(R.id.up_sure);
			up_cancel = (Button) view.findViewById(R.id.up_cancel);

			updia = new AlertDialog.Builder(this, R.style.MyDialog).setView(
					view).show();
		} else {
			updia.show();
		}
		up_Title.setText("温馨提示");
		up_content.setText("请先进行实名认证");

		up_sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				updia.dismiss();

				Intent in = new Intent(TiYanBiaoActivity.this,
						ShiMingActivity.class);
				in.putExtra("yincang", "1");
				in.putExtra("isTiYanBiao", true);
				startActivity(in);

			}
		});

		up_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				updia.dismiss();
			}
		});
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getIntent().getStringExtra("come").equals("2")) {
				finish();
			} else if (getIntent().getStringExtra("come").equals("1")) {
				Intent in = new Intent(getApplicationContext(),
						MyMainActivity.class);
				startActivity(in);
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
