/*
 * Runs the payment screen for investing either in a plan (intent extra "type" equal to "1",
 * carrying a HelpBorrowItemModel) or in a single deal (any other type, carrying a
 * DealsActItemModel). Both models arrive under the same serializable extra. onCreate reads the
 * extras, binds views and adjusts labels by product title, wires listeners, then loads the user's
 * coupons into a RadioGroup whose button ids are list indexes. Each change to the amount
 * recalculates projected earnings and, with the agreement checkbox, decides whether the confirm
 * button is clickable. Confirming opens a pay-password dialog and posts plan_dobid or deal_dobid
 * with the red-packet id and, for plans only, the coupon id. Response code 1 posts an EventBus
 * event, refreshes the local user and finishes the screen.
 */
package com.zalvidex.p2p;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.activity.RedBagSelectActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.DialogWidget;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.model.act.JiaXiActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.sunday.busevent.SDBaseEvent;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own text watcher, checkbox listener, coupon RadioGroup listener and click
 * listener, so each callback below branches on view id or on the "type" extra.
 */
public class PayNowActivity extends BaseActivity implements TextWatcher,
		CompoundButton.OnCheckedChangeListener, Thread.UncaughtExceptionHandler,
		RadioGroup.OnCheckedChangeListener {
	public static final String TAG = "PayNowActivity";
	public static final String EXTRA_DEALS_ITEM_HELP_MODEL = "extra_deals_item_help_model";

	/**
	 * 红包请求码
	 */
	public static final int RED_BAG_REQUESTCODE = 2018;

	private CheckBox sdcheck;
	private EditText bid_money = null;
	private Button queren = null;
	private ImageView mIvRightArrow;
	private TextView yuqishouyi = null;
	private TextView zuiduoketou = null;
	private TextView zhanghuyue = null;
	private TextView xieyi = null;
	private TextView tv_jiaxi;
	private ImageView ivJiaXiArrow;// 加息劵箭头
	private LinearLayout mLinearCoupon;// 加息劵列表
	private RelativeLayout rr_zuiduoketou;
	private RelativeLayout rr_jiaxi;// 加息劵ReLativeLayout;
	private DialogWidget mDialogWidget;
	private DealsActItemModel mDealsModel;
	private HelpBorrowItemModel mModel;
	/**
	 * qitou and dizeng are parsed from the plan model with Integer.valueOf, so a non-integer
	 * string there throws NumberFormatException during setup.
	 */
	int qitou;
	private double bidAmount;
	int dizeng;
	private double int_nian;
	private double int_yue;
	private double math;
	/**
	 * 是否是招财帮
	 */
	private boolean isZhaoCaiBang;
	private boolean redBagState;
	/* 不使用红包时为0,使用红包时为红包id */
	private String redBagId;
	/* 红包 */
	private TextView tv_redbag;

	private RadioGroup mRadioCoupon = null;
	/**
	 * Coupon rows as [id, remark, num], filled by requestCouponData; the position in this list
	 * equals the id of the matching RadioButton.
	 */
	private ArrayList<ArrayList<String>> dataList;
	/**
	 * Stays null until a coupon radio button is checked; it is sent as "coupon" only in the plan
	 * purchase request.
	 */
	private String couponId = null;
	private PopupWindow mPopSelectBankCard = null;
	/** 箭头旋转 */
	private Matrix matrix = new Matrix();
	private TextView mTvZuiDuoHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: getData sets isZhaoCaiBang before setupView reads it, views must be
		// found before addListener attaches to them, and the coupon request runs last because its
		// callback adds buttons to mRadioCoupon.
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_now);

		getData();

		setupView();

		addListener();

		requestCouponData();

	}

	/**
	 * 获取上个界面传递的数据
	 */
	private void getData() {
		isZhaoCaiBang = getIntent().getBooleanExtra("zhaocaibang", false);
	}

	@SuppressLint("NewApi")
	private void setupView() {
		setTitle("支付");
		// Installs this activity as the process-wide default handler, so uncaught exceptions from
		// any thread go to uncaughtException below.
		Thread.setDefaultUncaughtExceptionHandler(this);

		rr_zuiduoketou = (RelativeLayout) findViewById(R.id.relativeLayout2);
		mLinearCoupon = (LinearLayout) findViewById(R.id.ll_pay_now_coupon);
		mRadioCoupon = (RadioGroup) findViewById(R.id.rg_pay_now);
		queren = (Button) findViewById(R.id.querengoumai);
		ivJiaXiArrow = (ImageView) findViewById(R.id.im_jiaxi);
		tv_jiaxi = (TextView) findViewById(R.id.tv_jiaxi);
		rr_jiaxi = (RelativeLayout) findViewById(R.id.rr_jiaxi);
		sdcheck = (CheckBox) findViewById(R.id.radioButton1);
		mIvRightArrow = (ImageView) findViewById(R.id.iv_pay_now_rigth_arrow);
		xieyi = (TextView) findViewById(R.id.xieyi);
		bid_money = (EditText) findViewById(R.id.bid_money);
		yuqishouyi = (TextView) findViewById(R.id.yuqishouyi);
		zuiduoketou = (TextView) findViewById(R.id.zuiduoketou);
		zhanghuyue = (TextView) findViewById(R.id.zhanghuyue);
		tv_redbag = (TextView) findViewById(R.id.textView5);
		mTvZuiDuoHint = (TextView) findViewById(R.id.textView8);

		// The caller must supply both this extra and a "type" extra that matches its class. A
		// missing "type" throws on equals, and a mismatch throws ClassCastException at the casts
		// below.
		Serializable model = getIntent().getSerializableExtra(
				EXTRA_DEALS_ITEM_HELP_MODEL);

		zhanghuyue.setText(App.getApplication().getmLocalUser().getUserMoney()
				+ "元");
		bid_money.setSelection(bid_money.getText().length());
		// Plan layout: a title equal to 安心宝 hides the maximum row and relabels the button, titles
		// containing 帮计划 show the coupon row, and titles containing 帮计划A or 招财帮 hide the
		// red-packet picker.
		if (getIntent().getStringExtra("type").equals("1")) {
			mModel = (HelpBorrowItemModel) model;
			if (mModel.getTitlename().equals("安心宝")) {
				rr_zuiduoketou.setVisibility(View.INVISIBLE);
				queren.setText("确认预约");
			}

			xieyi.setText("《帮计划协议》");

			if (mModel.getTitlename().contains("帮计划")) {
				rr_jiaxi.setVisibility(View.VISIBLE);
			} else {
				rr_jiaxi.setVisibility(View.GONE);
			}

			if (mModel.getTitlename().contains("帮计划A") || mModel.getTitlename().contains("招财帮")) {
				tv_redbag.setVisibility(View.GONE);
				mIvRightArrow.setVisibility(View.GONE);
			} else {
				tv_redbag.setVisibility(View.VISIBLE);
				mIvRightArrow.setVisibility(View.VISIBLE);
			}

			qitou = Integer.valueOf(mModel.getMin_loan_money());
			bid_money.setHint(mModel.getMin_loan_money() + "元起投,且为"+ mModel.getMultiple() + "元的整数倍");
			dizeng = Integer.valueOf(mModel.getMultiple());

			if (mModel.getTitlename().contains("招财帮")) {
				mTvZuiDuoHint.setVisibility(View.GONE);
				zuiduoketou.setVisibility(View.GONE);
			} else {
				mTvZuiDuoHint.setVisibility(View.VISIBLE);
				zuiduoketou.setVisibility(View.VISIBLE);
				zuiduoketou.setText(String.valueOf(mModel.getNeed_money_app())
						+ "元");
			}

		} else {
			mDealsModel = (DealsActItemModel) model;
			xieyi.setText("《散标协议》");
			rr_jiaxi.setVisibility(View.GONE);
			// Deal layout: the coupon row is always hidden, and the maximum amount is hidden only
			// when the caller passed zhaocaibang=true.
			bid_money.setHint("50元起投");

			if (isZhaoCaiBang) {
				mTvZuiDuoHint.setVisibility(View.GONE);
				zuiduoketou.setVisibility(View.GONE);
			} else {
				mTvZuiDuoHint.setVisibility(View.VISIBLE);
				zuiduoketou.setVisibility(View.VISIBLE);
				zuiduoketou.setText(String.valueOf(mDealsModel.getNeed_money_app())
						+ "元");
			}
		}

	}

	private void addListener() {
		rr_jiaxi.setOnClickListener(this);
		xieyi.setOnClickListener(this);
		sdcheck.setOnCheckedChangeListener(this);
		bid_money.addTextChangedListener(this);
		queren.setOnClickListener(this);
		tv_redbag.setOnClickListener(this);
		mRadioCoupon.setOnCheckedChangeListener(this);
	}

	/**
	 * 加息券请求数据
	 */
	private void requestCouponData() {
		// The "email" key carries the stored user name. The handler parses JSON on the request
		// thread and builds the coupon buttons on the main thread, with a loading dialog between
		// start and finish.
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "user_coupon");
		mapData.put("email", App.getApplication().getmLocalUser()
				.getUserName());
		mapData.put("pwd", App.getApplication().getmLocalUser()
				.getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {

				JiaXiActModel actModel = JSON.parseObject(content,
						JiaXiActModel.class);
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
				JiaXiActModel actModel = (JiaXiActModel) result;
				String jsonString = actModel.getItem();
				// The coupon list arrives as a JSON array serialized inside the item string, so it
				// is parsed a second time here.
				dataList = getStringList(jsonString);

				for (int i = 0; i < dataList.size(); i++) {
					RadioButton couponButton = new RadioButton(PayNowActivity.this);
					couponButton.setButtonDrawable(R.drawable.select_coupon);	
					// The id is set to the row index so onCheckedChanged(RadioGroup, int) can
					// index dataList directly with checkedId.
					couponButton.setId(i);
					couponButton.setPadding(30, 20, 0, 20);
					couponButton.setTextSize(13.0f);
					couponButton.setText(dataList.get(i).get(1) + "（"
							+ dataList.get(i).get(2) + "）");
					couponButton.setTextColor(getResources().getColor(
							R.color.text_black));
					mRadioCoupon.addView(couponButton, LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
				}
			}

			// Turns each array element into [id, remark, num]. optString yields an empty string
			// for a missing key.
			private ArrayList<ArrayList<String>> getStringList(String jsonString) {
				ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
				// Rows are appended one by one, so a parse failure partway through returns the
				// rows read so far, and an unparsable string returns an empty list.
				try {
					JSONArray jsonArray = new JSONArray(jsonString);
					for (int i = 0; i < jsonArray.length(); i++) {
						ArrayList<String> row = new ArrayList<String>();
						JSONObject jsonObj = jsonArray.optJSONObject(i);

						row.add(jsonObj.optString("id"));
						row.add(jsonObj.optString("remark"));
						row.add(jsonObj.optString("num"));

						list.add(row);
					}

				} catch (Exception e) {
				}
				return list;
			}
		};

		InterfaceServer.getInstance().requestInterface(model, handler, true);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Red-packet picker: the empty check runs first so Double.valueOf never sees an empty
		// string. For example, 999 shows the toast and 1000 opens RedBagSelectActivity for a
		// result.
		case R.id.textView5:
			// 使用红包
			if (bid_money.getText().toString().equals("")
					|| !(Double.valueOf(bid_money.getText().toString()) >= 1000)) {
				SDToast.showToast("投资金额满1000元才能使用红包");
			} else {
				Intent intent = new Intent(PayNowActivity.this,
						RedBagSelectActivity.class);
				startActivityForResult(intent, RED_BAG_REQUESTCODE);
			}
			break;
		case R.id.rr_jiaxi:
			// dataList is null until the coupon request succeeds, so taps before then, or with no
			// coupons, only show a toast.
			if (dataList == null || dataList.isEmpty()) {// 说明未获得加息券
				SDToast.showToast("您还未获得活动券");
			} else {
				showllCoupon();
			}
			break;
		case R.id.xieyi:
			String title = null;
			String url;
			if (getIntent().getStringExtra("type").equals("1")) {
				title = "帮计划协议";
				// Both agreement URLs are built from the API base URL by swapping the "/mapi/"
				// path segment for "/wap/", and they differ only in the article id.
				url = InterfaceServer.getApiUrl().replace("/mapi/", "/wap/") + "?ctl=show_article_app&id=639";
			} else {
				title = "散标协议";
				url = InterfaceServer.getApiUrl().replace("/mapi/", "/wap/") + "?ctl=show_article_app&id=640";
			}
			startXieYiWebView(title, url);
			break;
		case R.id.querengoumai:
			// Re-checks the same condition that drives the button's look, because setClickable
			// alone is used to gate it and this handler still runs through super.onClick.
			if (sdcheck.isChecked() && !bid_money.getText().toString().equals("")) {
				if (getIntent().getStringExtra("type").equals("1")) {

					/* 使用红包ID跟 不使用红包无红包ID作区分 */
					String redbag = tv_redbag.getText().toString().trim();
					// Either placeholder label means no red packet was chosen, so "0" is sent.
					// Otherwise redBagId keeps the id returned in onActivityResult.
					if ("不使用红包".equals(redbag) || "选择红包".equals(redbag)) {
						redBagId = "0";
					}
					Log.e(TAG, redBagId);

					mDialogWidget = new DialogWidget(PayNowActivity.this,
							R.style.MyDialog);
					mDialogWidget.show();
					final EditText etPayPassword = (EditText) mDialogWidget
							.findViewById(R.id.pay_box1);
					final TextView tvPayContent = (TextView) mDialogWidget
							.findViewById(R.id.pay_content);
					final Button pay_sure = (Button) mDialogWidget
							.findViewById(R.id.pay_sure);
					Button pay_cancel = (Button) mDialogWidget
							.findViewById(R.id.pay_cancel);

					// The dialog repeats the raw text of the amount field, and the same text is
					// sent as bid_money.
					tvPayContent.setText("需支付:" + bid_money.getText().toString() + "元");

					pay_sure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							LocalUserModel user = App.getApplication()
									.getmLocalUser();
							if (user != null) {

								Map<String, Object> mapData = new HashMap<String, Object>();
								// Plan purchase: the request carries the plan id, the chosen
								// coupon and the plan's mid as "plid", along with the password
								// typed in the dialog.
								mapData.put("act", "plan_dobid");
								mapData.put("email", user.getUserName());
								mapData.put("pwd", user.getUserPassword());
								mapData.put("id", mModel.getId());
								mapData.put("is_investsrc", "3");
								// 红包ID
								mapData.put("pro_id", redBagId);
								mapData.put("bid_money",
										bid_money.getText().toString());
								mapData.put("bid_paypassword", etPayPassword.getText()
										.toString());
								mapData.put("coupon", couponId);
								mapData.put("plid", mModel.getMid());

								RequestModel model = new RequestModel(mapData);
								SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
									private Dialog nDialog = null;

									@Override
									public Object onSuccessInRequestThread(
											int statusCode, Header[] headers,
											String content) {
										BaseActModel actModel = JSON.parseObject(content,
												BaseActModel.class);
										return actModel;
									}

									@Override
									public void onStartInMainThread(
											Object result) {
										// Uses the base activity's dialog helper;
										// onFinishInMainThread cancels this loading dialog and
										// closes the pay dialog.
										nDialog = mDialogUtil
												.showLoading("请稍候...");
									}

									@Override
									public void onFinishInMainThread(
											Object result) {
										// The pay dialog is dismissed only when the loading dialog
										// was created, so both close together when the request
										// ends.
										if (nDialog != null) {
											nDialog.cancel();
											mDialogWidget.dismiss();
										}
									}

									@Override
									public void onSuccessInMainThread(
											int statusCode, Header[] headers,
											String content, Object result) {
										BaseActModel actModel = (BaseActModel) result;
										
										if (!SDInterfaceUtil
												.isActModelNull(actModel)) {
											// Code 1 means the bid succeeded: listeners are
											// notified through EventBus, the cached user is
											// refreshed so balances update, and the screen closes.
											if (actModel.getResponse_code() == 1) {										
												EventBus.getDefault().post(new SDBaseEvent(null,1));									
												CommonInterface.refreshLocalUser();
												PayNowActivity.this.finish();
											} else {

												// The generic failure toast is shown only when the
												// response has no show_err value.
												if (actModel.getShow_err() == null) {
													SDToast.showToast("投标失败!");

												}
											}
										}
									}
								};
								InterfaceServer.getInstance().requestInterface(
										model, handler, true);
							}

						}
					});

					pay_cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							mDialogWidget.dismiss();
						}
					});
				} else {
					/* 使用红包ID跟 不使用红包无红包ID作区分 */
					String redbag = tv_redbag.getText().toString().trim();
					if ("不使用红包".equals(redbag) || "选择红包".equals(redbag)) {
						redBagId = "0";
					}
					Log.e(TAG, redBagId);
					mDialogWidget = new DialogWidget(PayNowActivity.this,
							R.style.MyDialog);
					mDialogWidget.show();
					final TextView tvPayContent = (TextView) mDialogWidget
							.findViewById(R.id.pay_content);
					final EditText etPayPassword = (EditText) mDialogWidget
							.findViewById(R.id.pay_box1);
					final Button pay_sure = (Button) mDialogWidget
							.findViewById(R.id.pay_sure);
					final Button pay_cancel = (Button) mDialogWidget
							.findViewById(R.id.pay_cancel);

					tvPayContent.setText("需支付:" + bid_money.getText().toString() + "元");

					pay_sure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							LocalUserModel user = App.getApplication()
									.getmLocalUser();
							if (user != null) {

								Map<String, Object> mapData = new HashMap<String, Object>();
								// Deal purchase mirrors the plan branch with the deal id, but
								// sends no coupon or plid.
								mapData.put("act", "deal_dobid");
								mapData.put("email", user.getUserName());
								mapData.put("pwd", user.getUserPassword());
								mapData.put("id", mDealsModel.getId());
								mapData.put("is_investsrc", "3");
								// 红包ID
								mapData.put("pro_id", redBagId);
								mapData.put("bid_money",
										bid_money.getText().toString());
								mapData.put("bid_paypassword", etPayPassword.getText()
										.toString());

								RequestModel model = new RequestModel(mapData);
								SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
									private Dialog nDialog = null;

									@Override
									public Object onSuccessInRequestThread(
											int statusCode, Header[] headers,
											String content) {
										BaseActModel actModel = JSON.parseObject(content,
												BaseActModel.class);
										return actModel;
									}

									@Override
									public void onStartInMainThread(
											Object result) {
										nDialog = mDialogUtil
												.showLoading("请稍候...");
									}

									@Override
									public void onFinishInMainThread(
											Object result) {
										if (nDialog != null) {
											nDialog.cancel();
											mDialogWidget.dismiss();
										}
									}

									@Override
									public void onSuccessInMainThread(
											int statusCode, Header[] headers,
											String content, Object result) {
										BaseActModel actModel = (BaseActModel) result;

										if (!SDInterfaceUtil
												.isActModelNull(actModel)) {
											if (actModel.getResponse_code() == 1) {
												EventBus.getDefault().post(new SDBaseEvent(null,1));
												CommonInterface.refreshLocalUser();
												PayNowActivity.this.finish();
											} else {

												if (actModel.getShow_err() == null) {
													SDToast.showToast("投标失败!");

												}
											}
										}
									}
								};

								InterfaceServer.getInstance().requestInterface(
										model, handler, true);
							}
						}
					});

					pay_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							mDialogWidget.dismiss();
						}
					});

				}
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 打开和关闭加息券列表
	 */
	private void showllCoupon() {
		// isShown drives the toggle. Opening points the arrow with a 180-degree turn, and closing
		// uses 360, which draws the arrow in its original direction.
		if (mLinearCoupon.isShown()) {
			ivRotate(ivJiaXiArrow, 360);
			mLinearCoupon.setVisibility(View.GONE);
		} else {
			ivRotate(ivJiaXiArrow, 180);
			mLinearCoupon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 打开webViewActivity
	 */
	private void startXieYiWebView(String title, String url) {
		Intent intent = new Intent(PayNowActivity.this,
				ProjectDetailWebviewActivity.class);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_title", title);
		startActivity(intent);
	}

	/**
	 * 设置勾选状态
	 * 
	 * @param adapterView
	 * @param position
	 */
	@SuppressLint("NewApi")
	private void setRadioButton(AdapterView<?> adapterView, int position) {
		// position is compared with the index among currently attached children, so it counts from
		// the first visible row. In each row only the first ImageView found is considered.
		ListView listView = (ListView) adapterView;
		int count = listView.getChildCount();
		/** 循环遍历listView当前部分可见的子项 */
		for (int i = 0; i < count; i++) {
			LinearLayout linearLayout = (LinearLayout) listView.getChildAt(i);
			int countEd = linearLayout.getChildCount();
			for (int j = 0; j < countEd; j++) {
				View view = linearLayout.getChildAt(j);
				if (view instanceof ImageView) {
					if (position == i) {
						view.setBackground(getResources().getDrawable(
								R.drawable.click_quan));
					}
					break;
				}
			}
		}
	}

	/**
	 * 箭头旋转
	 * 
	 * @param iv
	 * @param f
	 */
	private void ivRotate(ImageView iv, float f) {
		// The arrow is always rebuilt from the original drawable, so the angle is absolute and not
		// added to the previous rotation.
		Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.ic_arrow_down_more)).getBitmap();
		// setRotate replaces any earlier transform in the shared matrix instead of composing with
		// it.
		matrix.setRotate(f);// 旋转角度
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
				matrix, true);
		iv.setImageBitmap(bmp);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		// Every change to the amount recomputes yuqishouyi from the current model, and an empty
		// field shows "0.00".
		if (getIntent().getStringExtra("type").equals("1")) {

			String str = bid_money.getText().toString();
			if (!bid_money.getText().toString().equals("")) {
				// This exact-title check takes a daily-rate path. Elsewhere a substring match is
				// used for the same title.
				if (mModel.getTitlename().equals("招财帮")) {
					bidAmount = Double.parseDouble(str);
					String nian = mModel.getProceeds_rate_yuan();
					// The annual percent is divided by 12 and then by 30, giving a daily rate
					// multiplied by getClosedate_trial as a day count. For example, 12% for 30
					// days on 10000 gives 10000 × 0.12/360 × 30 = 100.00.
					double lilv = Double.valueOf(nian) * 0.01 / 12 / 30;
					int_nian = lilv;

					String yue = mModel.getClosedate_trial();// 获取锁定期
					int_yue = Integer.parseInt(yue);// 封装锁定期返回值
					double lixi = (bidAmount * lilv) * int_yue;
					BigDecimal bd = new BigDecimal(lixi);
					double shouyi = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();// 收益

					yuqishouyi.setText(shouyi + "");
				} else {
					bidAmount = Double.parseDouble(str);
					String nian = mModel.getProceeds_rate_yuan();
					String jiaxi = mModel.getJianglv();
					// The extra rate getJianglv uses the same simple monthly interest as the base
					// rate, and the two are summed before rounding. For example, 10000 at 10% plus
					// 2% for 3 months gives 250 + 50 = 300.00.
					double jiaxiLilv = Double.valueOf(jiaxi) * 0.01 / 12;
					double lilv = Double.valueOf(nian) * 0.01 / 12;
					int_nian = lilv;

					String yue = mModel.getClosedate();// 获取锁定期
					int_yue = Integer.parseInt(yue);// 封装锁定期返回值
					double lixi = (bidAmount * lilv) * int_yue;
					double jiaxiLixi = (bidAmount * jiaxiLilv) * int_yue;
					BigDecimal bdd=new BigDecimal(jiaxiLixi);
					BigDecimal bd = new BigDecimal(lixi);					
					double shouyi = bdd.add(bd).setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();// 收益

					yuqishouyi.setText(shouyi + "");
				}

			} else {
				yuqishouyi.setText("0.00");

			}
		} else {
			String str = bid_money.getText().toString();
			if (!bid_money.getText().toString().equals("")) {
				bidAmount = Double.parseDouble(str);
				String nian = mDealsModel.getRate();
				double lilv = Double.parseDouble(nian) * 0.01 / 12;
				int_nian = lilv;

				String yue = mDealsModel.getRepay_time();// 获取月
				int_yue = Double.parseDouble(yue);// 封装月返回值

				// 等额本息总还款减去本金
				double fuli = Math.pow((1 + int_nian), int_yue);
				// With r = 0.01 (12% a year) and 12 months on 10000, fuli ≈ 1.126825, the monthly
				// payment ≈ 888.49, the total ≈ 10661.85, and the shown interest is 661.85.
				double lixi = bidAmount * int_nian * (fuli / (fuli - 1)) * int_yue
						- bidAmount;
				math = lixi;
				BigDecimal bd = new BigDecimal(math);
				double shouyi = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();// 收益

				yuqishouyi.setText(shouyi + "");// 收益

			} else {
				yuqishouyi.setText("0.00");
			}

		}

		// The confirm button is clickable and shown in the active colour only when the amount is
		// non-empty and the agreement box is checked; onCheckedChanged below applies the same
		// rule.
		if (!bid_money.getText().toString().equals("")) {
			if (sdcheck.isChecked()) {

				queren.setClickable(true);
				queren.setBackgroundColor(Color.parseColor("#23a7f1"));
			} else {

				queren.setClickable(false);
				queren.setBackgroundColor(Color.parseColor("#cccccc"));
			}

		} else {

			queren.setClickable(false);
			queren.setBackgroundColor(Color.parseColor("#cccccc"));
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs when the agreement box toggles, so the button state follows whichever of the two
		// inputs changed last.
		if (isChecked) {
			if (!bid_money.getText().toString().equals("")) {

				queren.setClickable(true);
				queren.setBackgroundColor(Color.parseColor("#23a7f1"));
			} else {

				queren.setClickable(false);
				queren.setBackgroundColor(Color.parseColor("#cccccc"));
			}
		} else {

			queren.setClickable(false);
			queren.setBackgroundColor(Color.parseColor("#cccccc"));
		}
	}

	@Override
	public void uncaughtException(Thread arg0, Throwable arg1) {
		// Called for exceptions on any thread because setupView registered this activity as the
		// default handler.
		App.handOnUncaughtException(arg0, arg1);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio button ids equal dataList indexes, as set in requestCouponData, so checkedId
		// selects the row directly.
		RadioButton checkedButton = (RadioButton) findViewById(checkedId);
		if (checkedButton.isChecked()) {
			mLinearCoupon.setVisibility(View.GONE);
			tv_jiaxi.setTextColor(Color.BLACK);
			// Column 1 (remark) becomes the label and column 0 (id) becomes the coupon sent with a
			// plan purchase; choosing a coupon also collapses the list.
			tv_jiaxi.setText(dataList.get(checkedId).get(1));
			couponId = dataList.get(checkedId).get(0);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super.onActivityResult is reached only when data is non-null.
		if (data != null) {
			/* 红包请求数据返回 */
			if (RED_BAG_REQUESTCODE == requestCode
					&& RedBagSelectActivity.REDBAG_SELECT_RESULTCODE == resultCode) {

				// The picker returns the label text and the packet id. A money value equal to the
				// no-red-packet label is shown as is, so the purchase code later sends "0" for it.
				String money = data.getStringExtra("money");
				redBagId = data.getStringExtra("id");
				// A null money leaves the label unchanged, even though redBagId was already
				// replaced by the returned id.
				if (money != null) {
					if ("不使用红包".equals(money)) {
						tv_redbag.setText(money);
					} else {
						tv_redbag.setText(money + "元红包");
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
