/*
 * Menu screen with two rows: one opens the red-bag list for a result (request code 2023), the
 * other opens the coupon list.
 */
package com.zalvidex.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.MyCouponActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.RedBagActivity;

public class HongBaoLiquanActivity extends BaseActivity {

	private RelativeLayout hongbao;
	private RelativeLayout kaquan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestNoTilteBar(false, true, true);
		setContentView(R.layout.activity_hongbaoliquan);
		setTitle("红包礼券");

		hongbao = (RelativeLayout) findViewById(R.id.rl_hongbao);
		kaquan = (RelativeLayout) findViewById(R.id.rl_kaquan);
		hongbao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HongBaoLiquanActivity.this,
						RedBagActivity.class);
				// Started for a result with request code 2023, unlike the coupon row, which uses a
				// plain startActivity.
				startActivityForResult(intent, 2023);
			}
		});

		kaquan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HongBaoLiquanActivity.this,
						MyCouponActivity.class);
				startActivity(intent);
			}
		});

	}
}
