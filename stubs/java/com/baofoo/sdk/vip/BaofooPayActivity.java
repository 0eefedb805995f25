// Stand-in for the Baofoo payment SDK's pay screen (com.baofoo.sdk.vip), not served anywhere. No payment
// service exists here, so it finishes at once and answers unpaid (PAY_RESULT "-1"); only a test's own
// call to answerPaidOnce() makes the next answer paid ("1"). A paid answer is first confirmed to the
// platform's server, as the real gateway's payment notice would be: act `baofoo_notify` with the trade
// number (PAY_TOKEN), posted to the app's API address.
package com.baofoo.sdk.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.zalvidex.p2p.server.InterfaceServer;

public class BaofooPayActivity extends Activity {

	private static boolean sNextPaid;

	/** for tests: the next pay screen answers paid */
	public static void answerPaidOnce() {
		sNextPaid = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent data = new Intent();
		if (sNextPaid) {
			sNextPaid = false;
			data.putExtra("PAY_RESULT", "1");
			data.putExtra("PAY_MESSAGE", "支付成功");
			final String tradeNo = getIntent().getStringExtra("PAY_TOKEN");
			new Thread() {
				@Override
				public void run() {
					notifyPaid(tradeNo);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setResult(RESULT_OK, data);
							finish();
						}
					});
				}
			}.start();
			return;
		}
		data.putExtra("PAY_RESULT", "-1");
		data.putExtra("PAY_MESSAGE", "支付未完成");
		setResult(RESULT_OK, data);
		finish();
	}

	/** the gateway's notice to the platform's server that the trade was paid */
	private static void notifyPaid(String tradeNo) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(InterfaceServer.getApiUrl()).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(("act=baofoo_notify&result=1&trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")).getBytes("UTF-8"));
			os.close();
			conn.getInputStream().close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
