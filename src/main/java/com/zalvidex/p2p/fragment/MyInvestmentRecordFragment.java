/*
 * Investment record list limited to rows whose user name equals the logged-in user's, shown in
 * my_investment_record; with no login it shows no rows.
 */
package com.zalvidex.p2p.fragment;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.application.App;

/**
 * 项目详情(从我的投资进入): 我的投资记录
 */
public class MyInvestmentRecordFragment extends InvestmentRecordFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.my_investment_record;
	}

	@Override
	protected boolean isShown(String userName) {
		return App.getApplication().getmLocalUser() != null
				&& userName.equals(App.getApplication().getmLocalUser().getUserName());
	}
}
