/*
 * Shows a plan's purchase screen. onCreate reads a HelpBorrowItemModel from the intent, binds the
 * views, registers listeners, then fills in the default term, amount, rate, expected return and
 * dates. Two reused popups let the user pick a term or an amount tier, and the amount popup's
 * footer reveals a free-entry field. Each pick or typed amount reruns manualUpdateYiCiXing or
 * manualUpdateMeiYueFuXi for whichever repayment button is checked. The chosen term sits in
 * defaultQiXianEntity or otherQiXianEntity, selected by isClickQiXianPop. The amount is kept only
 * as text such as "10000元" in mTvTouZiJinE, which getYuQiShouYi and the buy handler parse back.
 * Buying checks the amount multiple and login, then opens NewZhiFuActivity or LoginActivity.
 */
package com.zalvidex.p2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.LoginActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.Dialog_listviewAdapter;
import com.zalvidex.p2p.adapter.NewPlanMoneyAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.model.NewPlanQiXianEntity;
import com.zalvidex.p2p.model.NewPlayDefaultEntity;
import com.zalvidex.p2p.model.NewPlayMoneyEntity;
import com.zalvidex.p2p.utils.SDViewBinder;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 帮计划界面
 */
public class NewPayActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher, Thread.UncaughtExceptionHandler {

	public static final String EXTRA_DEALS_HELP_ITEM_MODEL = "extra_deals_help_item_model";
	private RelativeLayout mRlQiXian;	// 投资期限
	private TextView shouyilv;
	private TextView qitoujine;
	/**
	 * Created once and reused; initPopupWindow swaps in a freshly inflated content view on every
	 * show.
	 */
	private PopupWindow mPopupWindow = new PopupWindow();	// 期限弹出框
	private PopupWindow mMoneyPopupWindow = new PopupWindow();	// 投资金额弹出框
	private TextView yuqishouyi;
	private TextView jihuajine;
	private TextView shengyujine;
	private Button mBtnGouMai;
	private LinearLayout mLinearSettingMax;	// 外层父类布局
	private Dialog_listviewAdapter adapter;	// 期限
	private LinearLayout mllMoney;	// 投资金额
	private RadioButton mRbYiCiXing;	// 一次性还款
	private RadioButton mRbMeiYueFuXi;	// 每月付息
	/**
	 * Null until an amount tier is tapped or the free-entry field is revealed; the buy handler
	 * uses that to decide between the default amount and a scan of the tiers.
	 */
	private NewPlayMoneyEntity newPlayMoneyEntity;
	private NewPlanMoneyAdapter newPlanMoneyAdapter;
	private TextView mTvTouZiJinE;	// 投资金额
	private TextView mTvSelect;	// 投资期限
	private EditText mEtMoney;	// 对应投资金额
	/**
	 * Set by setDefaultData to the period whose time equals the default month; stays null if none
	 * matches.
	 */
	private NewPlanQiXianEntity defaultQiXianEntity; // 默认的期限实体
	/**
	 * Period chosen from the term popup; it is used instead of the default only once
	 * isClickQiXianPop is true.
	 */
	private NewPlanQiXianEntity otherQiXianEntity;
	private View mpicView;	// 自定布局
	private TextView mTvTouZiRi;	//投资日
	private TextView mTvJiXiRi;	// 计息日
	private TextView mTvSouDing;	// 锁定结束日
	private int shengyuJinE;	// 剩余金额
	private int money_def;	// 默认投资金额
	/**
	 * Counts only to 1, so the first tier pick is the only one that makes mllMoney unclickable.
	 */
	private  int count = 0;	// 设置计数器变量
	private Serializable model;
	/**
	 * Once true it is never reset, so later amount changes and the purchase keep using
	 * otherQiXianEntity.
	 */
	private boolean isClickQiXianPop = false;	// 判断是否点击了期限弹出框
	private HelpBorrowItemModel mModel = null;
	private Thread.UncaughtExceptionHandler mDefaultHandler;	// 本界面之前的默认处理器，销毁时还原

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_pay);
		
		// Order matters: setDefaultData needs mModel from getData and the views from setupView.
		getData();
		setupView();
		addListener();
		setDefaultData();
	}

	private void getData() {

		model = getIntent().getSerializableExtra(
				EXTRA_DEALS_HELP_ITEM_MODEL);
		if(model != null)
		{
			// If the extra is missing, mModel stays null.
			mModel = (HelpBorrowItemModel) model;
		}

	}
	
	private void setupView() {
		setTitle("帮计划");
		// Installs this activity as the default handler for uncaught exceptions on every thread of
		// the process. uncaughtException below logs each one and hands it on to the system's handler.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mRlQiXian = (RelativeLayout) findViewById(R.id.rl_new_pay_qixian);
		shouyilv = (TextView) findViewById(R.id.tv_shouyilv);
		qitoujine = (TextView) findViewById(R.id.tv_qitoujine);
		yuqishouyi = (TextView) findViewById(R.id.tv_yuqishouyi);
		jihuajine = (TextView) findViewById(R.id.tv_jihuajine);
		shengyujine= (TextView) findViewById(R.id.tv_shengyujine);
		mBtnGouMai = (Button) findViewById(R.id.btn_goumai);
		mLinearSettingMax = (LinearLayout) findViewById(R.id.ll_personal_setting_maxx);
		mllMoney = (LinearLayout) findViewById(R.id.ll_new_pay_money);
		mRbYiCiXing = (RadioButton) findViewById(R.id.rb_new_pay_yicixing);
		mRbMeiYueFuXi = (RadioButton) findViewById(R.id.rb_new_pay_meiyuefuxi);
		mTvTouZiJinE = (TextView) findViewById(R.id.tv_new_pay_touzijine);
		mTvSelect = (TextView) findViewById(R.id.tv_new_pay_select);
		mEtMoney = (EditText) findViewById(R.id.et_new_pay_money);
		mTvTouZiRi = (TextView) findViewById(R.id.tv_touziri);
		mTvJiXiRi = (TextView) findViewById(R.id.tv_jixiri);
		mTvSouDing =  (TextView) findViewById(R.id.tv_suodingjieshu);
	}

	private void setDefaultData() {
		if(mModel!=null)
		{
			// 计划金额与剩余金额
			SDViewBinder.setTextView(jihuajine,	"计划金额:" + mModel.getBorrow_money_format_rev() + "元");
			SDViewBinder.setTextView(shengyujine, "剩余金额:" + mModel.getNeed_money_rev() + "元");
		}
		
		// The fields below are only filled from the period in mdata whose time string equals
		// month_def. The loop stops at the first match.
		NewPlayDefaultEntity newPlayDefaultEntity = mModel.getDefaultData();
		String month_def = String.valueOf(newPlayDefaultEntity.getMonth_def());
		money_def = newPlayDefaultEntity.getMoney_def();
		for (int i = 0; i < mModel.getMdata().size(); i++) {
			if (month_def.equals(mModel.getMdata().get(i).getTime())) {
				defaultQiXianEntity = mModel.getMdata().get(i);
				mTvSelect.setText(defaultQiXianEntity.getTime() + "个月"); // 投资期限
				SDViewBinder.setTextView(shouyilv, defaultQiXianEntity.getMaxrate());	// 收益率
				qitoujine.setText(defaultQiXianEntity.getMoney() + "元");	// 起投金额
				mTvTouZiJinE.setText(money_def + "元");	// 投资金额 -- 默认
				
				// Lump-sum starts checked when the default period allows it; the monthly button is
				// never checked at start, only enabled or greyed.
				if(1==defaultQiXianEntity.getFlag_one()){	// 一次性
					mRbYiCiXing.setClickable(true);
					mRbYiCiXing.setChecked(true);
					mRbYiCiXing.setTextColor(getResources().getColor(R.color.white));
				}else{
					mRbYiCiXing.setClickable(false);
					mRbYiCiXing.setChecked(false);
					mRbYiCiXing.setTextColor(getResources().getColor(R.color.low_gray));
				}
				
				if(1==defaultQiXianEntity.getFlag_erery()){	// 按月
					mRbMeiYueFuXi.setClickable(true);
					mRbMeiYueFuXi.setChecked(false);
					mRbMeiYueFuXi.setTextColor(getResources().getColor(R.color.item_zhaiquan));
				}else{
					mRbMeiYueFuXi.setClickable(false);
					mRbMeiYueFuXi.setChecked(false);
					mRbMeiYueFuXi.setTextColor(getResources().getColor(R.color.low_gray));
				}
				
				double maxlilv = Double.parseDouble(defaultQiXianEntity.getMaxrate());
				String strYuQiShouYi = getYuQiShouYi(defaultQiXianEntity,maxlilv);
				yuqishouyi.setText(strYuQiShouYi	+ "元");
				break;
			}
		}
		// Third argument 0 here matches the lump-sum case; the monthly click rebuilds the list
		// with 1.
		adapter = new Dialog_listviewAdapter(this, mModel.getMdata(), 0);
		newPlanMoneyAdapter = new NewPlanMoneyAdapter(this, mModel.getTouZiJiE());
		
		// 数据处理
		// The remaining amount arrives with thousands separators, so "12,000" becomes 12000 before
		// parsing.
		shengyuJinE = Integer.parseInt(mModel.getNeed_money_rev().replace(",", ""));
		
		// 投资日
		mTvTouZiRi.setText(mModel.getStart_time_year()+"-"+mModel.getStart_time_month()+"-"+mModel.getStart_time_day());
		// 计息日
		mTvJiXiRi.setText(mModel.getEnd_time_year()+"-"+mModel.getEnd_time_month()+"-"+mModel.getEnd_time_day());
		// 锁定结束日
		int soudingYear = Integer.parseInt(mModel.getStart_time_year()) + 1;
		// The default lock end is one year after the start year, with the value-date month and
		// day; picking a lump-sum period recomputes it.
		mTvSouDing.setText(soudingYear+"-"+mModel.getEnd_time_month()+"-"+mModel.getEnd_time_day());
		
		// 判断是否可以投资
		if(mModel.getSe_on()==1
				&& mModel.getPlan_status().equals("1")
				&& mModel.getSuccess_time().equals("0")
				&& !"0".equals(mModel.getStart_time())
				&& mModel.getNeed_time_on()==0)
		{
			// Buying stays enabled only when se_on is 1, plan status is "1", success time is "0",
			// start time is not "0" and need_time_on is 0. Any other combination relabels and
			// greys the button and disables it.
			mBtnGouMai.setClickable(true);
		}
		else
		{
			mBtnGouMai.setText("已售罄");
			mBtnGouMai.setBackgroundColor(Color.parseColor("#cccccc"));
			mBtnGouMai.setClickable(false);
		}
	}

	private void addListener() {
		mllMoney.setOnClickListener(this);
		mRlQiXian.setOnClickListener(this);
		mRbYiCiXing.setOnClickListener(this);
		mRbMeiYueFuXi.setOnClickListener(this);
		mTvTouZiJinE.setOnClickListener(this);	// 投资金额弹出框
		mEtMoney.addTextChangedListener(this);	// 自定义投资金额监听
		mBtnGouMai.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_new_pay_money:		// 投资金额
			initMoneyPopupWindow();
			// Clearing the field re-fires onTextChanged with empty text, which its empty check
			// ignores.
			if(mEtMoney.getVisibility()==View.VISIBLE){	// 清空自定义输入框
				mEtMoney.setText("");
			}
			break;
		case R.id.tv_new_pay_touzijine:		//投资金额弹出框
			initMoneyPopupWindow();
			if(mEtMoney.getVisibility()==View.VISIBLE){	// 清空自定义输入框
				mEtMoney.setText("");
			}
			break;
		case R.id.rl_new_pay_qixian:	// 投资期限
			initPopupWindow();
			break;
		case R.id.rb_new_pay_yicixing:	// 一次性还款
			mRbYiCiXing.setTextColor(getResources().getColor(R.color.white));
			// The displayed term text decides which period applies. If it still reads as the
			// default's "N个月", the default entity is used, otherwise the popup's choice.
			if((defaultQiXianEntity.getTime()+"个月").equals(mTvSelect.getText().toString().trim())){
				manualUpdateYiCiXing(defaultQiXianEntity,mRbMeiYueFuXi);
			}else{
				manualUpdateYiCiXing(otherQiXianEntity,mRbMeiYueFuXi);
			}
			// Rebuilt so the next term popup lists periods for the repayment mode just picked.
			adapter = new Dialog_listviewAdapter(this, mModel.getMdata(), 0);
			break;
		case R.id.rb_new_pay_meiyuefuxi:	// 每月付息
			mRbMeiYueFuXi.setTextColor(getResources().getColor(R.color.white));
			if((defaultQiXianEntity.getTime()+"个月").equals(mTvSelect.getText().toString().trim())){
				manualUpdateMeiYueFuXi(defaultQiXianEntity,mRbYiCiXing);
			}else{
				manualUpdateMeiYueFuXi(otherQiXianEntity,mRbYiCiXing);
			}
			adapter = new Dialog_listviewAdapter(this, mModel.getMdata(), 1);
			break;
		case R.id.btn_goumai:

			if(!TextUtils.isEmpty(mTvTouZiJinE.getText().toString().trim())){
				// The amount text drops its trailing "元" before parsing, e.g. "15000元" gives
				// 15000; with a multiple of 1000 that passes, while 15500 shows the toast and
				// stops.
				int multiple = Integer.parseInt(mModel.getMultiple()); // 投资金额的倍数
				int inputMoney = Integer.parseInt(mTvTouZiJinE.getText().toString().trim().substring(0, mTvTouZiJinE.getText().toString().trim().length()-1));
				if(inputMoney%multiple!=0){
					Toast.makeText(NewPayActivity.this, "投资金额必须是" + multiple + "的整数倍", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// 用户如果登陆了
			if(App.getApplication().getmLocalUser()!=null){
				Intent intent = new Intent(this,NewZhiFuActivity.class);
				// The receiver gets the period under one of two keys, depending on whether the
				// term popup was used.
				if(isClickQiXianPop){
					intent.putExtra("otherQiXianEntity", otherQiXianEntity);
				}else{
					intent.putExtra("defaultQiXianEntity", defaultQiXianEntity);
				}

				if(mRbYiCiXing.isChecked()){
					intent.putExtra("isYiCiXing", true);
				}else{
					intent.putExtra("isYiCiXing", false);
				}

				// With no tier picked, the tier whose amount string equals money_def supplies info
				// and minMonth.
				if(newPlayMoneyEntity==null){
					for(int i=0; i<mModel.getTouZiJiE().size(); i++){
						if(String.valueOf(money_def).equals(mModel.getTouZiJiE().get(i).getMoeny())){
							newPlayMoneyEntity = new NewPlayMoneyEntity();
							newPlayMoneyEntity.setInfo(mModel.getTouZiJiE()
									.get(i).getInfo());
							newPlayMoneyEntity.setMinMonth(mModel.getTouZiJiE()
									.get(i).getMinMonth());
							break;
						}
					}
				}else{
					int inputMoney = Integer.parseInt(mTvTouZiJinE.getText().toString().trim().substring(0, mTvTouZiJinE.getText().toString().trim().length()-1));
					// Scanning from the end takes the last-listed tier whose amount is at or below
					// the input. For example, tiers 1000, 5000, 10000 and an input of 7000 give
					// the 5000 tier.
					for(int i=mModel.getTouZiJiE().size()-1; i>=0; i--){
						int tierMoney = Integer.parseInt(mModel.getTouZiJiE().get(i).getMoeny());
						if(inputMoney>=tierMoney){
							newPlayMoneyEntity.setInfo(mModel.getTouZiJiE()
									.get(i).getInfo());
							newPlayMoneyEntity.setMinMonth(mModel.getTouZiJiE()
									.get(i).getMinMonth());
							break;
						}
					}
				}

				intent.putExtra("touziJinE", mTvTouZiJinE.getText().toString().trim());	// 投资金额
				intent.putExtra("newPlayMoneyEntity",newPlayMoneyEntity);

				String stryuqishouyi = yuqishouyi.getText().toString().trim();
				String strJiXiRi = mTvJiXiRi.getText().toString().trim();
				String strSouDing = mTvSouDing.getText().toString().trim();

				intent.putExtra("yuqishouyi", stryuqishouyi);	// 预期收益
				intent.putExtra("JiXiRi",strJiXiRi);		// 计息日
				intent.putExtra("SouDing", strSouDing);		// 锁定结束日
				intent.putExtra("id", mModel.getId());	// id
				intent.putExtra("mid", mModel.getMid());	// mid
				startActivity(intent);
			}else{
				Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
				// Request code 2 identifies the login result.
				startActivityForResult(intent,2);
			}

			break;
		case R.id.txt_cancel:
			mPopupWindow.dismiss();
			break;
		case R.id.tv_pop_newplan_money_cancel:
			mMoneyPopupWindow.dismiss();
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void initMoneyPopupWindow(){
		// A new view is inflated on each call, so the "其他金额" footer is added to a fresh list every
		// time.
		mpicView = LayoutInflater.from(this).inflate(R.layout.pop_newplan_money, null);
		mpicView.findViewById(R.id.tv_pop_newplan_money_cancel).setOnClickListener(this);
		ListView lv = (ListView) mpicView.findViewById(R.id.lv_pop_newplan_money);

		// 添加其他金额
		TextView textView = new TextView(this);
		textView.setHeight(90);
		textView.setText("其他金额");
		textView.setTextColor(Color.parseColor("#23a7f1"));
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mMoneyPopupWindow.dismiss();
				// Only the first reveal creates an empty entity; being non-null sends the purchase
				// through the tier scan.
				if(mEtMoney.getVisibility()==View.INVISIBLE){	// 自定义金额输入框不可见
					newPlayMoneyEntity = new NewPlayMoneyEntity();
					mEtMoney.setVisibility(View.VISIBLE);
				}

			}
		});
		// The footer is added before setAdapter, so it shows below the tier rows.
		lv.addFooterView(textView);

		lv.setAdapter(newPlanMoneyAdapter);
		lv.setOnItemClickListener(this);

		mMoneyPopupWindow.setContentView(mpicView);//设置contentView
		mMoneyPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		mMoneyPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		mMoneyPopupWindow.setBackgroundDrawable(cd);//设置背景
		// Touching outside or the cancel text both dismiss the popup.
		mMoneyPopupWindow.setOutsideTouchable(true);//点击popupWindow外屏幕时消失
		mMoneyPopupWindow.setFocusable(true);
		mMoneyPopupWindow.showAtLocation(mLinearSettingMax, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 初始化弹出框
	 */
	@SuppressLint("InflateParams")
	private void initPopupWindow() {
		mpicView = LayoutInflater.from(this).inflate(R.layout.dialog_listview, null);
		mpicView.findViewById(R.id.txt_cancel).setOnClickListener(this);
		ListView lv = (ListView) mpicView.findViewById(R.id.dia_lsv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		mPopupWindow.setContentView(mpicView);//设置contentView
		mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		mPopupWindow.setBackgroundDrawable(cd);//设置背景
		mPopupWindow.setOutsideTouchable(true);//点击popupWindow外屏幕时消失
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(mLinearSettingMax, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.dia_lsv: 
			// The term popup and the amount popup share this listener and are told apart by the
			// list's id.
			NewPlanQiXianEntity qiXianEntity = (NewPlanQiXianEntity) adapter.getItem(position);	// 只有允许的期限才成为所选期限
			mPopupWindow.dismiss();

			// After an accepted lump-sum pick, manualUpdateYiCiXing unchecks the monthly button,
			// so the second block below is skipped. A refused pick breaks out before reaching it.
			if(mRbYiCiXing.isChecked()){
				if(1==qiXianEntity.getFlag_one()){	// 一次性
					otherQiXianEntity = qiXianEntity;
					mTvSelect.setText(otherQiXianEntity.getTime() + "个月");
					qitoujine.setText(otherQiXianEntity.getMoney() + "元");
					isClickQiXianPop = true;	
					manualUpdateYiCiXing(otherQiXianEntity,mRbMeiYueFuXi);
				}else{
					Toast.makeText(this, "请选择其他投资期限", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			if(mRbMeiYueFuXi.isChecked()){
				if(1==qiXianEntity.getFlag_erery()){	// 按月
					otherQiXianEntity = qiXianEntity;
					mTvSelect.setText(otherQiXianEntity.getTime() + "个月");
					qitoujine.setText(otherQiXianEntity.getMoney() + "元");
					isClickQiXianPop = true;
					manualUpdateMeiYueFuXi(otherQiXianEntity,mRbYiCiXing);
				}else{
					Toast.makeText(this, "请选择其他投资期限", Toast.LENGTH_SHORT).show();
				}
			}	

			break;
		case R.id.lv_pop_newplan_money:

			mMoneyPopupWindow.dismiss();

			// Only the first tier pick disables mllMoney; mTvTouZiJinE still opens the popup.
			if(count ==0){
				mllMoney.setClickable(false);
				count++;
			}
			newPlayMoneyEntity = newPlanMoneyAdapter.getItem(position);
			// The tier amount plus "元" becomes the text that getYuQiShouYi and the buy handler
			// later parse.
			mTvTouZiJinE.setText(newPlayMoneyEntity.getMoeny() + "元");

			if(mRbYiCiXing.isChecked()){
				if(isClickQiXianPop){
					manualUpdateYiCiXing(otherQiXianEntity,mRbMeiYueFuXi);
				}else{
					manualUpdateYiCiXing(defaultQiXianEntity,mRbMeiYueFuXi);
				}
			}

			if(mRbMeiYueFuXi.isChecked()){
				if(isClickQiXianPop){
					manualUpdateMeiYueFuXi(otherQiXianEntity,mRbYiCiXing);
				}else{
					manualUpdateMeiYueFuXi(defaultQiXianEntity,mRbYiCiXing);
				}
			}	

			break;
		}
	}

	/**
	 * 选择期限后，一次性还款的处理
	 */
	private void manualUpdateYiCiXing(NewPlanQiXianEntity qiXianEntity,RadioButton mRbMeiYueFuXi){
		SDViewBinder.setTextView(shouyilv, qiXianEntity.getMaxrate());
		double maxlilv = Double.parseDouble(qiXianEntity.getMaxrate());
		String strYuQiShouYi = getYuQiShouYi(qiXianEntity,maxlilv);
		yuqishouyi.setText(strYuQiShouYi + "元");

		// Whether monthly interest can be picked follows the new period's flag_erery; the button
		// is unchecked either way.
		if(1==qiXianEntity.getFlag_erery()){	// 按月
			mRbMeiYueFuXi.setClickable(true);
			mRbMeiYueFuXi.setTextColor(getResources().getColor(R.color.item_zhaiquan));
		}else{
			mRbMeiYueFuXi.setClickable(false);
			mRbMeiYueFuXi.setTextColor(getResources().getColor(R.color.low_gray));
		}
		mRbMeiYueFuXi.setChecked(false);

		if(qiXianEntity!=null){
			int selectMonth = Integer.parseInt(qiXianEntity.getTime()); // 选择的月份
			int end_time_year = Integer.parseInt(mModel.getEnd_time_year());	// 计息日的年份
			int end_time_month = Integer.parseInt(mModel.getEnd_time_month()); // 计息日的月份
			if((end_time_month+selectMonth)>12){	// 如果计息日期的月份+想要投资的月份>12

				// Wraps the month into 1..12. Value-date month 10 with 5 months gives 15, so the
				// month is 14%12+1 = 3 and the year is 15/12 = 1 past the value-date year.
				int suodingMonth = (end_time_month+selectMonth-1)%12 +1; // 投资期限结束的月份
				// A sum that is a multiple of 12 lands in December of the earlier year. Month 6
				// plus 18 gives 24, so the month is 23%12+1 = 12 and the year is 24/12-1 = 1 past
				// the value-date year.
				if(((end_time_month+selectMonth)%12)==0){	// 落在12月，仍是前一年
					mTvSouDing.setText((end_time_month+selectMonth)/12-1+end_time_year+"-"+suodingMonth+"-"+mModel.getEnd_time_day());
				}else{
					mTvSouDing.setText((end_time_month+selectMonth)/12+end_time_year+"-"+suodingMonth+"-"+mModel.getEnd_time_day());
				}

			}else if((end_time_month+selectMonth)<12){
				mTvSouDing.setText(end_time_year+"-"+(end_time_month+selectMonth)+"-"+mModel.getEnd_time_day());
			}else if((end_time_month+selectMonth) == 12){
				mTvSouDing.setText(end_time_year+"-"+12+"-"+mModel.getEnd_time_day());
			}
		}

	}

	/**
	 * 选择期限后，每月付息的处理
	 */
	private void manualUpdateMeiYueFuXi(NewPlanQiXianEntity qiXianEntity,RadioButton mRbYiCiXing){
		// Monthly interest shows maxrate_2 and does not touch the lock end date.
		SDViewBinder.setTextView(shouyilv, qiXianEntity.getMaxrate_2());
		// 预期收益
		double maxlilv = Double.parseDouble(qiXianEntity.getMaxrate_2());
		String strYuQiShouYi = getYuQiShouYi(qiXianEntity,maxlilv);
		yuqishouyi.setText(strYuQiShouYi + "元");

		// Lump-sum availability follows the new period's flag_one; the button is unchecked either
		// way.
		if(1==qiXianEntity.getFlag_one()){	// 一次性
			mRbYiCiXing.setClickable(true);
			mRbYiCiXing.setTextColor(getResources().getColor(R.color.item_zhaiquan));
		}else{
			mRbYiCiXing.setClickable(false);
			mRbYiCiXing.setTextColor(getResources().getColor(R.color.low_gray));
		}
		mRbYiCiXing.setChecked(false);
	}

	/**
	 * 预期收益的实现
	 */
	private String getYuQiShouYi(NewPlanQiXianEntity qiXianEntity,double maxlilv){
		int month = Integer.parseInt(qiXianEntity.getTime());
		// Annual percent becomes a monthly fraction, and the return is simple interest: amount ×
		// monthly rate × months. For example, 10000元 at 12 for 6 months gives 10000 × 0.01 × 6 =
		// "600.00".
		double lilv = maxlilv/100/12;
		int money = Integer.parseInt(mTvTouZiJinE.getText().toString().trim().substring(0, mTvTouZiJinE.getText().toString().trim().length()-1));

		DecimalFormat decimalFormat = new DecimalFormat("0.00"); 
		return decimalFormat.format(money*lilv*month);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// 如果输入的内容不为空
		if(!TextUtils.isEmpty(mEtMoney.getText().toString().trim())){
			// The emptiness check reads the field, while the parse uses the callback's text.
			int inputMoney = Integer.parseInt(s.toString());	// 字符串转整型

			// shengyuJinE caps typed amounts at the plan's remaining amount, parsed in
			// setDefaultData.
			if(inputMoney <= shengyuJinE){
				mTvTouZiJinE.setText(s + "元");
				
				if(mRbYiCiXing.isChecked()){
					if(isClickQiXianPop){
						manualUpdateYiCiXing(otherQiXianEntity,mRbMeiYueFuXi);
					}else{
						manualUpdateYiCiXing(defaultQiXianEntity,mRbMeiYueFuXi);
					}
				}

				if(mRbMeiYueFuXi.isChecked()){
					if(isClickQiXianPop){
						manualUpdateMeiYueFuXi(otherQiXianEntity,mRbYiCiXing);
					}else{
						manualUpdateMeiYueFuXi(defaultQiXianEntity,mRbYiCiXing);
					}
				}	
				
			} else {
				mTvTouZiJinE.setText("10000元");
				// Clearing the field re-enters this method with empty text, which the check above
				// skips.
				mEtMoney.setText("");
				Toast.makeText(this, "投资金额不能大于剩余金额", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the earlier handler only if this activity is still installed, so a handler set
		// later elsewhere is left alone.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.i("BaseActivity", ex.toString());
		// After logging, the throwable and its thread go to App.handOnUncaughtException.
		App.handOnUncaughtException(thread, ex);
	}

}
