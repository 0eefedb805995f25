/*
 * Offers two buttons that both open TiYanBiaoActivity for result with request code
 * REQUEST_TIYANBIAO. Each forwards the idcardpassed, userbank and tiyanModel extras this activity
 * received, plus come set to "1". The back key goes to MyMainActivity instead of the previous
 * screen.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zalvidex.p2p.activity.TiYanBiaoActivity;
import com.sunday.ioc.SDIoc;

public class ChouTiyanjinActivity extends BaseActivity {

	private Button jiubuyao;
	private Button qujianqian;

	public static final int REQUEST_TIYANBIAO = 1234;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lingtiyanjin);
		setupView();
	}

	private void setupView() {
		SDIoc.injectView(this);
		jiubuyao = (Button)findViewById(R.id.button1);
		qujianqian = (Button)findViewById(R.id.button2);

		jiubuyao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), TiYanBiaoActivity.class);
				// Both listeners build the same intent, differing only in the order of putExtra
				// calls, so the target cannot tell which button was pressed.
				in.putExtra("idcardpassed", getIntent().getStringExtra("idcardpassed"));
				in.putExtra("userbank", getIntent().getStringExtra("userbank"));
				in.putExtra("tiyanModel", getIntent().getSerializableExtra("tiyanModel"));
				in.putExtra("come", "1");
				startActivityForResult(in, REQUEST_TIYANBIAO);
			}
		});

		qujianqian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), TiYanBiaoActivity.class);
				in.putExtra("come", "1");
				in.putExtra("idcardpassed", getIntent().getStringExtra("idcardpassed"));
				in.putExtra("userbank", getIntent().getStringExtra("userbank"));
				in.putExtra("tiyanModel", getIntent().getSerializableExtra("tiyanModel"));
				startActivityForResult(in, REQUEST_TIYANBIAO);
			}
		});
		
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Starts MyMainActivity and finishes this activity; super.onKeyDown still runs afterwards
        // with the back event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent(getApplicationContext(), MyMainActivity.class);
            startActivity(in);
            finish();
        }       
        return super.onKeyDown(keyCode, event);
    }
	
	
}
