/*
 * Lets a logged-in user place a reservation bid on the loan item passed in through the intent.
 * onCreate injects the views, then requestData attaches the listeners and calls init, which fills
 * the labels from the YueBiaoItemModel and the "Money" extra. The plus and minus buttons step the
 * amount by the investment multiple, bounded by the minimum and the balance, and each text change
 * reruns help to show expected income and reward. Confirming the payment dialog sends a
 * "uc_yubiao_doto" request; on response code 1 it posts an event, refreshes the local user and
 * finishes. A chosen red bag comes back through onActivityResult.
 */
package com.zalvidex.p2p;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.activity.RedBagSelectActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.DialogWidget;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.YueBiaoItemModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.sunday.busevent.SDBaseEvent;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 约标页面
 */
public class YueBiaoActivity extends BaseActivity {
	/**
	 * Intent key for the YueBiaoItemModel; init reads it with getSerializableExtra and casts it.
	 */
	public static final String EXTRA_BOND_DETAIL_ITEM_MODEL = "extra_bond_detail_item_model";
	@ViewInject(id = R.id.yuebiao_name)
	private TextView yuebiao_name = null;// 标的名称
	@ViewInject(id = R.id.yuebiao_nianlilv)
	private TextView yuebiao_nianlilv = null;// 年利率
	@ViewInject(id = R.id.yuebiao_jiekuanjine)
	private TextView yuebiao_jiekuanjine = null;// 借款金额
	@ViewInject(id = R.id.yuebiao_shengyushijian)
	private TextView yuebiao_shengyushijian = null;// 剩余时间
	@ViewInject(id = R.id.yuebiao_qitoujine)
	private TextView yuebiao_qitoujine = null;// 起投金额
	@ViewInject(id = R.id.yuebiao_jiekuanqixian)
	private TextView yuebiao_jiekuanqixian = null;// 借款期限
	@ViewInject(id = R.id.yuebiao_bid_money)
	private EditText yuebiao_bid_money = null;// 约标金额
	@ViewInject(id = R.id.yuebiao_jian)
	private ImageView yuebiao_jian = null;// 减
	@ViewInject(id = R.id.yuebiao_jia)
	private ImageView yuebiao_jia = null;// 加
	@ViewInject(id = R.id.yuebiao_yuqishouyi)
	private TextView yuebiao_yuqishouyi = null;// 预期收益
	@ViewInject(id = R.id.yuebiao_jiangli)
	private TextView yuebiao_jiangli = null;// 预期奖励
	@ViewInject(id = R.id.zhang)
	private TextView zhang = null;// 帐户可用
	@ViewInject(id = R.id.textView5)
	private TextView tv_redbag = null;// 选择红包
	@ViewInject(id = R.id.yuebiao_lijiyuyue)
	private Button yuebiao_lijiyuyue = null;// 立即预约
	private int mCurrentPage = 1;// 当前页数
	YueBiaoItemModel mModel = null;// 约标信息
	/**
	 * Set in init from the investment multiple; the plus and minus buttons move the amount by this
	 * step.
	 */
	int dizeng;// 每次加减的金额
	/**
	 * Set in init from the investment minimum; the minus button refuses to go below it.
	 */
	int qitou;// 起投金额
	/**
	 * Sent as pro_id; it comes from the "id" result extra and is forced to "0" when the label
	 * reads either no-red-bag text.
	 */
	private String redBagId;// 选择红包的id

	/**
	 * A new dialog is built on every submit click; the request handler dismisses it when the call
	 * finishes.
	 */
	private DialogWidget mDialogWidget;// 支付确认窗口

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_yue_biao);
		// Must run before requestData, which dereferences the injected view fields.
		SDIoc.injectView(this);

		requestData();
	}

	// 赋值
	private void init() {
		Serializable model = getIntent().getSerializableExtra(
				EXTRA_BOND_DETAIL_ITEM_MODEL);
		if (model != null) {
			mModel = (YueBiaoItemModel) model;
		}
		setTitle("约标工具");
		yuebiao_name.setText(mModel.getName().toString());
		yuebiao_nianlilv.setText(mModel.getAnnual_income().toString() + "%");// 年利率
		yuebiao_jiekuanjine
				.setText(mModel.getBorrow_amount_app().toString() + "");// 借款金额
		yuebiao_shengyushijian.setText(mModel.getRemain_time_format().toString()
				+ "");// 剩余时间
		yuebiao_qitoujine.setText(mModel.getInvestment_minimum().toString()
				+ "元");// 起投金额
		yuebiao_jiekuanqixian.setText(mModel.getRepay_time().toString() + "个月");// 借款期限
		// Moves the cursor to the end of any text already in the field.
		yuebiao_bid_money.setSelection(yuebiao_bid_money.getText().length());// 设置光标位置
		yuebiao_bid_money.setHint(mModel.getInvestment_minimum()
				+ "元起投,且为" + mModel.getInvestment_multiple()
				+ "元的整数倍");

		// The "Money" extra is the available balance as a string; the plus button also parses it
		// as a double.
		zhang.setText(getIntent().getStringExtra("Money") + "元");// 帐户可用

		// Both values must be plain integer strings, because Integer.valueOf rejects text such as
		// a decimal point.
		dizeng = Integer.valueOf(mModel.getInvestment_multiple());
		qitou = Integer.valueOf(mModel.getInvestment_minimum());
	}

	private void requestData() {
		yuebiao_lijiyuyue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only emptiness is checked before the dialog opens; the amount is sent exactly as
				// typed.
				String data = yuebiao_bid_money.getText().toString().trim();
				if (TextUtils.isEmpty(data)) {
					SDToast.showToast("请输入约标金额");
					return;
				} else {
					mDialogWidget = new DialogWidget(YueBiaoActivity.this, R.style.MyDialog);
					mDialogWidget.show();

					// The password field and buttons are looked up on the dialog after show().
					final EditText  etPayPassword   =   (EditText)mDialogWidget.findViewById(R.id.pay_box1);
					final TextView tvPayContent  =   (TextView)mDialogWidget.findViewById(R.id.pay_content);
					Button pay_sure     =    (Button)mDialogWidget.findViewById(R.id.pay_sure);
					Button pay_cancel   =    (Button)mDialogWidget.findViewById(R.id.pay_cancel);
					tvPayContent.setText("需支付" + yuebiao_bid_money.getText().toString() + "元");
					pay_sure.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									LocalUserModel user = App.getApplication()
											.getmLocalUser();
									// The label text decides whether a red bag is in use, not
									// whether redBagId was ever set.
									String redbag = tv_redbag.getText().toString().trim();
									if ("不使用红包".equals(redbag) || "选择红包".equals(redbag)) {
										redBagId = "0";
									}
									// With no local user nothing is sent and the payment dialog
									// stays open.
									if (user != null) {
										Map<String, Object> mapData = new HashMap<String, Object>();
										// The request carries the stored credentials, the item id,
										// the red bag id, the amount and the pay password.
										mapData.put("act", "uc_yubiao_doto");
										mapData.put("is_investsrc", "3");
										mapData.put("email", user.getUserName());
										mapData.put("pwd", user.getUserPassword());
										mapData.put("id", mModel.getId());
										mapData.put("pro_id", redBagId);
										mapData.put("bid_money", yuebiao_bid_money.getText().toString());
										mapData.put("bid_paypassword", etPayPassword.getText().toString());
										RequestModel model = new RequestModel(
												mapData);
										SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

											private Dialog nDialog = null;

											@Override
											public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
												// Parsing runs on the request thread so the
												// main-thread callback receives a ready
												// BaseActModel.
												BaseActModel model = JSON.parseObject(content,	BaseActModel.class);
												return model;
											}

											@Override
											public void onStartInMainThread(Object result) {
												nDialog = mDialogUtil.showLoading("请稍候...");
											}

											@Override
											public void onFinishInMainThread(Object result) {
												// The payment dialog is dismissed inside this check,
												// so only when the loading dialog was shown at
												// start.
												if (nDialog != null){
													nDialog.cancel();
													mDialogWidget.dismiss();
												}
											}

											@Override
											public void onSuccessInMainThread(int statusCode, Header[] headers, String content,Object result) {
												BaseActModel actModel = (BaseActModel) result;
												if (!SDInterfaceUtil.isActModelNull(actModel)) {
													// Code 1 is success: an event with code 1 is posted,
													// the local user is refreshed and the screen closes.
													// Other codes toast only when show_err is null.
													if (actModel.getResponse_code() == 1) {
														EventBus.getDefault()
																.post(new SDBaseEvent(null, 1));
														CommonInterface
																.refreshLocalUser();
														finish();
													} else if (actModel
															.getShow_err() == null) {
														SDToast.showToast("投标失败!");
													}
												}
											}

										};
										InterfaceServer.getInstance()
												.requestInterface(model,
														handler, true);
									}
								}

							});
					pay_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialogWidget.dismiss();
						}
					});

				}
			}
		});

		// 输入变化时重新计算收益
		yuebiao_bid_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Runs on every change, including the setText calls made by the plus and minus
				// buttons.
				help();// 计算预期收益

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 加法
		yuebiao_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field starts at one step, not at the minimum; with a multiple of 100 it
				// becomes "100".
				if (yuebiao_bid_money.getText().toString().equals("")) {
					yuebiao_bid_money
							.setText(String.valueOf(dizeng + 0));
					yuebiao_bid_money.setSelection(yuebiao_bid_money.getText()
							.length());// 设置光标位置
				} else {

					// Amounts with a decimal point are refused. The balance test uses doubles:
					// amount 900, step 100 and balance 950 give 1000 > 950, so the toast shows and
					// the amount is unchanged.
					if ((yuebiao_bid_money.getText().toString()).indexOf(".") != -1) {
						SDToast.showToast("请输入整数");
					}else if(Double.parseDouble(yuebiao_bid_money.getText().toString()) + dizeng>Double.parseDouble(getIntent().getStringExtra("Money"))){
						SDToast.showToast("您的余额不足,请重新输入");
					} else {
						yuebiao_bid_money.setText(String.valueOf(Integer
								.parseInt(
										yuebiao_bid_money.getText().toString())
								+ dizeng));
						yuebiao_bid_money.setSelection(yuebiao_bid_money.getText()
								.length());// 设置光标位置

					}
				}

			}
		});

		// 减法
		yuebiao_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Example with step 100 and minimum 1000: from 1100 the amount drops to 1000, but
				// from 1000 the result 900 is below 1000 and is refused.
				if (yuebiao_bid_money.getText().toString().equals("")) {
					SDToast.showToast("购买金额不能为空");
				} else if ((yuebiao_bid_money.getText().toString()).indexOf(".") != -1) {
					SDToast.showToast("请输入整数");
				} else if ((Integer.parseInt(yuebiao_bid_money.getText().toString())
						- dizeng) < qitou) {

					SDToast.showToast("购买金额不能小于" + qitou + "元");
				} else {
					yuebiao_bid_money.setText(String.valueOf(Integer
							.parseInt(
									yuebiao_bid_money.getText().toString())
							- dizeng));
					yuebiao_bid_money.setSelection(yuebiao_bid_money.getText()
							.length());// 设置光标位置

				}
			}
		});

		// Runs after the listeners are attached. It sets mModel, dizeng and qitou, which the
		// handlers and help need, and leaves the amount text unchanged, so help is not triggered
		// here.
		init();

		tv_redbag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						RedBagSelectActivity.class);
				// The result returns to onActivityResult under RED_BAG_REQUESTCODE.
				YueBiaoActivity.this.startActivityForResult(intent,
						RED_BAG_REQUESTCODE);
			}
		});
	}

	public static final int RED_BAG_REQUESTCODE = 2018;// 请求码

	/**
	 * These fields hold help's intermediate values and are overwritten on every call.
	 */
	double data;// 转换成double类型（投资金额）

	double int_nian;// 月利率

	double compoundFactor;// 复利因子

	double math;// 计算结果

	double interest;// 收益计算结果

	double roundedInterest;// 保留两位小数的收益

	/**
	 * Expected income is the total interest of an equal-installment loan: monthly rate r, term n
	 * months, F = (1+r)^n, payment = P·r·F/(F−1), interest = payment·n − P. For example, P = 1200,
	 * rate 12 and n = 12 give r = 0.01, F ≈ 1.126825, payment ≈ 106.62 and interest ≈ 79.42. The
	 * reward is amount / 100 × yb_rate.
	 */
	public void help() {

		// 当投资时转换成double类型
		String str = yuebiao_bid_money.getText().toString();
		if (yuebiao_bid_money.getText().toString().equals("")) {

			yuebiao_yuqishouyi.setText("0.00元");// 预期收益
		} else {

			data = Double.parseDouble(str);
			// The rate is read from getRate, not from getAnnual_income, which the label shows.
			String nian = mModel.getRate();// 获取年利率，字符串类型
			// Converts a percent annual rate into a monthly fraction: 12 becomes 0.01.
			int_nian = Double.parseDouble(nian) * 0.01 / 12;// 月利率
			String yue = mModel.getRepay_time();// 获取期次并转成int类型
			int int_yue = Integer.parseInt(yue);
			compoundFactor = Math.pow(1 + int_nian, int_yue);// 复利因子

			math = data * int_nian * (compoundFactor / (compoundFactor - 1)) * int_yue - data;
			interest = math;
			// new BigDecimal(double) takes the exact binary value, which is then rounded half-up
			// to two decimals.
			BigDecimal b = new BigDecimal(interest);
			roundedInterest = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

			yuebiao_yuqishouyi.setText(roundedInterest + "元");// 预期收益
		}
		if (str.equals("")) {
			yuebiao_jiangli.setText("0.00元");// 奖励
		} else {
			// yb_rate acts as a percentage: an amount of 1000 with yb_rate 1.5 gives 10 × 1.5 =
			// 15.0.
			double bidHundredths = Double.parseDouble(str) / 100;
			double rewardRate = Double.valueOf(mModel.getYb_rate().toString());// 奖励比例
			double reward = bidHundredths * rewardRate;
			BigDecimal q = new BigDecimal(reward);// 使用BigDecimal是保留小数
			double roundedReward = q.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			yuebiao_jiangli.setText(roundedReward + "元");// 奖励
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the red bag handling and the super call run only when a result intent is present.
		if (data != null) {
			if (RED_BAG_REQUESTCODE == requestCode
					&& RedBagSelectActivity.REDBAG_SELECT_RESULTCODE == resultCode) {
				String money = data.getStringExtra("money");
				// The id is stored even when the "money" extra is null, so the label may keep its
				// old text.
				redBagId = data.getStringExtra("id");
				if (money != null) {
					// The no-red-bag text is shown as is; any other value gets the "元红包" suffix.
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
