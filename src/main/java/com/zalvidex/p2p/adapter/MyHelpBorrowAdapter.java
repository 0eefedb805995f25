/*
 * Binds one row of the user's plan holdings to the item_myhelpborrow layout and wires its buttons
 * to follow-up screens and to a renewal request. getItemView fills shared fields such as the
 * title, rates, amounts and ids. It then splits on is_plan_only: "2" gets a read-only status badge
 * and start and end times, while any other value gets the exit and continue buttons. is_lock,
 * is_start and is_repay, plus a comparison of two time values, decide each button's text, colour,
 * clickability and listener. Exit buttons open MyHelpBorrowTuiChuActivity for a result, and the
 * continue button posts "uc_plan_renewal" through InterfaceServer and marks itself renewed on
 * success.
 */
package com.zalvidex.p2p.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.MyHelpBorrowTuiChuActivity;
import com.zalvidex.p2p.MyHelpList;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.MyHelpBorrowItemModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.SimpleMyHelpBorrowActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.ViewHolder;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Row adapter over MyHelpBorrowItemModel; SDBaseAdapter supplies the list model and passes each
 * row's model to getItemView, with mActivity as the host used for inflating and starting
 * activities.
 */
public class MyHelpBorrowAdapter extends SDBaseAdapter<MyHelpBorrowItemModel>
{
	public MyHelpBorrowAdapter(List<MyHelpBorrowItemModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,final MyHelpBorrowItemModel model)
	{
		// Rows are recycled, so a reused view still carries the last row's visibility, text and
		// listeners; this is why both plan branches below set every toggled view to VISIBLE or
		// GONE explicitly.
		if (convertView == null)
		{
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_myhelpborrow, null);
		}
		TextView tvtitle=ViewHolder.get(convertView, R.id.my_help_name);
		TextView suodingriqi=ViewHolder.get(convertView, R.id.my_suodingriqi);
		TextView nianhuashouyi=ViewHolder.get(convertView, R.id.my_nianhuashouyi);
		TextView suodingqixian=ViewHolder.get(convertView, R.id.my_suodingqixian);
		TextView yigoujine=ViewHolder.get(convertView, R.id.my_yigoujine);
		TextView jihuajine=ViewHolder.get(convertView, R.id.my_jihuajine);
		TextView xiao_shu=ViewHolder.get(convertView, R.id.xiao_shu);
		TextView jia_hao=ViewHolder.get(convertView, R.id.jia_hao);
		
		TextView mTvJIHuaJinE = ViewHolder.get(convertView, R.id.tv_my_helpborrow_jihuajine_hint);
		TextView mTvSuoDingQiXian = ViewHolder.get(convertView, R.id.tv_my_helpborrow_suodingqixian_hint);
		// 体验期标开始时间相关文字
		TextView mTvKaishishijian = ViewHolder.get(convertView, R.id.tv_my_helpborrow_kaishishijian_hint);
		TextView mTvShuJuKaishi = ViewHolder.get(convertView, R.id.tv_my_helpborrow_kaishishijian);
		// 体验期标结束时间相关文字
		TextView mTvjieshuShiJian = ViewHolder.get(convertView, R.id.tv_my_helpborrow_jieshushijian_hint);
		TextView mTvShuJuJieShu = ViewHolder.get(convertView, R.id.tv_my_helpborrow_jieshushijian);
		// 体验标已够金额相关文字
		TextView mTvTiYanBiaoYiGou = ViewHolder.get(convertView, R.id.tv_tiyanbiao_yigoujine_hint);
		TextView mTvShuJuTiYanBiaoYIGou = ViewHolder.get(convertView, R.id.tv_tiyanbiao_yigoujine);
		// 招财宝已够金额相关文字
		TextView mTvZhaoCaiYiGou = ViewHolder.get(convertView, R.id.tv_zhaocaibang_yigou_hint);
		
		Button btnTiyanBiaoShouChu = ViewHolder.get(convertView, R.id.my_btn_tiyanbiao_chakan);
		final Button btn_jixu=ViewHolder.get(convertView, R.id.my_btn_jixu);
		final RelativeLayout rl_jixu=ViewHolder.get(convertView, R.id.my_btn_ji);
		final Button btn_tuichu=ViewHolder.get(convertView, R.id.my_btn_tuichu);
		final Button btn_chakan=ViewHolder.get(convertView, R.id.my_btn_chakan);
		
		// A null model leaves the view exactly as inflated or recycled and returns it unchanged.
		if(model!=null){
			
			btn_chakan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mActivity,MyHelpList.class);
					intent.putExtra("extra_deals_item_help_model", model);
					mActivity.startActivity(intent);
				}
			});
			// Plan-only rows ("2") hide the plan amount, lock period hint, lock date, view and
			// exit buttons, and show the start and end times and the purchased amount that belong
			// to the experience bid.
			if("2".equals(model.getIs_plan_only())){
				btn_chakan.setVisibility(View.GONE);
				btn_tuichu.setVisibility(View.GONE);
				jihuajine.setVisibility(View.GONE);
				mTvJIHuaJinE.setVisibility(View.GONE);
				mTvSuoDingQiXian.setVisibility(View.GONE);
				suodingriqi.setVisibility(View.GONE);
				
				mTvKaishishijian.setVisibility(View.VISIBLE);
				mTvShuJuKaishi.setVisibility(View.VISIBLE);
				mTvjieshuShiJian.setVisibility(View.VISIBLE);
				mTvShuJuJieShu.setVisibility(View.VISIBLE);
				mTvShuJuKaishi.setText(model.getStart_time());
				mTvShuJuJieShu.setText(model.getEnd_time());
				
				mTvTiYanBiaoYiGou.setVisibility(View.VISIBLE);
				mTvShuJuTiYanBiaoYIGou.setVisibility(View.VISIBLE);
				btnTiyanBiaoShouChu.setVisibility(View.VISIBLE);
				// Here the button is only a status badge, so it is made non-clickable and gets no
				// listener.
				btnTiyanBiaoShouChu.setClickable(false);
				
				mTvZhaoCaiYiGou.setVisibility(View.GONE);
				yigoujine.setVisibility(View.GONE);
				
				// The lock period is shown in days here, e.g. closedate "7" becomes "7天".
				SDViewBinder.setTextView(suodingqixian,model.getClosedate()+"天");
				SDViewBinder.setTextView(mTvShuJuTiYanBiaoYIGou,model.getLy_loan_money()+"元");
				
				// Only is_repay "0" and "2" set the badge; any other value leaves the text and
				// background it already had.
				if(model.getIs_repay().equals("0")){
					btnTiyanBiaoShouChu.setText("收益中");
					btnTiyanBiaoShouChu.setBackgroundResource(R.drawable.my_help_red);
				}else if(model.getIs_repay().equals("2")){
					btnTiyanBiaoShouChu.setText("已退出");
					btnTiyanBiaoShouChu.setBackgroundResource(R.drawable.my_help_gray);
				}
				
			}else{
				
				btn_chakan.setVisibility(View.VISIBLE);
				btn_tuichu.setVisibility(View.VISIBLE);
				jihuajine.setVisibility(View.VISIBLE);
				mTvJIHuaJinE.setVisibility(View.VISIBLE);
				mTvSuoDingQiXian.setVisibility(View.VISIBLE);
				suodingriqi.setVisibility(View.VISIBLE);
				
				mTvKaishishijian.setVisibility(View.GONE);
				mTvShuJuKaishi.setVisibility(View.GONE);
				mTvjieshuShiJian.setVisibility(View.GONE);
				mTvShuJuJieShu.setVisibility(View.GONE);
				
				mTvTiYanBiaoYiGou.setVisibility(View.GONE);
				mTvShuJuTiYanBiaoYIGou.setVisibility(View.GONE);
				
				mTvZhaoCaiYiGou.setVisibility(View.VISIBLE);
				yigoujine.setVisibility(View.VISIBLE);
				btnTiyanBiaoShouChu.setVisibility(View.GONE);
				
				// Titles containing "帮计划" show closedate in months, e.g. "6" becomes "6个月"; other
				// titles show closedate exactly as given.
				if(model.getTitlename().contains("帮计划")){
					SDViewBinder.setTextView(suodingqixian,model.getClosedate()+"个月");
				}else{
					SDViewBinder.setTextView(suodingqixian,model.getClosedate());
				}
				
			}
			
			// Only non-plan-only rows append the period count, e.g. title "A" with periods "3"
			// shows "A(3期)".
			if("2".equals(model.getIs_plan_only())){
				SDViewBinder.setTextView(tvtitle, model.getTitlename());
			}else{
				SDViewBinder.setTextView(tvtitle, model.getTitlename()+"("+model.getPeriods()+"期)");
			}
			SDViewBinder.setTextView(suodingriqi, model.getLock_time());
			BigDecimal bg = new BigDecimal(model.getProceeds_rate_max());
			BigDecimal bg3 = new BigDecimal(model.getProceeds_rate_yuan());
			SDViewBinder.setTextView(nianhuashouyi, model.getProceeds_rate_max()+"%");
			
			// An app rate of exactly "0%" hides the plus sign and the extra rate; INVISIBLE keeps
			// their space, so the layout does not shift between rows.
			if(model.getProceeds_rate_app().equals("0%")){
				jia_hao.setVisibility(View.INVISIBLE);
				xiao_shu.setVisibility(View.INVISIBLE);
				
			}else{
				jia_hao.setVisibility(View.VISIBLE);
				xiao_shu.setVisibility(View.VISIBLE);
				SDViewBinder.setTextView(xiao_shu, model.getProceeds_rate_app());
			}
			
			SDViewBinder.setTextView(yigoujine, model.getLy_loan_money()+"元");
			SDViewBinder.setTextView(jihuajine, model.getBorrow_money());
			// All three buttons take the model id as their view id; the id must parse as an int,
			// or parseInt throws NumberFormatException out of getItemView.
			btn_tuichu.setId(Integer.parseInt(model.getId()));
			btn_jixu.setId(Integer.parseInt(model.getId()));
			btn_chakan.setId(Integer.parseInt(model.getId()));
			// is_lock "0" rows choose the exit button state from time and repayment status only,
			// and always hide the continue container.
			if(model.getIs_lock().equals("0")){
			// Both values are parsed as ints and compared. For example, start_time_m3 "100" and
			// current_time "90" give the lock period state, while "100" and "120" with is_repay
			// "0" give the emergency exit.
			if(Integer.parseInt(model.getStart_time_m3())>Integer.parseInt(model.getCurrent_time())){
				btn_tuichu.setBackgroundResource(R.drawable.my_help_gray);
				btn_tuichu.setText("锁定期");
				btn_tuichu.setClickable(false);
				rl_jixu.setVisibility(View.GONE);
			}else if(Integer.parseInt(model.getStart_time_m3())<Integer.parseInt(model.getCurrent_time())&&model.getIs_repay().equals("0")){
				btn_tuichu.setText("紧急退出");
				btn_tuichu.setBackgroundResource(R.drawable.my_help_red);
				btn_tuichu.setClickable(true);
				btn_tuichu.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						Intent intent = new Intent(mActivity,MyHelpBorrowTuiChuActivity.class);
						intent.putExtra("extra_deals_item_model", model);
						intent.putExtra("tuichu", "jinjituichu");
						// Emergency exit uses request code 2 with the "jinjituichu" marker, so the
						// result handler can tell it apart from a renewal exit, which uses code 1.
						mActivity.startActivityForResult(intent,2);
					}
				});
				rl_jixu.setVisibility(View.GONE);
			}else if(model.getIs_repay().equals("1")){
				btn_tuichu.setText("退出中");
				btn_tuichu.setClickable(false);
				btn_tuichu.setBackgroundResource(R.drawable.my_help_gray);
				rl_jixu.setVisibility(View.GONE);
			}else if(model.getIs_repay().equals("2")){
				btn_tuichu.setText("已退出");
				btn_tuichu.setClickable(false);
				btn_tuichu.setBackgroundResource(R.drawable.my_help_gray);
				rl_jixu.setVisibility(View.GONE);
			}
			}else{
				
			// This listener is the default plain exit with request code 2. The is_start branches
			// below may replace it, and setOnClickListener also makes the button clickable again.
			btn_tuichu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				
					Intent intent = new Intent(mActivity,MyHelpBorrowTuiChuActivity.class);
					intent.putExtra("extra_deals_item_model", model);
					intent.putExtra("tuichu", "tuichu");
					mActivity.startActivityForResult(intent,2);
				}
			});
			
			// Continue is offered only when the plan has not started ("0") and nothing is being
			// repaid. The exit button stays clickable through the listener set above.
			if(model.getIs_start().equals("0")&&model.getIs_repay().equals("0")){
				rl_jixu.setVisibility(View.VISIBLE);
				
				btn_jixu.setText("继续");
				btn_jixu.setClickable(true);

				btn_tuichu.setText("退出");
				
				btn_jixu.setBackgroundResource(R.drawable.my_help_red);
				btn_tuichu.setBackgroundResource(R.drawable.my_help_red);
				
				btn_jixu.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The request carries the app's local user name and password together with
						// the row's id and plid.
						LocalUserModel user =App.getApplication().getmLocalUser();
						
						Map<String, Object> mapData = new HashMap<String, Object>();
						mapData.put("act", "uc_plan_renewal");
						mapData.put("email", user.getUserName());
						mapData.put("pwd", user.getUserPassword());
						mapData.put("id", model.getId());
						mapData.put("plid", model.getPlid());
						
						RequestModel requestModel = new RequestModel(mapData);
						// Parsing runs on the request thread, and the UI work runs on the main
						// thread through the callbacks below.
						SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler()
						{
							@Override
							public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content)
							{
								SimpleMyHelpBorrowActModel actModel = JSON.parseObject(content, SimpleMyHelpBorrowActModel.class);
								return actModel;
							}
							// The cast requires the host activity to be a BaseActivity; any other
							// activity throws ClassCastException when the request starts.
							@Override
							public void onStartInMainThread(Object result)
							{
								((BaseActivity) mActivity).showLoadingDialog("请稍候...");
							}
							@Override
							public void onFinishInMainThread(Object result)
							{
								((BaseActivity) mActivity).hideLoadingDialog();
							}
							@Override
							public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result)
							{
								SimpleMyHelpBorrowActModel actModel = (SimpleMyHelpBorrowActModel) result;
								// Only a non-null act model counts as success. Its show_err text
								// is toasted, and the button is then locked as "已续期" in gray.
								if (!SDInterfaceUtil.isActModelNull(actModel))
								{
									SDToast.showToast(actModel.getShow_err());
									btn_jixu.setText("已续期");
									btn_jixu.setClickable(false);
									btn_jixu.setBackgroundResource(R.drawable.my_help_gray);
								}
							}
						};
						// The handler's main-thread callbacks show and hide the loading dialog and
						// update btn_jixu.
						InterfaceServer.getInstance().requestInterface(requestModel, handler, true);
					}
				});

			}
			else if(model.getIs_start().equals("1")&&model.getIs_repay().equals("0")){
				
				// is_start "1" means the plan is already renewed: the continue button is shown
				// disabled, and exit switches to the "xuqituichu" flow with request code 1.
				rl_jixu.setVisibility(View.VISIBLE);
				btn_jixu.setText("已续期");
				btn_tuichu.setText("退出");
				btn_jixu.setBackgroundResource(R.drawable.my_help_gray);
				btn_tuichu.setBackgroundResource(R.drawable.my_help_red);
				
				btn_jixu.setClickable(false);
				btn_tuichu.setClickable(true);
				
				btn_tuichu.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mActivity,MyHelpBorrowTuiChuActivity.class);
						intent.putExtra("extra_deals_item_model", model);
						intent.putExtra("tuichu", "xuqituichu");
						mActivity.startActivityForResult(intent,1);
					}
				});
				
			}else  if(model.getIs_repay().equals("0")){
				// Any other is_start value with is_repay "0" is handled the same way as the
				// renewed case.
				rl_jixu.setVisibility(View.VISIBLE);
				btn_jixu.setText("已续期");
				btn_jixu.setBackgroundResource(R.drawable.my_help_gray);
				btn_jixu.setClickable(false);
				btn_tuichu.setText("退出");
				btn_tuichu.setBackgroundResource(R.drawable.my_help_red);
				btn_tuichu.setClickable(true);
				btn_tuichu.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mActivity,MyHelpBorrowTuiChuActivity.class);
						intent.putExtra("extra_deals_item_model", model);
						intent.putExtra("tuichu", "xuqituichu");
						mActivity.startActivityForResult(intent,1);
					}
				});
			}else if(model.getIs_repay().equals("1")){
				btn_tuichu.setText("退出中");
				btn_tuichu.setBackgroundResource(R.drawable.my_help_gray);
				// setClickable(false) must come after the listener set above, because
				// setOnClickListener would otherwise leave the button clickable.
				btn_tuichu.setClickable(false);
				rl_jixu.setVisibility(View.GONE);
			}else if(model.getIs_repay().equals("2")){
				btn_tuichu.setText("已退出");
				btn_tuichu.setBackgroundResource(R.drawable.my_help_gray);
				btn_tuichu.setClickable(false);
				rl_jixu.setVisibility(View.GONE);
			}
			}
		}
		return convertView;
	}
}
