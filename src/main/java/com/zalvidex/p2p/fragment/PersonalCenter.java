/*
 * Shows the signed-in user's account summary and links to account features, with an inline login
 * form when no user is signed in. onStart picks which of two layouts to show and triggers
 * requestData, which posts the uc_center action and stores the parsed reply in actModel. Almost
 * every click handler and grid cell reads actModel and does nothing while it is null, so they only
 * work after a parsed response arrives. A successful login goes through dealLoginSuccess into the
 * same requestData path, and event tag 7 clears actModel and resets the summary texts to
 * placeholders.
 */
package com.zalvidex.p2p.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.ApplyWithdrawActivity;
import com.zalvidex.p2p.ArticlesActivity2;
import com.zalvidex.p2p.BaoFooActivity;
import com.zalvidex.p2p.JiFenActivity;
import com.zalvidex.p2p.LoanCenterActivity;
import com.zalvidex.p2p.PersonalSettingActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.RechargeLogActivity;
import com.zalvidex.p2p.RegisteActivity;
import com.zalvidex.p2p.ResetPasswordActivity;
import com.zalvidex.p2p.SafeActivity;
import com.zalvidex.p2p.ShiMingActivity;
import com.zalvidex.p2p.activity.AccountCenterActivity;
import com.zalvidex.p2p.activity.HongBaoLiquanActivity;
import com.zalvidex.p2p.activity.MyTouZiActivity;
import com.zalvidex.p2p.adapter.PersonalCenterAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.ClearEditText;
import com.zalvidex.p2p.customview.MyGrideView;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.Uc_BankActFee_configModel;
import com.zalvidex.p2p.model.Uc_BankActItemModel;
import com.zalvidex.p2p.model.act.Uc_CenterActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.UIHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sunday.busevent.SDBaseEvent;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 * 
 */
public class PersonalCenter extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, Thread.UncaughtExceptionHandler {
	/**
	 * Inflated once and reused across onCreateView calls, so injected fields and listeners bind to
	 * the same view tree each time.
	 */
	private View view;
	public static final String TAG = "PersonalCenter";
	/**
	 * Last parsed uc_center reply. It is assigned as soon as a response parses, before its
	 * response code is checked, and event tag 7 sets it back to null.
	 */
	Uc_CenterActModel actModel = null;
	@ViewInject(id = R.id.frag_personal_center_scroll)
	private PullToRefreshScrollView mScroll = null;
	@ViewInject(id = R.id.act_login_et_username)
	private ClearEditText mEtUsername = null;
	@ViewInject(id = R.id.act_login_et_password)
	private ClearEditText mEtPassword = null;
	@ViewInject(id = R.id.act_login_btn_login)
	private Button mBtnLogin = null;
	@ViewInject(id = R.id.act_login_tv_forget)
	private TextView mTvForget = null;
	@ViewInject(id = R.id.act_login_tv_reg)
	private TextView mTvReg = null;
	@ViewInject(id = R.id.tv_tiaoshu)
	private TextView tv_tiaoshu = null;
	@ViewInject(id = R.id.frag_personal_center_txt_username1)
	private TextView mTxtUsername = null;
	@ViewInject(id = R.id.fl2)
	private FrameLayout fl2 = null;

	@ViewInject(id = R.id.zhongzhi)
	private Button zhongzhi = null;
	@ViewInject(id = R.id.tixian)
	private Button tixian = null;

	@ViewInject(id = R.id.fl1)
	private LinearLayout fl1 = null;
	@ViewInject(id = R.id.frag_personal_center_txt_money_all1)
	private TextView mTxtMoneyAll1 = null;
	@ViewInject(id = R.id.frag_personal_center_txt_money_can_use1)
	private TextView mTxtMoneyCanUse1 = null;
	@ViewInject(id = R.id.frag_personal_center_txt_money_freeze1)
	private TextView mTxtMoneyFreeze1 = null;
	/**
	 * Seeded from App in onStart and replaced after login; requestData sends only when it has a
	 * name and password.
	 */
	LocalUserModel user = null;
	public static final int REQUEST_CODE_ADD_BANK_CARD = 1;
	private List<Uc_BankActItemModel> mListModel = null;
	private List<Uc_BankActFee_configModel> mListFeeConfig = null;
	Uc_BankActItemModel selectBank = null;
	public static final int REQUEST_CODE_MODIFY_PASSWORD = 1;
	public static final int RESULT_CODE_LOGIN_SUCCESS = 1;
	private String iseffect = null;
	private ImageView iv_xiaoxi, iv_set;
	private LinearLayout ll1;
	private MyGrideView mGrideview;
	/**
	 * ids and texts are parallel six-entry arrays for the grid, so index i of each describes cell
	 * i; requestData overwrites ids[2] to change the third cell's icon.
	 */
	int ids[] = null;

	String texts[] = null;

	private LinearLayout mllMax;
	private PopupWindow mPopupWindow = new PopupWindow();
	private View mpicView;
	public static final String PREFERENCES_NAME = "userinfo";
	private boolean isGestureEditSuccess;
	/**
	 * Persisted as "hintNum" in PreferenceUtil; onStart shows the hint popup only while the stored
	 * value is 0.
	 */
	private int hintNum = 0;
	PersonalCenterAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating only when view is null keeps earlier view state when the fragment's view is
		// recreated.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_personal_center, container,
					false);
		}

		// A View can have only one parent, so the cached view is detached from its old container
		// before it is returned to be attached again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		setupView(view);
		addListener();
		return view;
	}

	private void setupView(View view) {
		// Makes this fragment the process-wide default handler; uncaughtException forwards every
		// such crash to App.
		Thread.setDefaultUncaughtExceptionHandler(this);
		mllMax = (LinearLayout) view
				.findViewById(R.id.ll_personal_center_max);
		mListModel = new ArrayList<Uc_BankActItemModel>();
		mListFeeConfig = new ArrayList<Uc_BankActFee_configModel>();
		// Fills the @ViewInject fields. It must run before addListener and initScroll, which
		// dereference those fields.
		SDIoc.injectView(this, view);
		ll1 = (LinearLayout) view.findViewById(R.id.ll1);

		iv_xiaoxi = (ImageView) view.findViewById(R.id.imageView1_xiaoxi);
		iv_set = (ImageView) view.findViewById(R.id.imageView1_setting);
		mGrideview = (MyGrideView) view.findViewById(R.id.per_grideview);
		texts = new String[] { "我的投资", "资金日志", "安全中心", "红包礼券", "我的积分",
				"贷款中心" };
		ids = new int[] { R.drawable.wodetouzi, R.drawable.rizhi,
				R.drawable.anquanzhongxin, R.drawable.yuebiaogongju,
				R.drawable.myjifen, R.drawable.changhuandiakuan };
		// Grid cells come from texts and ids in order, which fixes the position numbers that
		// onItemClick switches on.
		adapter = new PersonalCenterAdapter(getActivity(), texts, ids);
		mGrideview.setAdapter(adapter);
		initScroll();
	}

	private void addListener() {
		iv_xiaoxi.setOnClickListener(this);
		iv_set.setOnClickListener(this);
		zhongzhi.setOnClickListener(this);
		mEtUsername.setOnClickListener(this);
		mEtPassword.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mTvForget.setOnClickListener(this);
		mTvReg.setOnClickListener(this);
		mGrideview.setOnItemClickListener(this);
		tixian.setOnClickListener(this);
	}

	/**
	 * 引导页
	 */
	private void initHintPopupWindow() {
		// The hint layout is inflated again on each call, but the same PopupWindow from the field
		// initializer is reused and only gets new content.
		mpicView = LayoutInflater.from(getActivity()).inflate(
				R.layout.hint_personal_center, null);
		mpicView.findViewById(R.id.ll_hint_personal_center).setOnClickListener(
				this);
		mPopupWindow.setContentView(mpicView);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable cd = new ColorDrawable(0xB0000000);
		// 半透明背景，点击外部或返回键可关闭
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// A full-screen popup anchored to the root layout; tapping ll_hint_personal_center
		// dismisses it through onClick.
		mPopupWindow.showAtLocation(mllMax, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_login_btn_login:
			requestLogin();
			break;
		case R.id.act_login_tv_forget:
			UIHelper.showNormal(getActivity(), ResetPasswordActivity.class,
					false);
			break;

		case R.id.imageView1_xiaoxi:
			Intent intent = new Intent(getActivity(), ArticlesActivity2.class);
			startActivity(intent);
			break;

		case R.id.imageView1_setting:
			if (actModel != null) {
				Intent settingIntent = new Intent(getActivity(),
						PersonalSettingActivity.class);
				settingIntent.putExtra("model", actModel);
				startActivity(settingIntent);
			}
			break;
		case R.id.zhongzhi:
			// 开启宝付
			if (actModel != null) {
				// A user_bank value of exactly "[]" is treated as no bound card. Otherwise the
				// string is parsed as a single JSON object with the card fields.
				if (actModel.getUser_bank().equals("[]")) {
					// "byd" tells BaoFooActivity which case applies: "2" when idcardpassed is "0",
					// "1" when no card is bound, "0" when a card is bound.
					if (!actModel.getIdcardpassed().equals("0")) {
						Intent baoFooIntent = new Intent(getActivity(),
								BaoFooActivity.class);
						baoFooIntent.putExtra("byd", "1");// 0是绑过的，1是没绑过的，2是没实名认证的
						baoFooIntent.putExtra("realname", actModel.getReal_name());
						baoFooIntent.putExtra("idno", actModel.getIdno());
						startActivity(baoFooIntent);
					} else {
						Intent baoFooIntent = new Intent(getActivity(),
								BaoFooActivity.class);
						baoFooIntent.putExtra("byd", "2");// 0是绑过的，1是没绑过的，2是没实名认证的
						startActivity(baoFooIntent);
					}
				} else {
					String jsonstring = actModel.getUser_bank();
					try {
						JSONObject jsonObject = new JSONObject(jsonstring);
						String bkname = jsonObject.getString("bank_name");
						String bkid = jsonObject.getString("id");
						String bkno = jsonObject.getString("bankcard");
						String bkimg = jsonObject.getString("img");
						String bkmsg = jsonObject.getString("bk_msg");
						Intent baoFooIntent = new Intent(getActivity(),
								BaoFooActivity.class);
						baoFooIntent.putExtra("byd", "0");// 0是绑过的，1是没绑过的，2是没实名认证的
						baoFooIntent.putExtra("bkname", bkname);
						baoFooIntent.putExtra("bkid", bkid);
						baoFooIntent.putExtra("bkno", bkno);
						baoFooIntent.putExtra("bkimg", bkimg);
						baoFooIntent.putExtra("bkmsg", bkmsg);
						startActivity(baoFooIntent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;

		case R.id.tixian:
			if (actModel != null) {
				// An idcardpassed value of "0" sends the user to the verification prompt instead
				// of the withdrawal screen.
				if (actModel.getIdcardpassed().equals("0")) {
					shiMingRenZheng();
				} else {
					startWithdraw();
				}
			}
			break;

		case R.id.act_login_tv_reg:
			UIHelper.showNormal(getActivity(), RegisteActivity.class, false);
			break;

		case R.id.ll_hint_personal_center:
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 开启提现页面
	 */
	private void startWithdraw() {
		// Sends the real name and the money_app value as extras. The bank extras depend on the
		// same "[]" check that onClick uses.
		if (actModel != null) {
			Intent intent = new Intent(getActivity(),
					ApplyWithdrawActivity.class);
			intent.putExtra("user_name", actModel.getReal_name());
			intent.putExtra("keyongyue", actModel.getMoney_app());
			if (actModel.getUser_bank().equals("[]")) {
				// With no card, the idno value travels under the key "user_id" together with
				// noBankCard=true.
				intent.putExtra("noBankCard", true);
				intent.putExtra("user_id", actModel.getIdno());
			} else {
				String jsonstring = actModel.getUser_bank();
				try {
					JSONObject jsonObject = new JSONObject(jsonstring);
					String bkname = jsonObject.getString("bank_name");
					String bkid = jsonObject.getString("id");
					String bkno = jsonObject.getString("bankcard");
					String bkimg = jsonObject.getString("img");
					intent.putExtra("noBankCard", false);
					intent.putExtra("bkname", bkname);
					intent.putExtra("bkid", bkid);
					intent.putExtra("bkno", bkno);
					intent.putExtra("bkimg", bkimg);
					// The chref value is attached only on the bound-card path.
					intent.putExtra("shuomingUrl", actModel.getChref());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			startActivity(intent);
		}
	}

	/**
	 * 实名认证提示框
	 */
	Dialog updia;
	private TextView up_Title;
	private TextView up_content;
	private Button up_sure;
	private Button up_cancel;

	/**
	 * The dialog is built on the first call and reshown on later calls. Titles and button
	 * listeners are set again on every call, so they always apply to the current dialog.
	 */
	private void shiMingRenZheng() {
		if (null == updia) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_updialog, null);
			up_Title = (TextView) view.findViewById(R.id.pay_title);
			up_content = (TextView) view.findViewById(R.id.up_content);
			up_sure = (Button) view.findViewById(R.id.up_sure);
			up_cancel = (Button) view.findViewById(R.id.up_cancel);

			updia = new AlertDialog.Builder(getActivity(), R.style.MyDialog)
					.setView(view).show();
		} else {
			updia.show();
		}
		up_Title.setText("温馨提示");
		up_content.setText("请先进行实名认证");
		// This listener reads actModel when the button is tapped, not when the dialog is built.
		up_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				updia.dismiss();
				Intent in = new Intent(getActivity(), ShiMingActivity.class);
				in.putExtra("yincang", "1");
				in.putExtra("issafe", true);
				in.putExtra("user_id", actModel.getIdno());
				in.putExtra("user_name", actModel.getReal_name());
				in.putExtra("keyongyue", actModel.getMoney_app());
				startActivity(in);
			}
		});
		up_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				updia.dismiss();
			}
		});
	}

	// 登录请求接口
	private void requestLogin() {
		// Both fields are read as typed. Empty values are passed to CommonInterface unchanged,
		// with no local check.
		final String email = mEtUsername.getText().toString();
		final String pwd = mEtPassword.getText().toString();
		CommonInterface.requestLogin(getBaseActivity(), email, pwd, 1,
				new CommonInterface.LoginListener() {
					@Override
					public void onLoginSuccess(LocalUserModel user) {
						dealLoginSuccess(user);
					}
				});
	}

	/**
	 * Hides the login form (fl2), shows the summary (fl1) and clears the password field before
	 * fetching account data.
	 */
	private void dealLoginSuccess(LocalUserModel user) {
		this.user = user;

		fl2.setVisibility(View.GONE);
		fl1.setVisibility(View.VISIBLE);
		mEtPassword.setText(null);
		requestData();
	}

	// 下拉刷新
	private void initScroll() {
		// Only pulling from the top is enabled, so the empty onPullUpToRefresh never runs.
		mScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				requestData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}
		});
	}

	/**
	 * 请求服务器数据,更新控件
	 */
	private void requestData() {
		// Does nothing without a stored user name and password. In that case no request is sent
		// and onRefreshComplete is never called for a pull that started this call.
		if (user != null && user.getUserName() != null
				&& user.getUserPassword() != null) {
			Map<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("act", "uc_center");
			mapData.put("email", user.getUserName());
			mapData.put("pwd", user.getUserPassword());
			RequestModel model = new RequestModel(mapData);
			SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

				// JSON parsing runs off the main thread, and the model is handed to
				// onSuccessInMainThread as result.
				@Override
				public Object onSuccessInRequestThread(int statusCode,
						Header[] headers, String content) {
					Uc_CenterActModel model = JSON.parseObject(content,
							Uc_CenterActModel.class);
					return model;
				}

				@Override
				public void onStartInMainThread(Object result) {
				}

				@Override
				public void onFinishInMainThread(Object result) {
					// Stops the pull-to-refresh spinner when a request finishes, whether or not it
					// succeeded.
					mScroll.onRefreshComplete();
				}

				@Override
				public void onSuccessInMainThread(int statusCode,
						Header[] headers, String content, Object result) {
					actModel = (Uc_CenterActModel) result;
					if (!SDInterfaceUtil.isActModelNull(actModel)) {
						// Views are updated only when response_code is 1. actModel keeps any other
						// parsed reply, so click handlers still run on it.
						if (actModel.getResponse_code() == 1) {

							hintNum = PreferenceUtil.getInt("hintNum", 0);

							iseffect = actModel.getIs_effect();
							SDViewBinder.setTextView(mTxtUsername,
									actModel.getUser_name(), "未找到");
							// The three amount views show money, load_earnings and load_money in
							// that order, each with a placeholder when the value is missing.
							SDViewBinder.setTextView(mTxtMoneyAll1,
									actModel.getMoney(), "未找到");
							SDViewBinder.setTextView(mTxtMoneyCanUse1,
									actModel.getLoad_earnings(), "未找到");
							SDViewBinder.setTextView(mTxtMoneyFreeze1,
									actModel.getLoad_money(), "未找到");
							// Caps the badge text: a count of 12 shows "9+", 3 shows "3", and 0
							// hides the badge.
							if (actModel.getCount_num() > 9) {
								SDViewBinder.setTextView(tv_tiaoshu, "9+", null);
							} else if (actModel.getCount_num() == 0) {
								tv_tiaoshu
										.setVisibility(View.INVISIBLE);
							} else {
								SDViewBinder.setTextView(tv_tiaoshu,
										String.valueOf(actModel.getCount_num()),
										null);
							}

							// 点击跳转进入账户中心
							ll1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent in = new Intent(getActivity(),
											AccountCenterActivity.class);
									in.putExtra("model", actModel);
									getActivity().startActivity(in);
								}
							});
							// The third grid cell shows the hint icon when either identity
							// verification or card binding is missing. The adapter is rebuilt
							// because it was created from the old array.
							if (actModel.getIdcardpassed().equals("0")
									|| actModel.getUser_bank().equals("[]")) {
								ids[2] = R.drawable.my_safe_hint;
								adapter = new PersonalCenterAdapter(
										getActivity(), texts, ids);
								mGrideview.setAdapter(adapter);
								// 更新控件
							} else {
								ids[2] = R.drawable.anquanzhongxin;
								adapter = new PersonalCenterAdapter(
										getActivity(), texts, ids);
								mGrideview.setAdapter(adapter);
							}

							CommonInterface.refreshLocalUser();
						}
					}
				}
			};
			InterfaceServer.getInstance().requestInterface(model, handler, true);
		}
	}

	@Override
	public void onStart() {
		// Reread on every start, so a login or logout made elsewhere is picked up when the
		// fragment becomes visible.
		user = App.getApplication().getmLocalUser();
		isGestureEditSuccess = PreferenceUtil.getBool("isGestureEditSuccess",
				false);
		// The flag is cleared as soon as it is read, so the tab switch happens once per stored
		// true.
		if (isGestureEditSuccess) {
			PreferenceUtil.putBool("isGestureEditSuccess", false);
			FragmentTabHost mTabHost = (FragmentTabHost) getMainActivity()
					.findViewById(android.R.id.tabhost);
			mTabHost.setCurrentTab(0);
		}
		// A signed-in user triggers a refresh and sees the summary; otherwise the login form is
		// shown.
		if (App.getApplication().getmLocalUser() != null) {
			requestData();
			fl2.setVisibility(View.GONE);
			fl1.setVisibility(View.VISIBLE);
		} else {
			fl2.setVisibility(View.VISIBLE);
			fl1.setVisibility(View.GONE);
		}

		boolean toTouZi = PreferenceUtil.getBool("ToTouZiFragment", false);
		// Checked after the gesture flag, so when both are set the tab ends at index 1.
		if (toTouZi) {
			FragmentTabHost mTabHost = (FragmentTabHost) getMainActivity()
					.findViewById(android.R.id.tabhost);
			mTabHost.setCurrentTab(1);
			PreferenceUtil.putBool("ToTouZiFragment", false);
		}

		hintNum = PreferenceUtil.getInt("hintNum", 0);
		// The hint appears only for a signed-in user while the stored count is 0. Writing 1 back
		// means it is shown once.
		if (App.getApplication().getmLocalUser() != null && hintNum == 0) {
			initHintPopupWindow();
			PreferenceUtil.putInt("hintNum", ++hintNum);
		}

		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the texts array. Every cell needs a non-null actModel, so taps before
		// the first parsed reply are ignored.
		switch (position) {
		case 0:
			// 我的投资
			if (actModel != null) {
				Intent intent = new Intent(getActivity(), MyTouZiActivity.class);
				startActivity(intent);
			}
			break;
		case 1:
			// 资金日志
			if (actModel != null) {
				startActivity(new Intent(getActivity(), RechargeLogActivity.class));
			}
			break;
		case 2:
			// 安全中心
			if (actModel != null) {
				Intent intent = new Intent(getActivity(), SafeActivity.class);
				startActivity(intent);
			}
			break;
		case 3:
			// 红包礼券
			if (actModel != null) {
				Intent intent = new Intent(getActivity(),HongBaoLiquanActivity.class);
				startActivity(intent);	
			}
			break;
		case 4:
			// 我的积分
			if (actModel != null) {
				UIHelper.showNormal(getActivity(), JiFenActivity.class, false);
			}
			break;
		case 5:
			// 贷款中心
			if (actModel != null) {
				Intent in = new Intent(getActivity(), LoanCenterActivity.class);
				// Only this cell passes the whole model on to the next screen.
				in.putExtra("extra_uccenter_model", actModel);
				startActivity(in);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event) {
		switch (event.getEventTagInt()) {
		// Tag 7 clears the password and actModel and puts placeholder text in the summary views,
		// which leaves all actModel-guarded actions inert until requestData stores a new reply.
		case 7:
			mEtPassword.setText(null);
			actModel = null;
			SDViewBinder.setTextView(mTxtUsername, "加载中", null);
			SDViewBinder.setTextView(mTxtMoneyAll1, "加载中", null);
			SDViewBinder.setTextView(mTxtMoneyCanUse1, "加载中", null);
			SDViewBinder.setTextView(mTxtMoneyFreeze1, "加载中", null);
			break;
		default:
			break;
		}
		// The base fragment still receives every event after local handling, including tag 7.
		super.onEventMainThread(event);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Reached because setupView installed this fragment as the default handler. Every uncaught
		// exception in the process is passed to App.
		App.handOnUncaughtException(thread, ex);
	}
}
