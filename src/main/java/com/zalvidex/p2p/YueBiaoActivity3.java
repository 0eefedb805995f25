/*
 * Shows one loan listing passed in as an intent extra, lets the user enter a bid in fixed steps,
 * previews expected interest and a reward, and submits the bid after a pay-password dialog.
 * onCreate injects the views and calls requestData, which wires every listener and then calls init
 * to fill the views from the model. Each edit of the bid field reruns help, and the plus and minus
 * buttons change the field by increment, bounded by the passed-in balance and by minimumBid. A
 * red-bag choice comes back through onActivityResult into redBagId, which the submit handler sends
 * as pro_id. On success the handler posts an EventBus event, refreshes the local user and
 * finishes.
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
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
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

public class YueBiaoActivity3 extends BaseActivity {

	public final static String EXTRA_BOND_DETAIL_ITEM_MODEL = "extra_bond_detail_item_model";
	/**
	 * Used both to start RedBagSelectActivity and to match its result in onActivityResult.
	 */
	public static final int RED_BAG_REQUESTCODE = 2018;

	/** 标的名称 **/
	@ViewInject(id = R.id.yuebiao_name)
	private TextView yuebiao_name = null;
	/** 年利率 **/
	@ViewInject(id = R.id.yuebiao_nianlilv)
	private TextView yuebiao_nianlilv = null;
	/** 借款金额 **/
	@ViewInject(id = R.id.yuebiao_jiekuanjine)
	private TextView yuebiao_jiekuanjine = null;
	/** 剩余时间 **/
	@ViewInject(id = R.id.yuebiao_shengyushijian)
	private TextView yuebiao_shengyushijian = null;
	/** 起投金额 **/
	@ViewInject(id = R.id.yuebiao_qitoujine)
	private TextView yuebiao_qitoujine = null;
	/** 借款期限 **/
	@ViewInject(id = R.id.yuebiao_jiekuanqixian)
	private TextView yuebiao_jiekuanqixian = null;
	/**
	 * Bid amount; the plus and minus buttons read it as plain integer digits, and any change
	 * recalculates the previews through help.
	 */
	@ViewInject(id = R.id.yuebiao_bid_money)
	private EditText yuebiao_bid_money = null;
	/** 输入框减法 **/
	@ViewInject(id = R.id.yuebiao_jian)
	private ImageView yuebiao_jian = null;
	/** 输入框加法 **/
	@ViewInject(id = R.id.yuebiao_jia)
	private ImageView yuebiao_jia = null;
	/** 预期收益 **/
	@ViewInject(id = R.id.yuebiao_yuqishouyi)
	private TextView yuebiao_yuqishouyi = null;
	/**
	 * Reward preview computed in help from yb_rate.
	 */
	@ViewInject(id = R.id.yuebiao_jiangli)
	private TextView yuebiao_jiangli = null;
	/**
	 * Red-bag label; its text also acts as state, because the submit handler compares it with the
	 * two no-selection texts.
	 */
	@ViewInject(id = R.id.textView5)
	private TextView tv_redbag = null;
	/**
	 * Balance taken from the "Money" extra, which the plus button also uses as its upper bound.
	 */
	@ViewInject(id = R.id.zhang)
	private TextView zhang = null;

	/** 提交约标 **/
	@ViewInject(id = R.id.yuebiao_lijiyuyue)
	private Button yuebiao_lijiyuyue = null;
	private int mCurrentPage = 1;

	/******** 约标列表传递数据的Model ************/
	DealsActItemModel mModel = null;
	/**
	 * A new dialog is created on each submit click, and the response handler closes it.
	 */
	private DialogWidget mDialogWidget;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue_biao);
		// Must follow setContentView so the ViewInject ids resolve in the inflated layout before
		// requestData touches the fields.
		SDIoc.injectView(this);
		requestData();
	}

	private void init() {

		// The extra is a precondition, since every setText below dereferences mModel.
		Serializable model = getIntent().getSerializableExtra(
				EXTRA_BOND_DETAIL_ITEM_MODEL);
		if (model != null) {
			mModel = (DealsActItemModel) model;
		}

		setTitle("约标工具");
		yuebiao_name.setText(mModel.getName().toString());/** 标题 **/
		/** 利率 **/
		yuebiao_nianlilv.setText(mModel.getAnnual_income().toString() + "%");
		/** 借款金额 **/
		yuebiao_jiekuanjine.setText(mModel.getBorrow_amount_app().toString());
		/** 剩余时间 **/
		yuebiao_shengyushijian.setText(mModel.getRemain_time_format()
				.toString());
		/** 起投金额 **/
		yuebiao_qitoujine.setText(mModel.getInvestment_minimum().toString() + "元");
		/** 借款期限 **/
		yuebiao_jiekuanqixian.setText(mModel.getRepay_time().toString() + "个月");

		yuebiao_bid_money.setSelection(yuebiao_bid_money.getText().length());
		yuebiao_bid_money.setHint(mModel.getInvestment_minimum() + "元起投,且为"
				+ mModel.getInvestment_multiple() + "元的整数倍");

		// 我的余额
		zhang.setText(getIntent().getStringExtra("Money") + "元");
		
		/** 递增 **/
		increment = Integer.valueOf(mModel.getInvestment_multiple());
		// Both values go through Integer.valueOf, so they must be whole-number strings; they bound
		// the plus and minus buttons.
		minimumBid = Integer.valueOf(mModel.getInvestment_minimum());

	}

	/**
	 * 加载数据
	 */
	private void requestData() {
		/** 立即约标 **/
		yuebiao_lijiyuyue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The trimmed text is only checked for emptiness; the dialog and the request use
				// the untrimmed field text.
				String str = yuebiao_bid_money.getText().toString().trim();

				if (TextUtils.isEmpty(str)) {
					SDToast.showToast("请输入约标金额");
					return;
				}

				mDialogWidget = new DialogWidget(YueBiaoActivity3.this,
						R.style.MyDialog);
				mDialogWidget.show();
				final EditText etPayPassword = (EditText) mDialogWidget
						.findViewById(R.id.pay_box1);

				TextView tvPayContent = (TextView) mDialogWidget
						.findViewById(R.id.pay_content);
				Button pay_sure = (Button) mDialogWidget
						.findViewById(R.id.pay_sure);
				Button pay_cancel = (Button) mDialogWidget
						.findViewById(R.id.pay_cancel);
				tvPayContent.setText("需支付" + yuebiao_bid_money.getText().toString()
						+ "元");
				pay_sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						final LocalUserModel user = App.getApplication()
								.getmLocalUser();
						
						String redbag = tv_redbag.getText().toString().trim();
						// While the label still shows a no-selection text, pro_id is sent as "0";
						// otherwise redBagId keeps the id returned by RedBagSelectActivity.
						if ("不使用红包".equals(redbag) || "选择红包".equals(redbag)) {
							redBagId = "0";
						}

						// With no local user nothing is sent and the dialog stays open.
						if (user != null) {
							Map<String, Object> mapData = new HashMap<String, Object>();
							mapData.put("act", "uc_yubiao_doto");
							mapData.put("is_investsrc", "3");/** 投资来源 **/
							mapData.put("email", user.getUserName());// 用户id
							mapData.put("pwd", user.getUserPassword());
							mapData.put("id", mModel.getId());// 标ID
							mapData.put("pro_id", redBagId);
							mapData.put("bid_money", yuebiao_bid_money.getText().toString());// 投标金额
							mapData.put("bid_paypassword", etPayPassword.getText()
									.toString());// 投标密码

							RequestModel model = new RequestModel(mapData);
							SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
								private Dialog nDialog = null;

								@Override
								public Object onSuccessInRequestThread(
										int statusCode, Header[] headers,
										String content) {
									// Runs off the main thread; the parsed model reaches
									// onSuccessInMainThread as result.
									BaseActModel model = JSON.parseObject(
											content, BaseActModel.class);
									return model;
								}

								@Override
								public void onStartInMainThread(Object result) {
									nDialog = mDialogUtil
											.showLoading("请稍候...");
								}

								@Override
								public void onFinishInMainThread(Object result) {
									// The pay dialog is dismissed only together with the loading
									// dialog, so only when onStartInMainThread created it.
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
										// A response code of 1 counts as success; for other codes
										// the generic toast shows only when show_err is null.
										if (actModel.getResponse_code() == 1) {

											// Broadcasts an SDBaseEvent with code 1 before the
											// cached user is refreshed and the screen closes.
											EventBus.getDefault().post(
													new SDBaseEvent(null, 1));
											CommonInterface.refreshLocalUser();
											// 投标成功之后刷新数据
											finish();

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
					public void onClick(View v) {
						mDialogWidget.dismiss();
					}
				});

			}
		});

		// Only onTextChanged is used, so every keystroke, and every setText from the plus or minus
		// button, reruns help.
		yuebiao_bid_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				help();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		yuebiao_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field becomes one increment, for example "100" when the step is 100,
				// without a balance check.
				if (yuebiao_bid_money.getText().toString().equals("")) {
					yuebiao_bid_money.setText(String.valueOf(increment + 0));
					yuebiao_bid_money.setSelection(yuebiao_bid_money.getText()
							.length());
				} else {
					// Decimals are rejected here because Integer.valueOf below would throw on
					// them.
					if (yuebiao_bid_money.getText().toString().indexOf(".") != -1) {
						SDToast.showToast("请输入整数");
					} else {
						// Example: text 900, step 100 and Money "950" give 1000 > 950, so the
						// toast shows and the field stays unchanged.
						if (Double.parseDouble(yuebiao_bid_money.getText()
								.toString()) + increment > Double
								.parseDouble(getIntent().getStringExtra("Money"))) {
							SDToast.showToast("您的余额不足,请重新输入");
						} else {
							yuebiao_bid_money.setText(String
									.valueOf(Integer.valueOf(yuebiao_bid_money
											.getText().toString())
											+ increment));
							yuebiao_bid_money.setSelection(yuebiao_bid_money
									.getText().length());
						}
					}

				}
			}
		});

		yuebiao_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (yuebiao_bid_money.getText().toString().equals("")) {
					SDToast.showToast("购买金额不能为空");
				} else if (yuebiao_bid_money.getText().toString().indexOf(".") != -1) {
					SDToast.showToast("请输入整数");
				} else {

					// Example: with a minimum of 200, text 300 minus step 100 gives 200, which is
					// allowed, while text 200 gives 100 and is refused.
					if (Integer.parseInt(yuebiao_bid_money.getText().toString())
							- increment < minimumBid) {
						SDToast.showToast("购买金额不能小于" + minimumBid + "元");

					} else {
						yuebiao_bid_money.setText(String
								.valueOf(Integer.valueOf(yuebiao_bid_money
										.getText().toString())
										- increment));
						yuebiao_bid_money.setSelection(yuebiao_bid_money
								.getText().length());
					}

				}
			}
		});
		init();

		tv_redbag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						RedBagSelectActivity.class);
				startActivityForResult(intent, RED_BAG_REQUESTCODE);
			}
		});

	}

	/**
	 * Interest follows the equal-installment formula: monthly payment P·r·g/(g−1) with g=(1+r)^n,
	 * times n, minus P. Example: P=1200, rate 12, n=12 give r=0.01 and g≈1.126825, a payment of
	 * ≈106.62 and interest of ≈79.42. It uses the rate field, not the annual_income shown at the
	 * top.
	 */
	public void help() {
		String bidText = yuebiao_bid_money.getText().toString();

		if (yuebiao_bid_money.getText().toString().equals("")) {
			yuebiao_yuqishouyi.setText("0.00元");
		} else {
			bidAmount = Double.parseDouble(bidText);
			String rate = mModel.getRate(); // 年利率
			monthlyRate = Double.parseDouble(rate) * 0.01 / 12;

			String repayTime = mModel.getRepay_time(); // 还款月
			int paymentMonths = Integer.parseInt(repayTime);

			growthFactor = Math.pow(1 + monthlyRate, paymentMonths);

			// 公式
			expectedInterest = bidAmount * monthlyRate
					* (growthFactor / (growthFactor - 1)) * paymentMonths
					- bidAmount;

			rawInterest = expectedInterest;
			BigDecimal bd = new BigDecimal(rawInterest);
			// Rounds half-up to two decimals; the double's toString then drops trailing zeros, so
			// 79.40 would show as "79.4元".
			roundedInterest = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

			yuebiao_yuqishouyi.setText(roundedInterest + "元");
		}

		if (bidText.equals("")) {
			yuebiao_jiangli.setText("0.00元");
		} else {
			// The reward is the amount divided by 100 times yb_rate. Example: 5000 and yb_rate 0.5
			// give 50 × 0.5 = 25.0, shown as "25.0元".
			double bidHundredths = Double.parseDouble(bidText);
			bidHundredths = bidHundredths / 100;
			double rewardRate = Double.valueOf(mModel.getYb_rate().toString());
			double reward = bidHundredths * rewardRate;
			BigDecimal bd = new BigDecimal(reward);
			reward = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			yuebiao_jiangli.setText(reward + "元");
		}

	}

	/**
	 * increment and minimumBid are set once in init; the other fields are scratch values
	 * overwritten on each help call.
	 */
	int increment;
	int minimumBid;
	double expectedInterest;
	double monthlyRate;
	double growthFactor;

	double bidAmount;
	double rawInterest;
	double roundedInterest;

	/**
	 * 设置事件项
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Stays null until a red-bag result returns; set to "0" at submit while the label shows a
	 * no-selection text.
	 */
	private String redBagId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive without an intent are ignored, including the call to super.
		if (data != null) {
			if (RED_BAG_REQUESTCODE == requestCode
					&& RedBagSelectActivity.REDBAG_SELECT_RESULTCODE == resultCode) {

				String money = data.getStringExtra("money");
				redBagId = data.getStringExtra("id");

				if (money != null) {
					// The no-selection text is shown unchanged so that the submit check maps it
					// back to id "0".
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
