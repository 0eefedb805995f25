/*
 * Hosts the coupon list fragment in a titled screen.
 */
package com.zalvidex.p2p;

import android.os.Bundle;

import com.zalvidex.p2p.fragment.FragmentCouponGet;

/**
 * 我的卡券：加息券列表（FragmentCouponGet）
 */
public class MyCouponActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		setTitle("我的卡券");
		// The fragment is added only on first creation; after a recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.lLayout_content, new FragmentCouponGet()).commit();
		}
	}
}
