/*
 * Shows the pending repayment installments of one deal in a pull-to-refresh list and lets the user
 * confirm repayment from a dialog. getServerData sends the "uc_quick_refund" request with the
 * stored credentials, the deal id and a page number. Its handler binds the deal header to
 * TextViews owned by the host activity and splits the returned rows by has_repay. It appends
 * unpaid rows to the adapter's list and keeps the repayment total and the repaid count. The
 * confirm button opens a dialog whose mode isBalanceEnough picks. A successful
 * "uc_do_quick_refund" refreshes the local user and reloads page 1. pageNumber, mPageFinish,
 * hejihuankuan and yiHuanKuanCount are shared between the list callbacks, the response handlers
 * and the dialog.
 */
package com.zalvidex.p2p.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaoFooActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.DaiHuanKuanAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.customview.DialogWidget;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.Uc_Quick_RefundActDealModel;
import com.zalvidex.p2p.model.Uc_Quick_RefundActLoan_ListModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.model.act.Uc_Quick_RefundActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 待还款详情
 * 
 */

public class DaiHuanKuanFragment extends BaseFragment implements View.OnClickListener
{

	public static final String TAG = "DaiHuanKuanFragment";

	/** 滚动设置 */
	private PullToRefreshListView mListView;
	private DaiHuanKuanAdapter mAdapter;
	/**
	 * pageSize is not sent with the request; it is only the row count below which a page is taken
	 * as the last one.
	 */
	private int pageSize = 10;
	/**
	 * The last page requested; pull-down and a successful repayment set it back to 1, pull-up
	 * raises it by one.
	 */
	private int pageNumber = 1;

	/**
	 * Once true, pull-up sends no request; pull-down and a successful repayment clear it.
	 */
	private boolean mPageFinish = false;

	/** 接口获取数据 */
	private DialogWidget mDialogWidget;
	private Button mBtnConfirmRepay;// 确认还款按钮
	private TextView mTvHejiHuanKuan;// 合计还款
	private Uc_Quick_RefundActDealModel mDealModel = null;// 列表中顶部数据
	private TextView mTxtName = null;// 标的项目名称
	private TextView mTxtBorrowAmount = null;// 标的总金额(借款总额)
	private TextView mTxtRate = null;// 年化
	private TextView mTxtRepayTime = null;// 标的周期(借款周期)
	private TextView mTxtRepayMoney = null;// 待还本息
	private TextView mTxtNeedRemainRepayMoney = null;// 还款总额
	private List<Uc_Quick_RefundActLoan_ListModel> mListLoanListModel;// 返回
																		// 第二个
																		// （还款列表）
																		// list
																		// model
	private int mDealId = -1;
	/**
	 * Reset to this page's count when page 1 arrives, otherwise added to.
	 */
	private int yiHuanKuanCount;
	private String category;// 是否绑卡
	private String realname;// 真实姓名
	private String idno;// 身份证号
	private String bkname;// 银行名称
	private String bkid;// 银行id
	private String bkno;// 银行号
	private String bkimg;// 银行图标
	private String bkmsg;// 绑卡返回信息

	private TextView tvDialogTitle;
	private Button pay_sure;
	private TextView tvPayContent;
	private Button pay_cancel;
	private EditText etPayPassword;
	/**
	 * Display text of the total, ending in "元"; isBalanceEnough parses it back by dropping that
	 * last character and the commas.
	 */
	private String hejihuankuan;
	private RelativeLayout rlEdit;

	/**
	 * The system recreates the fragment with this constructor; onCreate and onCreateView read the
	 * values back from the arguments.
	 */
	public DaiHuanKuanFragment()
	{
	}

	/**
	 * 
	 * @param dealId
	 *            项目id
	 * @param dealName
	 *            标的名称
	 * @param amount
	 *            总额
	 * @param annual_income
	 *            年化
	 */
	public DaiHuanKuanFragment(int dealId, TextView dealName, TextView amount,
			TextView annual_income, TextView repay_time, TextView repay_money,
			TextView need_remain_repay_money_format, String category,
			String realname, String idno, String bkname, String bkid,
			String bkno, String bkimg, String bkmsg)
	{
		// These fields are also packed into the arguments below; onCreate and onCreateView
		// overwrite them from there.
		mDealId = dealId;
		mTxtName = dealName;
		mTxtBorrowAmount = amount;
		mTxtRate = annual_income;
		mTxtRepayTime = repay_time;
		mTxtRepayMoney = repay_money;
		mTxtNeedRemainRepayMoney = need_remain_repay_money_format;
		this.category = category;
		this.realname = realname;
		this.idno = idno;
		this.bkname = bkname;
		this.bkid = bkid;
		this.bkno = bkno;
		this.bkimg = bkimg;
		this.bkmsg = bkmsg;
		// The host's TextViews are kept by their ids, so a recreated fragment finds the new host's.
		Bundle args = new Bundle();
		args.putInt("dealId", dealId);
		// The order of ids must match the indices 0 to 5 that onCreateView reads.
		args.putIntArray("topViewIds", new int[] { dealName.getId(), amount.getId(),
				annual_income.getId(), repay_time.getId(), repay_money.getId(),
				need_remain_repay_money_format.getId() });
		// The order must match the indices 0 to 7 that onCreate reads, from category to bkmsg.
		args.putStringArray("bank", new String[] { category, realname, idno,
				bkname, bkid, bkno, bkimg, bkmsg });
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments every field keeps its default, so mDealId stays -1 and no data is
		// requested.
		if (args != null)
		{
			mDealId = args.getInt("dealId", -1);
			String[] bank = args.getStringArray("bank");
			category = bank[0];
			realname = bank[1];
			idno = bank[2];
			bkname = bank[3];
			bkid = bank[4];
			bkno = bank[5];
			bkimg = bank[6];
			bkmsg = bank[7];
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_dai_huankuan, null);
		if (getArguments() != null)
		{
			// The header views belong to the host activity's layout, so they are looked up there
			// and not in this fragment's view.
			int[] ids = getArguments().getIntArray("topViewIds");
			mTxtName = (TextView) getActivity().findViewById(ids[0]);
			mTxtBorrowAmount = (TextView) getActivity().findViewById(ids[1]);
			mTxtRate = (TextView) getActivity().findViewById(ids[2]);
			mTxtRepayTime = (TextView) getActivity().findViewById(ids[3]);
			mTxtRepayMoney = (TextView) getActivity().findViewById(ids[4]);
			mTxtNeedRemainRepayMoney = (TextView) getActivity().findViewById(ids[5]);
		}
		// setupView must run first because addListener and the response handler use mListView,
		// mAdapter and mTvHejiHuanKuan.
		setupView(view);
		addListener();
		getServerData(pageNumber);
		return view;
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void setupView(View view)
	{
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_fragment_dai_huankuan);
		mTvHejiHuanKuan = (TextView) view
				.findViewById(R.id.tv_fragment_dai_huankuan);
		mBtnConfirmRepay = (Button) view
				.findViewById(R.id.btn_fragment_dai_huankuan_queren_huankuan);
		mAdapter = new DaiHuanKuanAdapter(getActivity(),
				mListLoanListModel, true);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 给控件添加监听
	 */
	private void addListener()
	{
		mBtnConfirmRepay.setOnClickListener(this);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
				{
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView)
					{
						// Starting again at page 1 makes the success handler clear the adapter's
						// list before adding rows.
						pageNumber = 1;
						mPageFinish = false;
						getServerData(pageNumber);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView)
					{
						// When the last page is already loaded, no request is made; the delayed
						// call ends the refresh animation after one second.
						if (mPageFinish)
						{
							mListView.postDelayed(new Runnable()
							{
								@Override
								public void run() {
									mListView.onRefreshComplete();
									mAdapter.notifyDataSetChanged();
								}
							}, 1000);
							SDToast.showToast("没有更多数据了!");
						}
						else
						{
							pageNumber = pageNumber + 1;
							getServerData(pageNumber);
						}
					}
				});
	}

	/*
	 * 加载接口获取服务器数据用,本接口有两个返回值
	 */
	private void getServerData(final int pageNumber)
	{
		// Without a stored user name, password and deal id nothing is sent, no loading dialog
		// shows and the refresh indicator is not completed.
		LocalUserModel user = App.getApplication().getmLocalUser();
		if (user != null && user.getUserName() != null
				&& user.getUserPassword() != null && mDealId != -1)
		{
			Map<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("act", "uc_quick_refund");
			mapData.put("email", user.getUserName());
			mapData.put("pwd", user.getUserPassword());
			mapData.put("id", mDealId);
			// This pageNumber is the parameter, which hides the field of the same name inside this
			// method and its handler.
			mapData.put("page", pageNumber);

			RequestModel model = new RequestModel(mapData);
			// onSuccessInRequestThread parses off the main thread, and its return value arrives as
			// result in onSuccessInMainThread.
			SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler()
			{
				@Override
				public void onStartInMainThread(Object result)
				{
					showLoadingDialog("请稍候...");
				}

				@Override
				public Object onSuccessInRequestThread(int statusCode,
						Header[] headers, String content)
				{
					Uc_Quick_RefundActModel model = null;
					try
					{
						// A parse error is swallowed and null is returned as the result.
						model = JSON.parseObject(content,
								Uc_Quick_RefundActModel.class);
					}
					catch (Exception e)
					{
					}
					return model;
				}

				@Override
				public void onFailureInMainThread(Throwable e,
						String responseBody, Object result)
				{
				}

				@Override
				public void onFinishInMainThread(Object result)
				{
					// Runs after the request ends, so the loading dialog and the refresh indicator
					// close in both outcomes.
					hideLoadingDialog();
					mListView.onRefreshComplete();
				}

				@Override
				public void onSuccessInMainThread(int statusCode,
						Header[] headers, String content, Object result)
				{
					Uc_Quick_RefundActModel actModel = (Uc_Quick_RefundActModel) result;
					mListView.onRefreshComplete();
					if (SDInterfaceUtil.isActModelNull(actModel))
					{
						return;
					}
					// The header is rebound only when the reply carries the deal; otherwise the
					// views keep their last values.
					if (actModel.getDeal() != null) // 如果能获取到此model，则绑定数据
					{
						mDealModel = actModel.getDeal();
						bindTopData(mDealModel);
					}
					// Each response replaces the stored loan list with this page's rows (none when the
					// reply carries no list). The loops below split it by has_repay: "0" is unpaid and
					// "1" is repaid. Any other value lands in neither list.
					mListLoanListModel = actModel.getLoan_list();
					if (mListLoanListModel == null)
					{
						mListLoanListModel = new ArrayList<Uc_Quick_RefundActLoan_ListModel>();
					}
					/**
					 * 挑选出未还款的数据 因为获取到的list中有已还款的数据和未还款数据混在一起的，根据是否已还款对数据进行分类
					 * 再对未还款数据中总还款金额进行显示 对已还款数据进行条目数显示 条目默认显示未还款的数据
					 */
					List<Uc_Quick_RefundActLoan_ListModel> listDaiHuanKuan = new ArrayList<Uc_Quick_RefundActLoan_ListModel>();
					// Example: rows with has_repay "0","1","0" give two unpaid and one repaid row.
					for (int i = 0; i < mListLoanListModel.size(); i++)
					{
						Uc_Quick_RefundActLoan_ListModel model = mListLoanListModel
								.get(i);
						if ("0".equals(model.getHas_repay()))
						{
							listDaiHuanKuan.add(model);
						}
					}
					List<Uc_Quick_RefundActLoan_ListModel> listYiHuanKuan = new ArrayList<Uc_Quick_RefundActLoan_ListModel>();
					for (int i = 0; i < mListLoanListModel.size(); i++)
					{
						Uc_Quick_RefundActLoan_ListModel model = mListLoanListModel
								.get(i);
						if ("1".equals(model.getHas_repay()))
						{
							listYiHuanKuan.add(model);
						}
					}
					// This count of repaid installments, over all pages loaded so far, is sent as
					// "ids" in the repayment request.
					yiHuanKuanCount = (pageNumber == 1 ? 0 : yiHuanKuanCount)
							+ listYiHuanKuan.size();
					// The total changes on page 1, or on a later page while the adapter still
					// holds no rows. Example: page 1 with only repaid rows shows "0.00元", then
					// page 2's first unpaid row supplies the total. On later pages without unpaid
					// rows the total stays as it was.
					if (!listDaiHuanKuan.isEmpty()
							&& (pageNumber == 1 || mAdapter.mListLoanListModel.isEmpty()))
					{
						// The total comes from the first unpaid item of the list only. Its formatted
						// amount loses its first character and gets "元" appended.
						hejihuankuan = listDaiHuanKuan.get(0)
								.getMonth_need_all_repay_money_format()
								.substring(1)
								+ "元";
						mTvHejiHuanKuan.setText(hejihuankuan);
					}
					else if (pageNumber == 1)
					{
						// Nothing is left to repay.
						hejihuankuan = "0.00元";
						mTvHejiHuanKuan.setText(hejihuankuan);
					}

					// listDaiHuanKuan is created above and is never null, so this block runs for
					// every reply that passed the null check.
					if (listDaiHuanKuan != null)
					{
						// Page 1 replaces the adapter's rows and later pages append to them.
						if (pageNumber == 1)
						{
							mAdapter.mListLoanListModel.clear();
						}
						mAdapter.mListLoanListModel
								.addAll(listDaiHuanKuan);
						// A page of fewer rows than pageSize, counted before the split, marks the
						// end, and after that pull-up only shows a toast.
						if (mListLoanListModel.size() < pageSize)
						{
							// Example: page 3 returning 7 rows sets it. Exactly 10 rows leaves it
							// false, so one more pull asks for page 4.
							mPageFinish = true;
						}
						mAdapter.notifyDataSetChanged();
					}
				}
			};
			InterfaceServer.getInstance().requestInterface(model, handler, true);
		}
	}

	/**
	 * 显示标的名称，借款总额，年化，待还本息，还款总额这些数据
	 * 
	 * @param dealModel
	 */
	protected void bindTopData(Uc_Quick_RefundActDealModel dealModel)
	{
		// A null model leaves every header view unchanged; each missing field shows "未找到" instead.
		if (dealModel != null)
		{
			if (dealModel.getName() != null)
			{
				mTxtName.setText(dealModel.getName());
			}
			else
			{
				mTxtName.setText("未找到");
			}
			if (dealModel.getBorrow_amount_format() != null)
			{
				mTxtBorrowAmount.setText(dealModel.getBorrow_amount_format());
			}
			else
			{
				mTxtBorrowAmount.setText("未找到");
			}
			if (dealModel.getRate() != null)
			{
				mTxtRate.setText(dealModel.getAnnual_income() + "%");
			}
			else
			{
				mTxtRate.setText("未找到");
			}

			if (dealModel.getRepay_money_format() != null)
			{
				// The formatted text loses its first character and gets "元" appended, the same
				// treatment as the total.
				mTxtRepayMoney.setText(dealModel.getRepay_money_format()
						.substring(1) + "元");
			}
			else
			{
				mTxtRepayMoney.setText("未找到");
			}
			if (dealModel.getNeed_remain_repay_money_format() != null)
			{
				mTxtNeedRemainRepayMoney.setText(dealModel
						.getNeed_remain_repay_money_format().substring(1)
						+ "元");
			}
			else
			{
				mTxtNeedRemainRepayMoney.setText("未找到");
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_fragment_dai_huankuan_queren_huankuan:
			// Each click builds a new dialog; the fields below point at its views and the
			// listeners in clickConfirmRepay read them.
			mDialogWidget = new DialogWidget(getActivity(), R.style.MyDialog);
			mDialogWidget.show();
			tvDialogTitle = ((TextView) mDialogWidget
					.findViewById(R.id.pay_title));
			etPayPassword = ((EditText) mDialogWidget
					.findViewById(R.id.pay_box1));
			rlEdit = (RelativeLayout) mDialogWidget
					.findViewById(R.id.rl_item_paypassword);
			tvPayContent = ((TextView) mDialogWidget
					.findViewById(R.id.pay_content));
			pay_sure = ((Button) mDialogWidget
					.findViewById(R.id.pay_sure));
			pay_cancel = ((Button) mDialogWidget
					.findViewById(R.id.pay_cancel));
			// The button text set here decides later which branch the pay_sure listener takes, so
			// it must stay exactly "充值" in the recharge case.
			if (!isBalanceEnough())// 如果余额不足
			{
				tvDialogTitle.setText("充值");
				tvPayContent.setText("当前账户余额不足，请先充值再还款");
				pay_sure.setText("充值");
				rlEdit.setVisibility(View.GONE);
			}
			else
			{
				tvDialogTitle.setText("请输入支付密码");
				tvPayContent.setText("需支付" + hejihuankuan);
				rlEdit.setVisibility(View.VISIBLE);
				pay_sure.setText("确认");

			}
			// Listeners are attached only after the dialog's views are looked up, since they use
			// those fields.
			clickConfirmRepay();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false only when a user exists and the balance parses below the total, or when no
	 * user is stored. Any parsing exception, including a null total or balance, falls through to
	 * true.
	 */
	private boolean isBalanceEnough()
	{
		boolean isValid = false;
		LocalUserModel user = App.getApplication().getmLocalUser();
		if (user != null)
		{
			try
			{
				float userMoney = Float.parseFloat(user.getUserMoney());
				// Example: total "1,234.50元" drops "元" and commas to 1234.50, so a balance of
				// "1000" returns false.
				if (userMoney < Float.parseFloat(hejihuankuan.substring(0,
						hejihuankuan.length() - 1).replace(",", "")))
				{
					return isValid;
				}
			}
			catch (Exception e)
			{
			}
			isValid = true;
		}
		return isValid;

	}

	private void clickConfirmRepay()
	{
		pay_sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The branch is chosen by the button's current text, which onClick set according
				// to isBalanceEnough.
				if ("充值".equals(pay_sure.getText().toString().trim()))
				{
					mDialogWidget.dismiss();
					Intent intent = new Intent(getActivity(),
							BaoFooActivity.class);
					// "byd" always carries category. "1" adds the name and id number, "0" adds the
					// bank fields, and any other value or null adds nothing more.
					intent.putExtra("byd", category);// 是否绑定
					if (category != null)
					{
						if (category.equals("1"))
						{
							intent.putExtra("realname", realname);
							intent.putExtra("idno", idno);
						}
						else
						{
							if (category.equals("0"))
							{
								intent.putExtra("bkname", bkname);
								intent.putExtra("bkid", bkid);
								intent.putExtra("bkno", bkno);
								intent.putExtra("bkimg", bkimg);
								intent.putExtra("bkmsg", bkmsg);
							}
						}
					}
					startActivity(intent);
				}
				else
				{
					// An empty password only shows a toast and leaves the dialog open.
					String payPwd = etPayPassword.getText().toString().trim();
					if (TextUtils.isEmpty(payPwd))
					{
						SDToast.showToast("请输入支付密码");
					}
					else
					{
						LocalUserModel user = App.getApplication()
								.getmLocalUser();
						if (user != null && user.getUserName() != null
								&& user.getUserPassword() != null)
						{
							Map<String, Object> mapData = new HashMap<String, Object>();
							mapData.put("act", "uc_do_quick_refund");
							mapData.put("email", user.getUserName());
							mapData.put("pwd", user.getUserPassword());
							mapData.put("paypassword", payPwd);
							mapData.put("id", mDealId);
							// The repaid count from the loaded pages goes as "ids".
							mapData.put("ids", yiHuanKuanCount);
							RequestModel model = new RequestModel(mapData);
							SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler()
							{
								@Override
								public Object onSuccessInRequestThread(
										int statusCode, Header[] headers,
										String content)
								{
									// Unlike the list request, a parse error here is not caught.
									BaseActModel model = JSON.parseObject(
											content, BaseActModel.class);
									return model;
								}

								@Override
								public void onStartInMainThread(Object result)
								{
									showLoadingDialog("请稍候...");
								}

								@Override
								public void onFinishInMainThread(Object result)
								{
									hideLoadingDialog();
								}

								@Override
								public void onSuccessInMainThread(
										int statusCode, Header[] headers,
										String content, Object result)
								{
									BaseActModel actModel = (BaseActModel) result;
									if (SDInterfaceUtil
											.isActModelNull(actModel))
									{
										return;
									}
									// Any other response code leaves the dialog open and the list
									// as it is.
									if (actModel.getResponse_code() == 1)
									{
										mDialogWidget.dismiss();
										// The user is refreshed before the reload so balances read
										// later come from the updated user.
										CommonInterface.refreshLocalUser();
										// Here pageNumber is the field. The reload starts again
										// at page 1, so it replaces the list.
										pageNumber = 1;
										mPageFinish = false;
										getServerData(pageNumber);// 重新获取数据
									}
								}
							};
							InterfaceServer.getInstance().requestInterface(
									model, handler, true);
						}
					}
				}
			}
		});
		pay_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancelling only closes the dialog; nothing is sent.
				mDialogWidget.dismiss();
			}
		});
	}
}
