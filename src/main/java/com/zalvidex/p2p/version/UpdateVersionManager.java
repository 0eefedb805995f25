/*
 * Downloads an APK from a given URL into the download folder on external storage while a
 * non-cancelable dialog shows the percentage, then opens the system installer on the file.
 * showDownLoadDialog builds the dialog and starts a background thread. That thread writes the file
 * in 1 KB chunks and posts messages to mHandler, which updates the bar and text and starts
 * installation when the stream ends. The Cancel button sets cancelUpdate, which the read loop
 * checks after each chunk.
 */
package com.zalvidex.p2p.version;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.utils.SDToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersionManager {

	/**
	 * Static, so the context from the most recently built instance is shared by every instance.
	 */
	private static Context context;
	/* 下载包安装路径 */
	private static String savePath;

	private ProgressBar mProgress;

	private int progress;
	private String mSavePath;
	private int length;
	private int numread;
	private int count;
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	/* 显示进度百分比 */
	private TextView mTvProgress;

	private String apkUrl;

	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	private static final String TAG = "UpdateVersionManager";
	private Dialog mDownloadDialog;


	/**
	 * @param mContext
	 *            代表当前的页面
	 * @param url
	 *            代表更新的地址
	 */

	public UpdateVersionManager(Context mContext, String url) {
		this.apkUrl = url;
		this.context = mContext;
	}

	/**
	 * The views are looked up before the download thread starts, so they already exist when the
	 * first progress message arrives.
	 */
	public void showDownLoadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mTvProgress = (TextView) v.findViewById(R.id.tv);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 设置取消状态
				dialog.dismiss();
				// Only the read loop reads this flag, so the current chunk still finishes; no
				// install follows because the finish message is sent only at end of stream.
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// 下载文件
		downLoadApk();
	}

	/**
	 * 下载apk
	 */
	private void downLoadApk() {
		new downLoadApkThread().start();
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		// mSavePath ends with a slash, giving download/DrugHealthy.apk; it is set by the thread
		// before the finish message that leads here.
		File apkfile = new File(mSavePath + "DrugHealthy.apk");
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent();
		// Starting an activity from a context that is not an Activity requires this flag.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 这个一定要加
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	private class downLoadApkThread extends Thread {
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					// 获得存储卡的路径
					savePath = Environment.getExternalStorageDirectory() + "/";
					// 获得文件存储路径
					mSavePath = savePath + "download/";

					URL url = new URL(apkUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Size in bytes from the response header, used as the divisor for progress.
					length = conn.getContentLength(); // 获取内容长度
					// 创建输入流
					is = conn.getInputStream();
					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath + "DrugHealthy.apk");
					fos = new FileOutputStream(apkFile);
					count = 0;
					byte buf[] = new byte[1024]; // 缓存
					// 写入到文件中
					do {
						// read returns -1 at end of stream, so count drops by one on the last pass
						// before the loop breaks.
						numread = is.read(buf);
						count += numread;
						// The float cast avoids integer division: 512000 of 1024000 bytes gives
						// 0.5 * 100 = 50, where int division would give 0 until the end.
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						if (numread <= 0) { // 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				try { // 下载失败时也关闭文件和连接
					if (fos != null) fos.close();
					if (is != null) is.close();
				} catch (Exception e1) {
				}
				SDToast.showToast("下载失败，请稍后重试");
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		};
	}

	/**
	 * The default Handler constructor binds to the Looper of the thread that builds the instance,
	 * so build the manager on the UI thread for these view updates to run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// 设置进度条位置
				mProgress.setProgress(progress);
				mTvProgress.setText(progress + "%");
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		};
	};

}
