package com.fenvolio.android.word.ui.ch.updata;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.dialog.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers the app update that the server reported, and on consent downloads the APK from the
 * address in the server's data field, with a progress dialog, and starts its install.
 */
public class UpdateManager {

	/**
	 * Sent to the caller's handler once the user's answer is dealt with, so the home screen goes
	 * on to the word download.
	 */
	private static final int UPDATE_DONE = 13;

	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;

	private final Context mContext;
	private final String apkUrl;
	private final File apkFile;
	private Handler callerHandler;
	private CustomDialog downloadDialog;
	private ProgressBar mProgress;
	private TextView mProgressText;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(msg.arg1);
				mProgressText.setText(msg.arg1 + "%");
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				done();
				break;
			case DOWN_FAIL:
				downloadDialog.dismiss();
				ChContant.showAlertDialog(mContext, "下载新版本失败！");
				done();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * data is the address of the new APK.
	 */
	public UpdateManager(Context context, String data) {
		mContext = context;
		apkUrl = data;
		apkFile = new File(Environment.getExternalStorageDirectory().getPath()
				+ ChContant.FILE_PATH, "update.apk");
	}

	/**
	 * Start-up check: this version must be replaced. Shows the server's message; the user either
	 * updates or leaves the app.
	 */
	public void needUpdateInfo(String msg) {
		CustomDialog dialog = new CustomDialog.Builder(mContext)
				.setTitle("")
				.setMessage(msg)
				.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						System.exit(0);
					}
				})
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						showDownloadDialog();
					}
				}).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Asks whether to update now. The handler, if given, gets message 13 after a refusal at once,
	 * or after the download has ended.
	 */
	public void checkUpdateInfo(Handler handler) {
		callerHandler = handler;
		CustomDialog dialog = new CustomDialog.Builder(mContext)
				.setTitle("")
				.setMessage("发现新版本，是否更新？")
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						done();
					}
				})
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						showDownloadDialog();
					}
				}).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	private void done() {
		if (callerHandler != null)
			callerHandler.sendEmptyMessage(UPDATE_DONE);
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_up, null);
		mProgress = (ProgressBar) v.findViewById(R.id.up_progress);
		mProgressText = (TextView) v.findViewById(R.id.up_progress_text);
		downloadDialog = new CustomDialog.Builder(mContext).setTitle("正在下载新版本")
				.setContentView(v).create();
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		new Thread(mDownApkRunnable).start();
	}

	private final Runnable mDownApkRunnable = new Runnable() {
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
				conn.setConnectTimeout(20 * 1000);
				conn.setReadTimeout(20 * 1000);
				conn.connect();
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new java.io.IOException("HTTP " + conn.getResponseCode());
				int length = conn.getContentLength();
				apkFile.getParentFile().mkdirs();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(apkFile);
				try {
					byte[] buf = new byte[1024];
					int count, total = 0, shown = -1;
					while ((count = is.read(buf)) > 0) {
						fos.write(buf, 0, count);
						total += count;
						int progress = length > 0 ? (int) (total * 100L / length) : 0;
						if (progress != shown) {
							shown = progress;
							mHandler.obtainMessage(DOWN_UPDATE, progress, 0).sendToTarget();
						}
					}
				} finally {
					fos.close();
					is.close();
				}
				mHandler.sendEmptyMessage(DOWN_OVER);
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAIL);
			}
		}
	};

	/**
	 * Hands the downloaded APK to the package installer.
	 */
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
