/*
 * Investment menu with four rows, each opening one screen. Two rows start an activity by Intent,
 * and the other two go through UIHelper.showNormal.
 */
package com.zalvidex.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.MyHelpBorrowActivity;
import com.zalvidex.p2p.MyInvestActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.UcTransferActivity;
import com.zalvidex.p2p.utils.UIHelper;
import com.sunday.ioc.SDIoc;

/**
 * 我的投资
 */
public class MyTouZiActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Row views found by id in setupView; each gets its own anonymous click listener there.
	 */
	private RelativeLayout toubiaoliebiao, wodezhaiquan, wodeanxinbao ,bangjihua;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTilteBar(false, true, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_touzi);
		setupView();
	}
	
	private void setupView() {
		SDIoc.injectView(this);
		setTitle("我的投资");
		bangjihua=(RelativeLayout) findViewById(R.id.bangjihua);
		toubiaoliebiao = (RelativeLayout) findViewById(R.id.toubiaoliebiao);
		wodezhaiquan = (RelativeLayout) findViewById(R.id.wodezhaiquan);
		wodeanxinbao = (RelativeLayout) findViewById(R.id.wodeanxinbao);
		bangjihua.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MyTouZiActivity.this, MyHelpBorrowActivity.class);
				startActivity(intent);
			}
		});
		toubiaoliebiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyTouZiActivity.this, MyInvestActivity.class);
				startActivity(intent);
			}
		});
		wodezhaiquan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This row and the next open their screens through UIHelper.showNormal with false,
				// not through a direct Intent.
				UIHelper.showNormal(MyTouZiActivity.this, UcTransferActivity.class, false);
			}
		});
		wodeanxinbao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.showNormal(MyTouZiActivity.this, MyAnXinBaoActivity.class, false);
			}
		});
		
	}
	
}
