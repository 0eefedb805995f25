/*
 * Shows the payment confirmation screen for an investment plan, fills its fields from intent
 * extras, and sends a "plan_dobid" request once the user enters a pay password. onCreate runs
 * getData, setupView, addListener, setData and requestCouponData in that order: setData needs both
 * the extras and the found views. The coupon request fills dataList and adds one RadioButton per
 * row, with the row index as the view id, so onCheckedChanged can map a checked id straight back
 * to a row and set couponId. A red-bag pick returns through onActivityResult into redBagId, and
 * both ids go out with the bid.
 */
package com.zalvidex.p2p.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.ProjectDetailWebviewActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.DialogWidget;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.NewPlanQiXianEntity;
import com.zalvidex.p2p.model.NewPlayMoneyEntity;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.model.act.JiaXiActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.sunday.busevent.SDBaseEvent;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewZhiFuActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * When non-null, this entity takes precedence over defaultQiXianEntity for the period, rate
	 * and promo text in setData.
	 */
	private NewPlanQiXianEntity otherQiXianEntity;
	private NewPlanQiXianEntity defaultQiXianEntity;
	/**
	 * Its info text and minMonth decide whether the amount hint line is shown.
	 */
	private NewPlayMoneyEntity newPlayMoneyEntity;
	/**
	 * Displayed with its last character removed.
	 */
	private String stryuqishouyi;
	private String strJiXiRi;
	private String strSuoDing;
	private String id;
	/**
	 * The int extra is turned into text, giving "0" when the extra is absent, and is sent as plid.
	 */
	private String mid;
	private TextView mTvTouZiJinE;
	private TextView mTvTouZiJinEInfo;
	private TextView mTvTouZiQiXian;
	private TextView mTvTouZiQiXianInfo;
	private TextView mTvTouZiLiLv;
	private TextView mTvKaiShiJIxi;
	private TextView mTvSuoDingJieShu;
	private TextView mTvYuQiShouYi;
	private TextView mTvRedBag;
	private TextView mTvXieYi;

	private ImageView ivJiaXiArrow;
	private LinearLayout mLinearCoupon;
	private RadioGroup mRadioCoupon = null;
	private Matrix matrix = new Matrix();
	private LinearLayout mllRedBag;
	private Button mBtnBuy;
	/**
	 * Set to "0" at pay time when the label still shows a default text; otherwise it holds the id
	 * returned by RedBagSelectActivity.
	 */
	private String redBagId;
	private DialogWidget mDialogWidget;

	/**
	 * Chooses flag (0 or 1) and whether the single-payment or the every-period rate and promo
	 * getters are used.
	 */
	private boolean isYiCiXing;
	/** 1优先， 0 一次性 */
	private int flag;

	private TextView tv_jiaxi;
	/**
	 * Each row holds id, remark and num in that order, and a row's index equals the id of its
	 * RadioButton; it stays null until the coupon request succeeds.
	 */
	private ArrayList<ArrayList<String>> dataList;
	/**
	 * Stays null until a coupon is checked, and is sent as the "coupon" field.
	 */
	private String couponId = null;
	/**
	 * Shown as-is, but its last character is dropped when sent as bid_money, so a text of n
	 * characters sends its first n-1.
	 */
	private String strTouZiJinE;

	private RelativeLayout mRlJiaXiQuan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifu);

		// The extras must be read and the views found before setData runs, because setData
		// dereferences both.
		getData();
		setupView();
		addListener();
		setData();
		requestCouponData();
	}

	private void getData() {
		otherQiXianEntity = (NewPlanQiXianEntity) getIntent().getSerializableExtra(
				"otherQiXianEntity");
		defaultQiXianEntity = (NewPlanQiXianEntity) getIntent()
				.getSerializableExtra("defaultQiXianEntity");
		newPlayMoneyEntity = (NewPlayMoneyEntity) getIntent()
				.getSerializableExtra("newPlayMoneyEntity");
		stryuqishouyi = getIntent().getStringExtra("yuqishouyi");
		strJiXiRi = getIntent().getStringExtra("JiXiRi");
		strTouZiJinE = getIntent().getStringExtra("touziJinE");
		id = getIntent().getStringExtra("id");
		strSuoDing = getIntent().getStringExtra("SouDing");
		mid = String.valueOf(getIntent().getIntExtra("mid", 0));
		isYiCiXing = getIntent().getBooleanExtra("isYiCiXing", false);
	}

	private void setupView() {
		setTitle("支付");
		mTvXieYi = (TextView) findViewById(R.id.tv_zhifu_xieyi);
		tv_jiaxi = (TextView) findViewById(R.id.tv_jiaxi);
		mLinearCoupon = (LinearLayout) findViewById(R.id.ll_pay_now_coupon);
		mRadioCoupon = (RadioGroup) findViewById(R.id.rg_pay_now);
		mTvTouZiJinEInfo = (TextView) findViewById(R.id.tv_touzijine_info);
		mTvTouZiJinE = (TextView) findViewById(R.id.tv_touzijine);
		mTvTouZiQiXian = (TextView) findViewById(R.id.tv_touziqixian);
		mTvTouZiQiXianInfo = (TextView) findViewById(R.id.tv_touziqixian_info);
		mTvTouZiLiLv = (TextView) findViewById(R.id.tv_touzililv);
		mTvKaiShiJIxi = (TextView) findViewById(R.id.tv_kaishijixi);
		mTvSuoDingJieShu = (TextView) findViewById(R.id.tv_suodingjieshu);
		mTvYuQiShouYi = (TextView) findViewById(R.id.yuqishouyi);
		mTvRedBag = (TextView) findViewById(R.id.textView55);
		ivJiaXiArrow = (ImageView) findViewById(R.id.im_jiaxi);
		mRlJiaXiQuan = (RelativeLayout) findViewById(R.id.rr_jiaxi);
		mllRedBag = (LinearLayout) findViewById(R.id.ll_zhifu_redbag);
		mBtnBuy = (Button) findViewById(R.id.btn_pay);

	}

	private void addListener() {
		mllRedBag.setOnClickListener(this);
		mRlJiaXiQuan.setOnClickListener(this);
		mRadioCoupon.setOnCheckedChangeListener(this);
		mBtnBuy.setOnClickListener(this);
		mTvXieYi.setOnClickListener(this);
	}

	private void setData() {
		// The two branches differ only in flag and the getters: maxrate and pro_one when true,
		// maxrate_2 and pro_every when false.
		if (isYiCiXing) {
			flag = 0;
			if (otherQiXianEntity != null) {
				mTvTouZiQiXian.setText(otherQiXianEntity.getTime());
				// The period text must parse as an int; it also sets whether coupons and red bags
				// are offered.
				setIsShow(Integer.parseInt(otherQiXianEntity.getTime()));
				mTvTouZiLiLv.setText(otherQiXianEntity.getMaxrate() + "%");
				// The text "暂无活动" means there is no promotion, so the info line is hidden instead
				// of showing it.
				if ("暂无活动".equals(otherQiXianEntity.getPro_one())) {
					mTvTouZiQiXianInfo.setVisibility(View.GONE);
				} else {
					mTvTouZiQiXianInfo.setVisibility(View.VISIBLE);
					mTvTouZiQiXianInfo.setText(otherQiXianEntity.getPro_one());
				}

			} else {
				mTvTouZiQiXian.setText(defaultQiXianEntity.getTime());
				setIsShow(Integer.parseInt(defaultQiXianEntity.getTime()));
				mTvTouZiLiLv.setText(defaultQiXianEntity.getMaxrate() + "%");
				if ("暂无活动".equals(defaultQiXianEntity.getPro_one())) {
					mTvTouZiQiXianInfo.setVisibility(View.GONE);
				} else {
					mTvTouZiQiXianInfo.setVisibility(View.VISIBLE);
					mTvTouZiQiXianInfo.setText(defaultQiXianEntity.getPro_one());
				}

			}

		} else {
			flag = 1;// 优先
			if (otherQiXianEntity != null) {
				mTvTouZiQiXian.setText(otherQiXianEntity.getTime());
				setIsShow(Integer.parseInt(otherQiXianEntity.getTime()));
				mTvTouZiLiLv.setText(otherQiXianEntity.getMaxrate_2() + "%");
				if ("暂无活动".equals(otherQiXianEntity.getPro_every())) {
					mTvTouZiQiXianInfo.setVisibility(View.GONE);
				} else {
					mTvTouZiQiXianInfo.setVisibility(View.VISIBLE);
					mTvTouZiQiXianInfo.setText(otherQiXianEntity.getPro_every());
				}

			} else {
				mTvTouZiQiXian.setText(defaultQiXianEntity.getTime());
				setIsShow(Integer.parseInt(defaultQiXianEntity.getTime()));
				mTvTouZiLiLv.setText(defaultQiXianEntity.getMaxrate_2() + "%");
				if ("暂无活动".equals(defaultQiXianEntity.getPro_every())) {
					mTvTouZiQiXianInfo.setVisibility(View.GONE);
				} else {
					mTvTouZiQiXianInfo.setVisibility(View.VISIBLE);
					mTvTouZiQiXianInfo.setText(defaultQiXianEntity
							.getPro_every());
				}
			}
		}

		mTvTouZiJinE.setText(strTouZiJinE);
		// The hint shows only when info is not "暂无活动" and the period is strictly above minMonth:
		// with minMonth 6, a period of 6 hides it and 12 shows it.
		if (!"暂无活动".equals(newPlayMoneyEntity.getInfo())) {// 有数据时，校验下
			// The period is read back from the text view set above, so this has to follow the
			// branch that fills it.
			int selectMonth = Integer.parseInt(mTvTouZiQiXian.getText()
					.toString().trim());
			if (selectMonth > newPlayMoneyEntity.getMinMonth()) {
				mTvTouZiJinEInfo.setVisibility(View.VISIBLE);
				mTvTouZiJinEInfo.setText(newPlayMoneyEntity.getInfo());
			} else {
				mTvTouZiJinEInfo.setVisibility(View.GONE);
			}
		} else {
			mTvTouZiJinEInfo.setVisibility(View.GONE);
		}
		mTvKaiShiJIxi.setText(strJiXiRi);
		mTvSuoDingJieShu.setText(strSuoDing);
		// Drops the final character, so a text of length n shows its first n-1 characters.
		mTvYuQiShouYi.setText(stryuqishouyi.substring(0,
				stryuqishouyi.length() - 1));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rr_jiaxi:
			// dataList is null or empty when the request failed or returned no rows, so a toast
			// replaces the expanding panel.
			if (dataList == null || dataList.isEmpty()) {
				SDToast.showToast("您还未获得活动券");
				break;
			}
			showllCoupon();
			break;
		case R.id.ll_zhifu_redbag:
			Intent intent = new Intent(NewZhiFuActivity.this,
					RedBagSelectActivity.class);
			// The request code 2018 is matched again in onActivityResult to take in the chosen red
			// bag.
			startActivityForResult(intent, 2018);

			break;
		case R.id.tv_zhifu_xieyi:
			String text = "帮计划协议";
			// The agreement page address comes from the API URL, with "/mapi/" swapped for
			// "/wap/".
			String url = InterfaceServer.getApiUrl().replace("/mapi/", "/wap/") + "?ctl=show_article_app&id=639";
			Intent intentXieyi = new Intent(NewZhiFuActivity.this,
					ProjectDetailWebviewActivity.class);
			intentXieyi.putExtra("extra_url", url);
			intentXieyi.putExtra("extra_title", text);
			startActivity(intentXieyi);
			break;
		case R.id.btn_pay:
			String redbag = mTvRedBag.getText().toString().trim();
			// Both default labels come from setIsShow and mean nothing was picked, so "0" is sent
			// as pro_id; after a pick the label shows an amount and the returned id is kept.
			if ("不支持使用红包".equals(redbag) || "使用红包".equals(redbag)) {
				redBagId = "0";
			}
			// A new dialog is built on each tap and kept in the field so the cancel button and the
			// response handler can dismiss it.
			mDialogWidget = new DialogWidget(this, R.style.MyDialog);
			mDialogWidget.show();
			final EditText etPayPassword = (EditText) mDialogWidget
					.findViewById(R.id.pay_box1);
			TextView tvPayContent = (TextView) mDialogWidget
					.findViewById(R.id.pay_content);
			Button pay_sure = (Button) mDialogWidget
					.findViewById(R.id.pay_sure);
			Button pay_cancel = (Button) mDialogWidget
					.findViewById(R.id.pay_cancel);
			tvPayContent.setText("需支付:" + strTouZiJinE);
			pay_sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					LocalUserModel user = App.getApplication()
							.getmLocalUser();
					// Without a local user nothing is sent and the dialog stays open.
					if (user != null) {
						Map<String, Object> mapData = new HashMap<String, Object>();
						mapData.put("act", "plan_dobid");
						mapData.put("email", user.getUserName());
						mapData.put("pwd", user.getUserPassword());
						mapData.put("id", id);
						mapData.put("is_investsrc", "3");
						mapData.put("pro_id", redBagId);
						mapData.put("bid_money", strTouZiJinE.substring(0,
								strTouZiJinE.length() - 1));
						mapData.put("bid_paypassword", etPayPassword.getText()
								.toString());
						mapData.put("coupon", couponId);
						mapData.put("plid", mid);
						mapData.put("closedate", mTvTouZiQiXian.getText()
								.toString().trim());
						// 优先：1 ，固定：0
						mapData.put("is_income", flag);
						RequestModel model = new RequestModel(
								mapData);
						SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
							private Dialog nDialog = null;

							@Override
							public Object onSuccessInRequestThread(
									int statusCode, Header[] headers,
									String content) {
								// Parsing runs on the request thread, and the parsed model arrives
								// as result in onSuccessInMainThread.
								BaseActModel model = JSON.parseObject(
										content, BaseActModel.class);
								return model;
							}

							@Override
							public void onStartInMainThread(Object result) {
								nDialog = mDialogUtil.showLoading("请稍候...");
							}

							@Override
							public void onFinishInMainThread(Object result) {
								// The pay dialog is dismissed only when the loading dialog was
								// created in onStartInMainThread.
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
								if (!SDInterfaceUtil
										.isActModelNull(actModel)) {
									// Code 1 posts a bus event, refreshes the local user and
									// closes the screen; for any other code the generic toast
									// shows only when show_err is null.
									if (actModel.getResponse_code() == 1) {
										EventBus.getDefault().post(
												new SDBaseEvent(null, 1));
										CommonInterface
												.refreshLocalUser();
										NewZhiFuActivity.this.finish();
									} else if (actModel.getShow_err() == null) {
										SDToast.showToast("投标失败!");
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
				public void onClick(View view) {
					mDialogWidget.dismiss();
				}
			});

			break;
		default:
			break;
		}

	}

	/**
	 * 设置红包和加息券是否显示
	 */
	private void setIsShow(int month) {

		// Periods under 3 months hide the coupon row and make the red-bag row unclickable; 3 or
		// more restore both with the default label.
		if (month < 3) {
			mRlJiaXiQuan.setVisibility(View.GONE);
			mTvRedBag.setText("不支持使用红包");
			mllRedBag.setClickable(false);
		} else {
			mRlJiaXiQuan.setVisibility(View.VISIBLE);
			mTvRedBag.setText("使用红包");
			mllRedBag.setClickable(true);
		}
	}

	/**
	 * 获取优惠券
	 */
	private void requestCouponData() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "user_coupon");
		mapData.put("email", App.getApplication()
				.getmLocalUser().getUserName());
		mapData.put("pwd", App.getApplication()
				.getmLocalUser().getUserPassword());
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
				// On a null model dataList keeps its previous value, so the coupon row keeps
				// showing the toast.
				if (SDInterfaceUtil.isActModelNull(actModel)) {
					return;
				}

				String jsonString = actModel.getItem();
				dataList = getStringList(jsonString);
				for (int i = 0; i < dataList.size(); i++) {
					RadioButton couponButton = new RadioButton(
							NewZhiFuActivity.this);
					couponButton.setButtonDrawable(R.drawable.select_coupon);
					// Using the index as the view id is what lets onCheckedChanged do
					// dataList.get(checkedId).
					couponButton.setId(i);
					couponButton.setPadding(30, 20, 0, 20);
					couponButton.setTextSize(13);

					// Label is remark followed by num in full-width brackets, e.g. remark "A" with
					// num "2" gives "A（2）".
					couponButton.setText(dataList.get(i).get(1) + "（"
							+ dataList.get(i).get(2) + "）");
					couponButton.setTextColor(getResources().getColor(
							R.color.text_black));
					mRadioCoupon.addView(couponButton,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
			}

			// Builds rows of id, remark and num from a JSON array; optString gives an empty string
			// for a missing key, and on any exception the rows built so far are returned, so an
			// unparsable string yields an empty list.
			private ArrayList<ArrayList<String>> getStringList(String jsonString) {
				ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
				try {
					JSONArray jsonArray = new JSONArray(jsonString);

					for (int i = 0; i < jsonArray.length(); i++) {

						ArrayList<String> row = new ArrayList<String>();
						JSONObject jsonObj = jsonArray.optJSONObject(i);
						row.add(jsonObj.optString("id"));// 0
						row.add(jsonObj.optString("remark"));// 1
						row.add(jsonObj.optString("num"));// 2
						list.add(row);
					}
					return list;
				} catch (Exception e) {
				}

				return list;
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	private void showllCoupon() {

		// isShown toggles the panel, and the arrow is redrawn to match its new state.
		if (mLinearCoupon.isShown()) {
			ivRotate(ivJiaXiArrow, 360f);
			mLinearCoupon.setVisibility(View.GONE);
		} else {

			ivRotate(ivJiaXiArrow, 180f);
			mLinearCoupon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each call rotates the original drawable rather than the current image, so the angle is
	 * absolute: 180 turns the arrow over and 360 draws it as loaded.
	 */
	private void ivRotate(ImageView iv, float degress) {
		Bitmap bitmap;
		Drawable drawable = getResources().getDrawable(
				R.drawable.ic_arrow_down_more);
		bitmap = ((BitmapDrawable) drawable).getBitmap();
		// setRotate resets the shared matrix first, so earlier rotations do not add up.
		matrix.setRotate(degress);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		iv.setImageBitmap(bitmap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored, and super is only called when data is present.
		if (data != null) {
			if (2018 == requestCode
					&& RedBagSelectActivity.REDBAG_SELECT_RESULTCODE == resultCode) {
				String money = data.getStringExtra("money");
				// The id is taken even when money is null, in which case the label is left
				// unchanged.
				redBagId = data.getStringExtra("id");
				if (money != null) {
					// "不使用红包" is shown as-is; any other amount gets a suffix, so "10" shows as
					// "10元红包".
					if ("不使用红包".equals(money)) {
						mTvRedBag.setText(money);
					} else {
						mTvRedBag.setText(money + "元红包");
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Checking a coupon collapses the panel, shows its remark and stores its id for the bid.
		RadioButton checkedButton = (RadioButton) findViewById(checkedId);
		if (checkedButton.isChecked()) {
			mLinearCoupon.setVisibility(View.GONE);
			tv_jiaxi.setTextColor(Color.BLACK);
			tv_jiaxi.setText(dataList.get(checkedId).get(1));
			couponId = dataList.get(checkedId).get(0);
		}
	}
}
