/* Part of the server stand-in (see StubServer): small pieces every group of acts uses. */
package stubserver;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSONObject;

final class Acts {

	private Acts() {
	}

	/** refuses the request with the message the app shows */
	static void refuse(JSONObject out, String msg) {
		out.put("response_code", 0);
		out.put("show_err", msg);
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String money(double v) {
		return new DecimalFormat("0.00").format(v);
	}

	static String thousands(double v) {
		return new DecimalFormat("#,##0").format(v);
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	static String time(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
}
