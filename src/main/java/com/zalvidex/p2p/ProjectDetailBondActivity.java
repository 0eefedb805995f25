/*
 * Shows a bond transfer item in two ViewPager pages, base info and repayment details, with a pay
 * button at the bottom. Tapping a header or swiping changes the page, and onPageSelected recolors
 * the two header labels. Paying checks that a user is signed in and that the agreement box is
 * ticked. It then opens a password dialog whose confirm button sends "transfer_dobid". On success
 * it posts an event, refreshes the local user and closes.
 */
package com.zalvidex.p2p;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.adapter.MyFragmentPagerAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.DialogWidget;
import com.zalvidex.p2p.fragment.FragmentBondBaseInfo;
import com.zalvidex.p2p.fragment.FragmentBondHuiKuanDetail;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.TransferActItemModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.view.CustomButton;
import com.sunday.busevent.SDBaseEvent;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 债权转让详情: 基本信息 / 回款详情两个标签, 底部购买按钮
 */
public class ProjectDetailBondActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	/**
	 * Index 0 is the base-info label and index 1 the repayment label, matching the pager's page
	 * order.
	 */
	private TextView[] mTextViewsIv = new TextView[2];
	private CustomButton mCustomPay;
	private DialogWidget mDialogWidget;
	private TransferActItemModel mModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_detail_bond);
		setTitle("债权详情");
		mModel = (TransferActItemModel) getIntent().getSerializableExtra(
				FragmentBondBaseInfo.EXTRA_BOND_DETAIL_ITEM_MODEL);
		mCustomPay = (CustomButton) findViewById(R.id.pay);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_project_detail_bond);
		mTextViewsIv[0] = (TextView) findViewById(R.id.tv_project_detail_bond_base_info);
		mTextViewsIv[1] = (TextView) findViewById(R.id.tv_project_detail_bond_huikuan_detail);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		// The base-info fragment receives the pay button, so that page can also work with it.
		fragmentList.add(new FragmentBondBaseInfo(mCustomPay)); // 基本信息
		fragmentList.add(new FragmentBondHuiKuanDetail()); // 回款详情
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mViewPager.setOnPageChangeListener(this);
		findViewById(R.id.rl_project_detail_bond_base_info).setOnClickListener(this);
		findViewById(R.id.rl_project_detail_bond_huikuan_detail).setOnClickListener(this);
		mCustomPay.setOnClickListener(this);
		// Called by hand so the first label starts highlighted, since setting the adapter does not
		// fire onPageSelected for page 0.
		onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_project_detail_bond_base_info:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.rl_project_detail_bond_huikuan_detail:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.pay:
			clickPay();
			break;
		}
	}

	private void clickPay() {
		if (App.getApplication().getmLocalUser() == null) {
			// No purchase is started on this path; the login screen is opened with the request
			// code defined in FragmentBondBaseInfo.
			startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class),
					FragmentBondBaseInfo.REQUEST_CODE_LOGIN_FOR_CONFIRM_TRANSFER_BOND);
			return;
		}
		// The checkbox is in the base-info fragment's layout, so the activity can find it only
		// while that view is attached. A null result is treated like an unticked box.
		CheckBox cb = (CheckBox) findViewById(R.id.cb_fragment_bond_base_information);
		if (cb == null || !cb.isChecked()) {
			SDToast.showToast("请先阅读并同意《债权协议》");
			return;
		}
		// A new dialog is made on each tap and stored in the field, so the request callback
		// dismisses the one most recently shown.
		mDialogWidget = new DialogWidget(this, R.style.MyDialog);
		mDialogWidget.show();
		final EditText etPayPassword = (EditText) mDialogWidget.findViewById(R.id.pay_box1);
		TextView tvPayContent = (TextView) mDialogWidget.findViewById(R.id.pay_content);
		Button paySure = (Button) mDialogWidget.findViewById(R.id.pay_sure);
		Button payCancel = (Button) mDialogWidget.findViewById(R.id.pay_cancel);
		tvPayContent.setText("需支付:" + mModel.getTransfer_amount() + "元");
		paySure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password is sent exactly as typed; an empty field is not checked here.
				requestBuy(etPayPassword.getText().toString());
			}
		});
		payCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogWidget.dismiss();
			}
		});
	}

	/**
	 * 购买债权
	 */
	private void requestBuy(String payPassword) {
		LocalUserModel user = App.getApplication().getmLocalUser();
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "transfer_dobid");
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		mapData.put("id", mModel.getId());
		mapData.put("paypassword", payPassword);
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			// Each request keeps its own loading dialog, separate from the payment dialog.
			private Dialog nDialog = null;

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, BaseActModel.class);
			}

			@Override
			public void onStartInMainThread(Object result) {
				nDialog = mDialogUtil.showLoading("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				if (nDialog != null) {
					nDialog.cancel();
				}
				// The payment dialog closes when the request ends, whatever the outcome.
				mDialogWidget.dismiss();
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				BaseActModel actModel = (BaseActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel)) {
					// On code 1 the server message is shown, an event with code 1 goes to the
					// default EventBus, the local user is refreshed and the screen closes. For
					// other codes, a generic failure toast appears only when the server sent no
					// message.
					if (actModel.getResponse_code() == 1) {
						SDToast.showToast(actModel.getShow_err());
						EventBus.getDefault().post(new SDBaseEvent(null, 1));
						CommonInterface.refreshLocalUser();
						finish();
					} else if (actModel.getShow_err() == null) {
						SDToast.showToast("购买失败!");
					}
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	@Override
	public void onPageSelected(int index) {
		for (int i = 0; i < mTextViewsIv.length; i++) {
			// The label whose index matches the selected page gets the blue color, and the other
			// one gets dark gray.
			mTextViewsIv[i].setTextColor(Color.parseColor(i == index ? "#23a7f1" : "#333333"));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
