/*
 * Shows the logged-in user's bound bank cards and lets the user add one when none is bound.
 * onCreate binds mListModel to the adapter before requestData, so the shared list request fills
 * that same list and refreshes it. Its callback then shows the add row only while the list is
 * empty. Tapping the add row opens AddBankCardActivity for a result. A RESULT_OK return sets
 * resultCodeToSafe as this screen's result and fetches the list again.
 */
package com.zalvidex.p2p;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvidex.p2p.adapter.SDBaseAdapter;
import com.zalvidex.p2p.common.CommonInterface;
import com.zalvidex.p2p.model.Uc_BankActItemModel;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.ViewHolder;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡（安全中心进入）：列出已绑定的卡，未绑定时可添加
 */
public class WithdrawSelectBankCardActivity extends BaseActivity {

	/** 绑定了新卡时返回给安全中心的 resultCode */
	public static final int resultCodeToSafe = 2223;
	/**
	 * Request code for AddBankCardActivity; onActivityResult reacts only when it matches.
	 */
	private static final int REQUEST_CODE_ADD_BANK_CARD = 1;

	@ViewInject(id = R.id.act_withdraw_select_bank_card_lsv_bank_card)
	private ListView mLsvBankCard = null;
	@ViewInject(id = R.id.act_withdraw_select_bank_card_txt_empty)
	private TextView mTxtEmpty = null;
	@ViewInject(id = R.id.act_withdraw_select_bank_card_rla_add_bank_card)
	private View mViewAddBankCard = null;

	private List<Uc_BankActItemModel> mListModel = new ArrayList<Uc_BankActItemModel>();
	private BankCardAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_withdraw_select_bank_card);
		// Fills the @ViewInject fields. It must follow setContentView so the ids resolve, and it
		// must come before the lines below that use those fields.
		SDIoc.injectView(this);
		setTitle("我的银行卡");
		// The adapter holds mListModel itself, so requestData can replace the list contents and
		// the adapter shows them.
		mAdapter = new BankCardAdapter(mListModel, this);
		mLsvBankCard.setAdapter(mAdapter);
		mViewAddBankCard.setOnClickListener(this);
		requestData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.act_withdraw_select_bank_card_rla_add_bank_card) {
			startActivityForResult(new Intent(this, AddBankCardActivity.class), REQUEST_CODE_ADD_BANK_CARD);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful add counts; a cancelled AddBankCardActivity leaves this screen's
		// result and list unchanged.
		if (requestCode == REQUEST_CODE_ADD_BANK_CARD && resultCode == RESULT_OK) {
			setResult(resultCodeToSafe);
			requestData();
		}
	}

	private void requestData() {
		// With no logged-in user the shared request returns at once, so the list stays empty and
		// the add row keeps its layout visibility.
		CommonInterface.requestUserItemList(this, "uc_bank", Uc_BankActItemModel.class, mListModel, mAdapter, mTxtEmpty,
				new CommonInterface.ItemListListener() {
					@Override
					public void onItemListUpdated() {
						// 每个帐号只绑定一张卡
						mViewAddBankCard.setVisibility(mListModel.isEmpty() ? View.VISIBLE : View.GONE);
					}
				});
	}

	private static class BankCardAdapter extends SDBaseAdapter<Uc_BankActItemModel> {

		public BankCardAdapter(List<Uc_BankActItemModel> listModel, Activity activity) {
			super(listModel, activity);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent, Uc_BankActItemModel model) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_lsv_withdraw_bank, null);
			}
			ImageView ivPic = ViewHolder.get(convertView, R.id.iv_withdraw_bank_pic);
			TextView tvName = ViewHolder.get(convertView, R.id.item_lsv_withdraw_bank_txt_bank_name);
			TextView tvNumber = ViewHolder.get(convertView, R.id.item_lsv_withdraw_bank_txt_bank_card_number);
			SDViewBinder.setImageView(ivPic, model.getImg());
			tvName.setText(model.getBank_name() + "（" + model.getReal_name() + "）");
			String card = model.getBankcard();
			// Shows only the last four digits, so a card ending 1234 becomes ****1234. Math.max
			// stops substring from getting a negative start; a number shorter than four digits is
			// shown whole.
			tvNumber.setText("****" + card.substring(Math.max(0, card.length() - 4)));
			return convertView;
		}
	}
}
