/*
 * Shows the base details of a bond transfer taken from the host activity's intent and ties an
 * agreement checkbox to the host's pay button color. The constructor keeps the pay button's id in
 * the arguments, and onCreateView finds the button again in the activity. It then binds the views,
 * including a link that opens the agreement page in a web view. initIntentData fills the TextViews
 * and rounds three amounts to two places. The checkbox turns the pay button blue when checked and
 * gray when unchecked.
 */
package com.zalvidex.p2p.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvidex.p2p.ProjectDetailWebviewActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.TransferActItemModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.view.CustomButton;

import java.io.Serializable;
import java.math.BigDecimal;

public class FragmentBondBaseInfo extends Fragment implements
		CompoundButton.OnCheckedChangeListener
{
	/**
	 * Key under which the host activity's intent carries the TransferActItemModel read by
	 * initIntentData.
	 */
	public static final String EXTRA_BOND_DETAIL_ITEM_MODEL = "extra_bond_detail_item_model";
	public static final int REQUEST_CODE_LOGIN_FOR_CONFIRM_TRANSFER_BOND = 1;

	private View view;

	private CheckBox mCb;
	private TextView xieyi;
	private TextView shourangshouyi;
	private TextView zhuanrangjine;
	private TextView xiahuankuanriqi;
	private TextView yuqinianhua;
	private TextView qixian;
	private TextView shengyubenjin;
	private TextView shengyulixi;
	private TransferActItemModel mModel = null;
	private CustomButton mPay;

	/**
	 * The system recreates the fragment with this constructor; onCreateView finds the pay button
	 * by the id kept in the arguments.
	 */
	public FragmentBondBaseInfo()
	{
	}

	public FragmentBondBaseInfo(CustomButton pay
	)
	{
		mPay = pay;
		Bundle args = new Bundle();
		// Only the id survives in the arguments, so a recreated fragment can find the button in
		// the new host.
		args.putInt("payId", pay.getId());
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		 view = inflater.inflate(R.layout.fragment_bond_base_information, null);
		 if (getArguments() != null)
		 {
			 // The pay button belongs to the host activity's layout, so it is looked up there.
			 mPay = (CustomButton) getActivity().findViewById(getArguments().getInt("payId"));
		 }
		 // setupView must run before initIntentData, which writes to the TextViews it finds.
		 setupView();
		 initIntentData();

		return view;
	}

	private void setupView()
	{
		mCb = (CheckBox)view.findViewById(R.id.cb_fragment_bond_base_information);
		xieyi = (TextView)view.findViewById(R.id.textView2);
		shourangshouyi = (TextView)view.findViewById(R.id.shourangshouyi);
		zhuanrangjine = (TextView)view.findViewById(R.id.zhuanrangjine);
		xiahuankuanriqi = (TextView)view.findViewById(R.id.xiahuankuanriqi);
		yuqinianhua = (TextView)view.findViewById(R.id.yuqinianhua);
		qixian = (TextView)view.findViewById(R.id.qixian);
		shengyubenjin = (TextView)view.findViewById(R.id.shengyubenjin);
		shengyulixi = (TextView)view.findViewById(R.id.shengyulixi);

		xieyi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(),
						ProjectDetailWebviewActivity.class);
				// The page URL comes from the API URL with "/mapi/" replaced by "/wap/" plus a
				// fixed article query.
				intent.putExtra("extra_url",
						InterfaceServer.getApiUrl().replace("/mapi/", "/wap/") + "?ctl=show_article_app&id=641"
				);
				intent.putExtra("extra_title",
						"债权协议"
				);
				startActivity(intent);
			}
		});

		// The pay button's color changes only once the box is toggled.
		mCb.setOnCheckedChangeListener(this);

	}

	/**
	 * 获取传递过来的数据
	 */
	private void initIntentData()
	{
		Serializable model = getActivity().getIntent().getSerializableExtra(
				FragmentBondBaseInfo.EXTRA_BOND_DETAIL_ITEM_MODEL);
		// Without the extra, every TextView keeps the text from the layout.
		if (model != null)
		{
			mModel = (TransferActItemModel) model;
			// 收益 --修改格式
			double transferIncome = Double.parseDouble(mModel.getTransfer_income());
			// The double is handed to BigDecimal as its shortest decimal text before rounding to 2
			// places half-up. So 12.345 shows as 12.35.
			BigDecimal transferIncomeDecimal = BigDecimal.valueOf(transferIncome);
			double transferIncomeRounded = transferIncomeDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			// The rounded value goes back through double, so trailing zeros drop: 12.50 shows as
			// "12.5".
			shourangshouyi.setText(transferIncomeRounded + "");

			// 转让金额
			zhuanrangjine.setText(mModel.getTransfer_amount());

			//剩余本金
			double leftBenjin = Double.parseDouble(mModel.getLeft_benjin());
			BigDecimal leftBenjinDecimal = BigDecimal.valueOf(leftBenjin);
			double leftBenjinRounded = leftBenjinDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			shengyubenjin.setText(leftBenjinRounded+"");

			//下次还款日期
			xiahuankuanriqi.setText(mModel.getNear_repay_time_format());
			// Annual income and term are shown as received, without formatting.
			yuqinianhua.setText(mModel.getAnnual_income());
			qixian.setText(mModel.getRepay_time());
			//剩余利息
			double leftLixi = Double.parseDouble(mModel.getLeft_lixi());
			BigDecimal leftLixiDecimal = BigDecimal.valueOf(leftLixi);
			double leftLixiRounded = leftLixiDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			shengyulixi.setText(leftLixiRounded+"");
		}
	}

	/**
	 * 根据勾选状态设置支付按钮背景色
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Checked gives a blue background and unchecked a gray one; nothing else about the button
		// changes.
		if (isChecked)
		{
			mPay.setBackgroundColor(Color.parseColor("#23a7f1"));
		}
		else
		{
			mPay.setBackgroundColor(Color.parseColor("#cccccc"));
		}
	}

}
