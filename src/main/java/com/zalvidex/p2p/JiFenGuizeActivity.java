/*
 * Points-rules screen that sets its layout and title; addListener registers nothing.
 */
package com.zalvidex.p2p;

import android.os.Bundle;

public class JiFenGuizeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_fen_guize);
		setupView();
		addListener();
		
	}

	
	private void setupView() {
		setTitle("积分规则");
	}

	private void addListener() {
	}

	
}
