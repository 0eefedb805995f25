/*
 * Shows an upgrade prompt built from the InitActUpgradeModel passed in the intent. On confirm, a
 * background thread downloads the APK from the model's file URL into external storage and reports
 * progress to a download dialog through mHandler. When the download ends, the package installer
 * opens only if the downloaded archive has the same signatures as the installed app. The download
 * thread and the UI share progress, cancelUpdate and mSavePath. A forced_upgrade value of 1 makes
 * the prompt non-cancelable and leaves its cancel button without a listener.
 */
package com.zalvidex.p2p.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.act.InitActUpgradeModel;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDTypeParseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class TranslucentActivity extends BaseActivity {
	// 下载中
	private static final int DOWNLOAD = 1;
	// 下载结束
	private static final int DOWNLOAD_FINISH = 2;
	public static final int mNotificationId = 100;
	public static final String TAG = "TranslucentActivity";
	// 下载保存路径
	private String mSavePath;
	// 记录进度条数量
	private int progress;
	// 是否取消更新
	private boolean cancelUpdate = false;
	private InitActUpgradeModel model;
	private Dialog updia;
	private Button up_sure, up_cancel;
	private TextView up_content;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	/**
	 * Set by the download thread to the external storage root plus "/"; mSavePath appends
	 * "download/" to it.
	 */
	private static String savePath;
	/**
	 * 1 means the upgrade is forced; any other value, including the default 0, allows declining.
	 */
	private int forcedUpgrade;
	/**
	 * Content length of the download; the divisor for the percentage.
	 */
	private int length;
	private int count;
	private int numread;
	private TextView mTvProgress;

	// 处理进度条状态

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:

				mProgress.setProgress(progress);
				mTvProgress.setText(progress + "%");

				break;
			case DOWNLOAD_FINISH:
				installApk();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this precedes
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Must run before setDialog, which reads model and forcedUpgrade.
		getData();
		setDialog();
	}

	private void getData() {
		// The intent must carry the model under "www_model"; it is dereferenced right below.
		model = (InitActUpgradeModel) getIntent().getSerializableExtra(
				"www_model");
		// 0 is passed as the fallback, so a missing or unparsable flag makes the upgrade optional.
		forcedUpgrade = SDTypeParseUtil.getIntFromString(
				model.getForced_upgrade(), 0);

	}

	@SuppressLint("NewApi")
	private void setDialog() {

		// The prompt view is inflated and the dialog built only once; later calls just show it
		// again.
		if (updia == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_updialog, null);
			up_content = (TextView) view.findViewById(R.id.up_content);
			up_sure = (Button) view.findViewById(R.id.up_sure);
			up_cancel = (Button) view.findViewById(R.id.up_cancel);

			updia = new AlertDialog.Builder(this, R.style.MyDialog).setView(
					view).show();

		} else {
			updia.show();
		}
		updia.setCanceledOnTouchOutside(true);
		// Any cancel of the prompt, by back key or outside touch, closes the whole activity.
		updia.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		updia.getWindow().setGravity(Gravity.CENTER);
		up_content.setGravity(Gravity.LEFT);
		up_content.setText(model.getAndroid_upgrade());
		up_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				updia.dismiss();
				showDownLoadDialog();
				if (forcedUpgrade != 1) {
					updia.dismiss();
				}
			}
		});
		// In forced mode the cancel button gets no listener, so tapping it does nothing.
		if (forcedUpgrade != 1) {
			up_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					updia.dismiss();
					finish();
				}
			});
		}
		if (forcedUpgrade == 1) {
			// setCancelable(false) also blocks outside-touch cancelling, so the forced prompt can
			// only be left through the confirm button.
			updia.setCancelable(false);

		}
	}

	public void showDownLoadDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Back cannot dismiss the progress dialog; the negative button is the only way to stop.
		builder.setCancelable(false);
		// 正在更新
		builder.setTitle("正在更新");
		View view = LayoutInflater.from(this).inflate(
				R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
		mTvProgress = (TextView) view.findViewById(R.id.tv);
		builder.setView(view);
		// 取消按钮
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				// 设置取消状态
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// Started after the dialog exists, so mProgress and mTvProgress are set before the first
		// DOWNLOAD message arrives.
		downLoadApk();
	}

	private void downLoadApk() {
		new downLoadApkThread().start();
	}

	// 下载线程
	private class downLoadApkThread extends Thread {
		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// Without mounted external storage nothing is downloaded and the thread goes
				// straight to dismissing the dialog.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					savePath = Environment.getExternalStorageDirectory() + "/";
					mSavePath = savePath + "download/";
					URL url = new URL(model.getFilename());
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// getContentLength returns -1 when the server sends no length.
					length = conn.getContentLength();
					is = conn.getInputStream();
					File file = new File(mSavePath);
					if (!file.exists()) {
						// mkdir creates only the last directory level.
						file.mkdir();
					}
					// A fixed file name, so each download overwrites the previous one at the path
					// installApk reads.
					File apkFile = new File(mSavePath + "zalvidex.apk");
					fos = new FileOutputStream(apkFile);
					count = 0;
					// 缓冲区
					byte buf[] = new byte[1024];
					while (true) {
						// read returns -1 at end of stream, which ends the loop below.
						numread = is.read(buf);
						count += numread;
						// 本次下载百分比
						progress = (int) (((float) count / length) * 100);
						// 更新进度条
						mHandler.sendEmptyMessage(DOWNLOAD);
						if (numread <= 0) {
							// 下载完成，通知安装
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
						// Checked after each write; breaking here skips DOWNLOAD_FINISH, so no
						// install follows a cancel.
						if (cancelUpdate) {
							break;
						}
					}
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
				// On any failure the streams are closed, a toast is shown and the activity ends.
				finish();
			}
			// 取消下载更新
			mDownloadDialog.dismiss();

		}
	}

	private void installApk() {
		// Same path the download thread wrote to.
		File apkfile = new File(mSavePath + "zalvidex.apk");
		// The installer starts only for an existing file whose signatures match the running app's;
		// otherwise the activity stays open.
		if (apkfile.exists() && hasSameSignature(apkfile)) {
			Intent i = new Intent();
			// Needed because the installer is started as its own task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(apkfile),
					"application/vnd.android.package-archive");
			startActivity(i);
			finish();
		}

	}

	/**
	 * Reads the archive's signatures with GET_SIGNATURES and compares them element by element, in
	 * order, with the installed package's signatures. Returns false when the archive can't be
	 * parsed, has no signatures, or the own package isn't found.
	 */
	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Dismisses the prompt so its window does not outlive the activity.
		updia.dismiss();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

}
