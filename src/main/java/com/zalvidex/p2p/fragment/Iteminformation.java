/*
 * Shows a plan's detail fields from the intent model and a live countdown to its end time.
 * isZhaoCaiBang is passed to the constructor and stored in the arguments, so onCreate can read it
 * back when the system recreates the fragment. It picks the trial closing days with "天" and hides
 * mTvGeYue and ll, or shows the plain close date and both views. init parses need_app into epoch
 * millis in timeEnd and starts a one-second loop: mRunnable records the time and messages
 * mHandler, which reposts mRunnable and shows timeEnd minus timeNow. onDestroyView clears pending
 * work so the loop ends with the view.
 */
package com.zalvidex.p2p.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.HelpBorrowItemModel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Iteminformation extends BaseFragment {

	private View view;
	public static final String TAG = "Iteminformation";
	public static final String EXTRA_DEALS_ITEM_HELP_MODEL = "extra_deals_item_help_model";
	private HelpBorrowItemModel mModel = null;
	/** 计划金额 */
	private TextView jihuajine;
	/** 处理方式 */
	private TextView chulifangshi;
	/** 锁定期限 */
	private TextView suodingqixian;
	/** 开始时间 */
	private TextView kaishishijian;
	/** 锁定结束 */
	private TextView suodingjieshu;
	private TextView mTvGeYue;
	/** 退出方式 */
	private TextView tuichufangshi;
	/** 费率说明 */
	private TextView feilvshuoming;
	/** 保障方式 */
	private TextView baozhangfangshi;
	/** 参与上限 */
	private TextView jiarushangxian;
	/** 参与条件 */
	private TextView jiarutiaojian;
	/** 剩余时间 */
	private TextView mTvShengYu;

	private boolean isZhaoCaiBang;

	/** 系统重建时使用；isZhaoCaiBang 在 onCreate 中从 arguments 读回 */
	public Iteminformation() {
	}

	/**
	 * Storing the flag in arguments as well as the field lets onCreate restore it after
	 * recreation, when the no-argument constructor is used.
	 */
	public Iteminformation(boolean isZhaoCaiBang) {
		this.isZhaoCaiBang = isZhaoCaiBang;
		Bundle args = new Bundle();
		args.putBoolean("zhaocaibang", isZhaoCaiBang);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the flag back, overriding the field; without arguments it stays false.
		if (getArguments() != null) {
			isZhaoCaiBang = getArguments().getBoolean("zhaocaibang");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.iteminformation, container, false);
		}
		// 缓存的view需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		init();
		return view;
	}

	@Override
	public void onDestroyView() {
		// 停止每秒刷新剩余时间，再次创建视图时 init 会重新开始
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Wall-clock time in millis, set by mRunnable just before each countdown update is handled.
	 */
	private long timeNow;
	private LinearLayout ll;
	@SuppressLint("SimpleDateFormat")
	private void init() {

		Serializable model = getActivity().getIntent().getSerializableExtra(
				"extra_deals_help_item_model");
		// Every view lookup, text bind and the countdown start depend on the model extra; without
		// it the view keeps its previous content.
		if (model != null) {
			mModel = (HelpBorrowItemModel) model;
			jihuajine = (TextView) view.findViewById(R.id.jihuajine);
			chulifangshi = (TextView) view.findViewById(R.id.chulifangshi);
			suodingqixian = (TextView) view.findViewById(R.id.suodingqixian);
			kaishishijian = (TextView) view.findViewById(R.id.kaishishijian);
			suodingjieshu = (TextView) view.findViewById(R.id.suodingjieshu);
			jiarutiaojian = (TextView) view.findViewById(R.id.jiarutiaojian);
			tuichufangshi = (TextView) view.findViewById(R.id.tuichufangshi);
			feilvshuoming = (TextView) view.findViewById(R.id.feilvshuoming);
			baozhangfangshi = (TextView) view
					.findViewById(R.id.baozhangfangshi);
			jiarushangxian = (TextView) view.findViewById(R.id.jiarushangxian);
			mTvGeYue = (TextView) view.findViewById(R.id.tv_iteminformation_geyue);
			ll = (LinearLayout) view.findViewById(R.id.ll);
			jihuajine.setText(mModel.getBorrow_money());

			if (isZhaoCaiBang) {
				// For the "招财帮" plan the lock period is the trial close value followed by "天";
				// otherwise the server's close date is shown as given.
				suodingqixian.setText(mModel.getClosedate_trial() + "天");
				mTvGeYue.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			} else {
				suodingqixian.setText(mModel.getClosedate());
				mTvGeYue.setVisibility(View.VISIBLE);
				ll.setVisibility(View.VISIBLE);
			}

			kaishishijian.setText(mModel.getStart_time_format());
			suodingjieshu.setText(mModel.getLock_time());
			jiarutiaojian.setText(mModel.getCondition().trim());
			tuichufangshi.setText(mModel.getPattern());
			feilvshuoming.setText(mModel.getRate_show());
			baozhangfangshi.setText(mModel.getSafeguard());
			jiarushangxian.setText(mModel.getMax_loan_money_format());
			chulifangshi.setText(mModel.getIncome_1());

			mTvShengYu = (TextView) view.findViewById(R.id.shengyushijian22);
			// 剩余时间：把中文日期转成 yyyy-MM-dd HH:mm:ss 再解析
				String strTimeEnd = mModel.getNeed_app().replace("年", "-").replace("月", "-").replace("日", " ").replace("时", ":").replace("分", ":")
						.replace("秒", "");
				// Parsing uses the device's default time zone, so timeEnd is the end time read as
				// local time.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				try {
					timeEnd = sdf.parse(strTimeEnd).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
					// 无法解析时显示服务器给的文字，不倒计时
					mTvShengYu.setText(mModel.getNeed_app());
					// Returning here leaves the server's text in place and never starts the
					// one-second loop.
					return;
					}
				// The first update comes after one second; until then mTvShengYu keeps whatever
				// the layout shows.
				mHandler.postDelayed(mRunnable, 1000);
		}
	}

	// 每秒刷新一次剩余时间
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// Message 0 is sent only by mRunnable, and reposting it here keeps the loop going
				// every second until callbacks are removed.
				mHandler.postDelayed(mRunnable, 1000);
				break;

			default:
				break;
			}

			// Past the end time the text stays fixed at zero, but the loop keeps ticking.
			if (timeEnd - timeNow > 0) {
				mTvShengYu.setText(formatDuring(timeEnd - timeNow));
			} else {
				mTvShengYu.setText("0天0时0分");
			}
		}
	};

	// 通知handler并记录当前时间
	Runnable mRunnable = new Runnable() {
		public void run() {
			// Both run on the handler's thread, so the message is handled only after run returns,
			// by which time timeNow has been updated.
			mHandler.sendEmptyMessage(0);
			timeNow = System.currentTimeMillis();
		}
	};
	private long timeEnd;

	/**
	 * Splits milliseconds into whole days, hours, minutes and seconds, dropping any remainder. For
	 * example, 90061000 gives 1 day (86400000), then 3661000 left gives 1 hour, then 61000 gives 1
	 * minute and 1 second, so "1天1时1分1秒".
	 */
	public static String formatDuring(long mss) {
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return days + "天" + hours + "时" + minutes + "分" + seconds + "秒";
	}

}
