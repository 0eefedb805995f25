/*
 * Collects a withdrawal request (amount, pay password and destination card) and hands it to
 * ConfirmWithdrawActivity. The caller passes the available balance, the real name and, when a card
 * is already bound, its id, name, image and number as intent extras. The noBankCard extra decides
 * whether the bound card is shown or a new-card form driven by
 * AddBankCardActivity.BankRegionPicker. validateParams checks the fields in order before
 * startConfirm forwards them, and onActivityResult closes this page or clears the password
 * depending on the confirm page's result.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidex.p2p.activity.ConfirmWithdrawActivity;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDTypeParseUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.UIHelper;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;

/**
 * 申请提现：金额、支付密码、到账银行卡（已绑定的卡，或新卡的银行、地区、卡号），确认后进入确认提现界面
 */
public class ApplyWithdrawActivity extends BaseActivity {

	/**
	 * Lets onActivityResult recognise the result coming back from the confirm page.
	 */
	private static final int REQUEST_CODE_CONFIRM = 1;

	@ViewInject(id = R.id.ll_apply_withdraw_max)
	private View mViewMax = null;
	@ViewInject(id = R.id.act_apply_withdraw_tv_money_can_use)
	private TextView mTxtMoneyCanUse = null;
	@ViewInject(id = R.id.act_apply_withdraw_txt_bank_real_name)
	private TextView mTxtRealName = null;
	@ViewInject(id = R.id.ll_apply_withdraw_yes_bankcard)
	private View mViewYesBankCard = null;
	@ViewInject(id = R.id.iv_apply_withdraw_bank)
	private ImageView mIvBank = null;
	@ViewInject(id = R.id.act_apply_withdraw_txt_bank_name)
	private TextView mTxtBankName = null;
	@ViewInject(id = R.id.act_apply_withdraw_txt_bank_card_number)
	private TextView mTxtBankCardNumber = null;
	@ViewInject(id = R.id.ll_apply_withdraw_no_bankcard)
	private View mViewNoBankCard = null;
	@ViewInject(id = R.id.rl_apply_withdraw_bank_name)
	private View mViewSelectBank = null;
	@ViewInject(id = R.id.bank_name)
	private TextView mTxtSelectBank = null;
	@ViewInject(id = R.id.ll_apply_withdraw_region)
	private View mViewRegion = null;
	@ViewInject(id = R.id.city)
	private TextView mTxtRegion = null;
	@ViewInject(id = R.id.act_add_bank_card_edt_open_account_bank)
	private EditText mEdtKaihuhang = null;
	@ViewInject(id = R.id.bank_card)
	private EditText mEdtBankCard = null;
	@ViewInject(id = R.id.act_apply_withdraw_edt_money)
	private EditText mEdtMoney = null;
	@ViewInject(id = R.id.act_apply_withdraw_edt_pwd)
	private EditText mEdtPwd = null;
	@ViewInject(id = R.id.ll_apply_withdraw_zhaohui_mima)
	private View mViewZhaoHuiMiMa = null;
	@ViewInject(id = R.id.act_apply_withdraw_btn_apply_withdraw)
	private Button mBtnApply = null;
	@ViewInject(id = R.id.act_apply_withdraw_txt_share_bank)
	private TextView mTxtShuoMing = null;

	/**
	 * Defaults to true when the extra is missing, so the new-card form is shown.
	 */
	private boolean noBankCard = true;
	/**
	 * Created only in the no-card branch; the bank and region click handlers that use it are
	 * registered only there too.
	 */
	private AddBankCardActivity.BankRegionPicker mPicker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_apply_withdraw);
		SDIoc.injectView(this);
		setTitle("提现");
		Intent intent = getIntent();
		noBankCard = intent.getBooleanExtra("noBankCard", true);
		mTxtMoneyCanUse.setText(intent.getStringExtra("keyongyue"));
		mTxtRealName.setText(intent.getStringExtra("user_name"));
		if (noBankCard) {
			mViewYesBankCard.setVisibility(View.GONE);
			mPicker = new AddBankCardActivity.BankRegionPicker(this, mViewMax, mTxtSelectBank, mTxtRegion);
			mViewSelectBank.setOnClickListener(this);
			mViewRegion.setOnClickListener(this);
		} else {
			mViewNoBankCard.setVisibility(View.GONE);
			SDViewBinder.setImageView(mIvBank, intent.getStringExtra("bkimg"));
			mTxtBankName.setText(intent.getStringExtra("bkname"));
			String bkno = intent.getStringExtra("bkno");
			// Shows only the last four digits, e.g. "6222001234567890" becomes "****7890";
			// Math.max keeps a number shorter than four digits whole, so "12" becomes "****12".
			mTxtBankCardNumber.setText("****" + bkno.substring(Math.max(0, bkno.length() - 4)));
		}
		// With no explanation URL the link is hidden, though its click listener is still set
		// below.
		if (TextUtils.isEmpty(intent.getStringExtra("shuomingUrl"))) {
			mTxtShuoMing.setVisibility(View.GONE);
		}
		mTxtShuoMing.setOnClickListener(this);
		mViewZhaoHuiMiMa.setOnClickListener(this);
		mBtnApply.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_apply_withdraw_bank_name:
			mPicker.pickBank();
			break;
		case R.id.ll_apply_withdraw_region:
			mPicker.pickRegion();
			break;
		case R.id.ll_apply_withdraw_zhaohui_mima:
			UIHelper.showNormal(this, ResetPayPasswordActivity.class, false);
			break;
		case R.id.act_apply_withdraw_txt_share_bank:
			UIHelper.showHTML(this, getIntent().getStringExtra("shuomingUrl"));
			break;
		case R.id.act_apply_withdraw_btn_apply_withdraw:
			if (validateParams()) {
				startConfirm();
			}
			break;
		default:
			break;
		}
	}

	private boolean validateParams() {
		String money = mEdtMoney.getText().toString().trim();
		// The amount is parsed with 0 passed as the default, so blank, unparsable, zero or
		// negative input gets the same toast.
		if (TextUtils.isEmpty(money) || SDTypeParseUtil.getDoubleFromString(money, 0) <= 0) {
			SDToast.showToast("请输入提现金额");
		} else if (SDTypeParseUtil.getDoubleFromString(money, 0) > SDTypeParseUtil.getDoubleFromString(
				getIntent().getStringExtra("keyongyue"), 0)) {
			SDToast.showToast("提现金额不能大于可用余额");
		} else if (TextUtils.isEmpty(mEdtPwd.getText().toString())) {
			SDToast.showToast("请输入支付密码");
		} else if (noBankCard && !mPicker.validate(mEdtBankCard)) {
			return false;
		} else {
			return true;
		}
		return false;
	}

	private void startConfirm() {
		Intent intent = new Intent(this, ConfirmWithdrawActivity.class);
		intent.putExtra("noBankCard", noBankCard);
		intent.putExtra("bankRealName", getIntent().getStringExtra("user_name"));
		intent.putExtra("moneyInfo", mEdtMoney.getText().toString().trim());
		// The password is forwarded untrimmed, unlike the amount.
		intent.putExtra("pwdInfo", mEdtPwd.getText().toString());
		if (noBankCard) {
			intent.putExtra("bankid", mPicker.getBankId());
			intent.putExtra("bankname", mPicker.getBankName());
			intent.putExtra("bankcard", mEdtBankCard.getText().toString().trim());
			// These keys must match the ones ConfirmWithdrawActivity reads, including counyId as
			// spelled.
			intent.putExtra("kaihuhang", mEdtKaihuhang.getText().toString().trim());
			intent.putExtra("provinceId", mPicker.getProvinceId());
			intent.putExtra("cityId", mPicker.getCityId());
			intent.putExtra("counyId", mPicker.getCountyId());
		} else {
			// For a bound card the full number from the extras is forwarded, not the masked text
			// shown on screen.
			intent.putExtra("bankid", getIntent().getStringExtra("bkid"));
			intent.putExtra("bankname", getIntent().getStringExtra("bkname"));
			intent.putExtra("bankcard", getIntent().getStringExtra("bkno"));
		}
		startActivityForResult(intent, REQUEST_CODE_CONFIRM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CONFIRM) {
			// A result code of 2 with a hah extra is the only case that clears the password; any
			// other result leaves the form as it is.
			if (resultCode == RESULT_OK) {
				// 提现已提交
				finish();
			} else if (resultCode == 2 && data != null && data.getStringExtra("hah") != null) {
				// 提现失败：重新输入支付密码
				mEdtPwd.setText("");
			}
		}
	}
}
