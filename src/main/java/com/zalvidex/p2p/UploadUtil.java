/*
 * Uploads a file in one blocking call. uploadFile reads the whole file into memory through
 * readAll, Base64-encodes it on one line and URL-encodes it into a single avatar_file form field.
 * It POSTs that body and reads the whole reply through readAll again. Any exception is printed and
 * turned into a null return, and the connection is disconnected in every case.
 */
package com.zalvidex.p2p;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.util.Base64;

/**
 * 上传文件：文件内容以 Base64 放在表单字段 avatar_file 里 POST 到 requestURL，返回服务器的应答
 */
public class UploadUtil {

	/**
	 * Ten seconds, used for both the connect and the read timeout.
	 */
	private static final int TIME_OUT = 10 * 1000;

	public static String uploadFile(File file, String requestURL) {
		HttpURLConnection conn = null;
		try {
			String body = "avatar_file="
					+ URLEncoder.encode(Base64.encodeToString(readAll(new FileInputStream(file)), Base64.NO_WRAP), "UTF-8");
			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			// The reply body is decoded as UTF-8 and returned as is.
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// conn stays null if the failure came before the connection was opened, for example
			// while reading the file.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// Copies up to 8 KB per pass until read stops returning bytes; an empty stream gives an
		// empty array.
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		// Closes the stream it was given, so callers do not close it themselves.
		in.close();
		return bos.toByteArray();
	}
}
