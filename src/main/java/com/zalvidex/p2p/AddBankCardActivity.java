/*
 * Binds a bank card for the logged-in user. On create it fetches the user-centre record to fill in
 * the account holder's name, or sends an unverified user to real-name verification. The nested
 * BankRegionPicker lets the user pick a bank and a three-level region. The picker keeps the chosen
 * bank id and name and the region ids in its own fields, and each pick sends a list request and
 * shows the result in a popup at the bottom of the anchor view. The add button posts the card only
 * after the picker's validate passes; on success it stores the returned user bank in preferences
 * and finishes with RESULT_OK.
 */
package com.zalvidex.p2p;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.ViewHelper;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.model.act.Uc_Add_BankActItemModel;
import com.zalvidex.p2p.model.act.Uc_CenterActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 绑定银行卡界面
 */
public class AddBankCardActivity extends BaseActivity {

	@ViewInject(id = R.id.rl_add_bankcard_max)
	private View mViewMax = null;
	@ViewInject(id = R.id.act_add_bank_card_txt_account_name)
	private TextView mTxtAccountName = null;
	@ViewInject(id = R.id.ll_add_bank_card_kaihuhang)
	private View mViewBank = null;
	@ViewInject(id = R.id.act_add_bank_card_edt_open_account_bank)
	private TextView mTxtBank = null;
	@ViewInject(id = R.id.ll_add_bank_card_city)
	private View mViewCity = null;
	@ViewInject(id = R.id.city)
	private TextView mTxtCity = null;
	@ViewInject(id = R.id.act_add_bank_card_edt_bank_card_number)
	private EditText mEdtBankCard = null;
	@ViewInject(id = R.id.act_add_bank_card_btn_add)
	private Button mBtnAdd = null;

	private BankRegionPicker mPicker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity only reads these title-bar flags inside setContentView, so this call must
		// come before it.
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_bank_card);
		// Injection has to follow setContentView; the annotated fields stay null until then.
		SDIoc.injectView(this);
		setTitle("绑定银行卡");
		// The picker is built after injection so its anchor and text views are non-null; it writes
		// the chosen bank and region straight into these two TextViews.
		mPicker = new BankRegionPicker(this, mViewMax, mTxtBank, mTxtCity);
		mViewBank.setOnClickListener(this);
		mViewCity.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		requestAccountName();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the title-bar back button, so this super call must stay.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_add_bank_card_kaihuhang:
			mPicker.pickBank();
			break;
		case R.id.ll_add_bank_card_city:
			mPicker.pickRegion();
			break;
		case R.id.act_add_bank_card_btn_add:
			// validate toasts the first missing field and returns false, so no request is sent
			// until a bank, a city-level region and a card number exist.
			if (mPicker.validate(mEdtBankCard)) {
				requestAddBank();
			}
			break;
		default:
			break;
		}
	}

	/** 开户名为实名认证的姓名；未实名认证（且不是从实名认证过来）的先去实名认证 */
	private void requestAccountName() {
		LocalUserModel user = App.getApplication().getmLocalUser();
		if (user == null) {
			return;
		}
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_center");
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		InterfaceServer.getInstance().requestInterface(new RequestModel(mapData), new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, Uc_CenterActModel.class);
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				Uc_CenterActModel actModel = (Uc_CenterActModel) result;
				// An unparsable body or any response code other than 1 leaves the name blank with
				// no message.
				if (SDInterfaceUtil.isActModelNull(actModel) || actModel.getResponse_code() != 1) {
					return;
				}
				// The isshiming extra skips the redirect; without it, finish() closes this page so
				// no card can be bound before verification.
				if ("0".equals(actModel.getIdcardpassed()) && !getIntent().getBooleanExtra("isshiming", false)) {
					SDToast.showToast("请先进行实名认证");
					Intent in = new Intent(AddBankCardActivity.this, ShiMingActivity.class);
					in.putExtra("yincang", "1");
					startActivity(in);
					finish();
					return;
				}
				mTxtAccountName.setText(actModel.getReal_name());
			}
		}, true);
	}

	private void requestAddBank() {
		LocalUserModel user = App.getApplication().getmLocalUser();
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_add_bank");
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		mapData.put("bankid", mPicker.getBankId());
		mapData.put("bankcard", mEdtBankCard.getText().toString().trim());
		// Level 1 is fixed at "1", the same parent id pickRegion starts from, so levels 2 to 4
		// carry the picked province, city and county ids; the county id can be null when the city
		// had no sub-regions.
		mapData.put("region_lv1", "1");
		mapData.put("region_lv2", mPicker.getProvinceId());
		mapData.put("region_lv3", mPicker.getCityId());
		mapData.put("region_lv4", mPicker.getCountyId());
		InterfaceServer.getInstance().requestInterface(new RequestModel(mapData), new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, BaseActModel.class);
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
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				BaseActModel actModel = (BaseActModel) result;
				// On failure only the loading dialog closes and the page stays open for another
				// try.
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					SDToast.showToast(actModel.getShow_err());
					// The raw body is parsed a second time to read user_bank, which is stored
					// under the userbank preference key.
					PreferenceUtil.putString("userbank", JSON.parseObject(content).getString("user_bank")); // 如首页 init 所给
					setResult(RESULT_OK);
					finish();
				}
			}
		}, true);
	}

	/**
	 * 选择银行（act bank_list）与开户地区（act region_list：省、市、区县）的弹出列表，
	 * 绑定银行卡与提现填写新卡时共用
	 */
	public static class BankRegionPicker {

		private final Activity mActivity;
		private final View mAnchor;
		private final TextView mTxtBank;
		private final TextView mTxtRegion;
		/**
		 * Holds the last bank list received, so a tapped position maps to the bank at that index.
		 */
		private final List<Uc_Add_BankActItemModel> mListBank = new ArrayList<Uc_Add_BankActItemModel>();
		/**
		 * Each show call overwrites this field, and item clicks dismiss whatever popup it points
		 * to at that moment.
		 */
		private PopupWindow mPopupWindow = null;
		private String mBankId = null;
		private String mBankName = null;
		/** 省、市、区县的 id */
		private final String[] mRegionIds = new String[3];
		/**
		 * Names of the chosen levels, each followed by a space, e.g. a province then a city gives
		 * "P C ".
		 */
		private final StringBuilder mRegionName = new StringBuilder();

		public BankRegionPicker(Activity activity, View anchor, TextView txtBank, TextView txtRegion) {
			mActivity = activity;
			mAnchor = anchor;
			mTxtBank = txtBank;
			mTxtRegion = txtRegion;
		}

		/**
		 * Each call requests the bank list again and replaces mListBank with the response.
		 */
		public void pickBank() {
			request("bank_list", null, new OnList() {
				@Override
				public void onList(JSONArray item) {
					mListBank.clear();
					// The array is serialised and parsed again so each entry maps onto
					// Uc_Add_BankActItemModel.
					mListBank.addAll(JSON.parseArray(item.toJSONString(), Uc_Add_BankActItemModel.class));
					show(ViewHelper.getPopSimpleBankListView(mActivity, mListBank, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							mBankId = mListBank.get(position).getId();
							mBankName = mListBank.get(position).getName();
							mTxtBank.setText(mBankName);
							mPopupWindow.dismiss();
						}
					}));
				}
			});
		}

		public void pickRegion() {
			// Clears the previous selection before the chain starts, so a chain abandoned midway
			// leaves only the levels picked so far.
			mRegionIds[0] = mRegionIds[1] = mRegionIds[2] = null;
			mRegionName.setLength(0);
			// Level 0 (province) is requested with parent id "1", the same root that
			// requestAddBank sends as region_lv1.
			pickRegionLevel(0, "1");
		}

		private void pickRegionLevel(final int level, String pid) {
			request("region_list", pid, new OnList() {
				@Override
				public void onList(JSONArray item) {
					// An empty list means the previous level has no children; the name built so
					// far is shown and the deeper ids stay null, e.g. a city without counties
					// leaves mRegionIds[2] null.
					if (item.isEmpty()) {
						mTxtRegion.setText(mRegionName);
						return;
					}
					// Each row is [id, name]; the click handler reads index 0 as the id and index
					// 1 as the name.
					final ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
					for (int i = 0; i < item.size(); i++) {
						ArrayList<String> row = new ArrayList<String>();
						row.add(item.getJSONObject(i).getString("id"));
						row.add(item.getJSONObject(i).getString("name"));
						dataList.add(row);
					}
					show(ViewHelper.getCityListView(mActivity, dataList, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The current popup is dismissed before the next level is requested,
							// whose popup then replaces it in mPopupWindow.
							mPopupWindow.dismiss();
							// Level 0 is province, 1 is city and 2 is county; picking a province
							// with id 7 stores "7" in slot 0 and then requests level 1 with pid
							// "7".
							mRegionIds[level] = dataList.get(position).get(0);
							mRegionName.append(dataList.get(position).get(1)).append(" ");
							// The chain stops after the county; at level 2 only the text is
							// updated.
							if (level < 2) {
								pickRegionLevel(level + 1, mRegionIds[level]);
							} else {
								mTxtRegion.setText(mRegionName);
							}
						}
					}));
				}
			});
		}

		/** 银行、地区、卡号是否都已填写，未填写的提示 */
		public boolean validate(EditText edtBankCard) {
			// The checks run in this order, so only the first missing item is toasted; only slot 1
			// (city) is tested, so a county is not required.
			if (mBankId == null) {
				SDToast.showToast("请选择银行");
			} else if (mRegionIds[1] == null) {
				SDToast.showToast("请选择开户地区");
			} else if (TextUtils.isEmpty(edtBankCard.getText().toString().trim())) {
				SDToast.showToast("请输入银行卡号");
			} else {
				return true;
			}
			return false;
		}

		public String getBankId() {
			return mBankId;
		}

		public String getBankName() {
			return mBankName;
		}

		public String getProvinceId() {
			return mRegionIds[0];
		}

		public String getCityId() {
			return mRegionIds[1];
		}

		public String getCountyId() {
			return mRegionIds[2];
		}

		private void show(View view) {
			// The popup matches the anchor's width and its content height, and sits at the bottom
			// of the window.
			mPopupWindow = new PopupWindow(view, mAnchor.getWidth(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that touching outside the popup or pressing back
			// dismisses it.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
		}

		private interface OnList {
			void onList(JSONArray item);
		}

		/**
		 * pid is sent only for region requests; bank_list is called without one.
		 */
		private void request(String act, String pid, final OnList onList) {
			Map<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("act", act);
			if (pid != null) {
				mapData.put("pid", pid);
			}
			InterfaceServer.getInstance().requestInterface(new RequestModel(mapData), new SDAsyncHttpResponseHandler() {
				@Override
				public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
					return JSON.parseObject(content, BaseActModel.class);
				}

				@Override
				public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
					BaseActModel actModel = (BaseActModel) result;
					// A failed or null response never calls onList, so no popup appears.
					if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
						JSONArray item = JSONObject.parseObject(content).getJSONArray("item");
						// A missing item array is passed on as empty, which pickRegionLevel treats
						// as the last level.
						onList.onList(item == null ? new JSONArray() : item);
					}
				}
			}, true);
		}
	}
}
