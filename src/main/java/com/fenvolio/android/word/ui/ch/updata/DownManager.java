/*
 * Downloads one voice-audio zip over HTTP on a background thread, saves it under a folder on
 * external storage and unpacks it with ZipClass, reporting each stage to the caller's Handler. A
 * constructor stores the base URL and Handler. downloadZip then builds the file name, picks the
 * status titles, posts the download title and starts mDownZipRunnable. The runnable sends these
 * messages: what=10 for each chunk it reads, what=20 with a title before each stage, DOWN_FAIL
 * then 11 on failure, 11 if unpacking throws, and the caller's completion code when it is done.
 */
package com.fenvolio.android.word.ui.ch.updata;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.md5.ZipClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownManager {


	private Thread downLoadThread;

	private String zipUrl;
	private static final int DOWN_FAIL = 3;
	private static final String savePath =  Environment.getExternalStorageDirectory().getPath()
			+ ChContant.FILE_PATH;
	/**
	 * Static, so it holds the path set by the most recent downloadZip call on any instance.
	 */
	private static String saveFileName = null;

	private Handler mHandler;
	/**
	 * Static, and each downloadZip call overwrites it with the caller's overWhat, so the
	 * completion code sent is the one from the most recent call.
	 */
	private static int DOWN_OVER = 2;


	String name;

	public DownManager(Context context, String url, Handler handler) {
		zipUrl = url;
		mHandler = handler;
	}

	/**
	 * When true, a zip that already exists at the save path is downloaded again and overwritten.
	 * When false, an existing zip is reported as finished without downloading or unpacking it.
	 */
	boolean isNeed = false;

	public DownManager(Context context, String url, Handler handler, boolean isNeed) {
		zipUrl = url;
		mHandler = handler;
		this.isNeed = isNeed;
	}

	public DownManager(String url, Handler handler) {
		zipUrl = url;
		mHandler = handler;
	}

	public DownManager(String url, Handler handler, boolean isNeed) {
		zipUrl = url;
		mHandler = handler;
		this.isNeed = isNeed;
	}

	/**
	 * Appends the file name to the base URL and stores the result back in zipUrl. Example: base
	 * "B", nameStr "12" and type "f" give "B/word_12_f.zip", saved as savePath + "word_12_f.zip".
	 * Type "usage" always gives "usage_12_f.zip".
	 */
	public void downloadZip(String nameStr, String type, int overWhat) {
		name = nameStr;
		DOWN_OVER = overWhat;
		if (type.equals("usage")) {
			zipUrl = zipUrl + "/" + "usage_" + nameStr + "_f.zip";
			saveFileName = savePath + "usage_"  + nameStr + "_f.zip";
		} else {
			zipUrl = zipUrl + "/" + "word_" + nameStr + "_" + type + ".zip";
			saveFileName = savePath + "word_" + nameStr + "_" + type + ".zip";
		}

		// Any type other than "usage" or "f" gets the male-voice titles.
		if (type.equals("usage")) {
			titleZStr = "正在解压例句语音文件...";
			titleTStr = "正在下载例句语音文件...";

		} else if (type.equals("f")) {
			titleZStr = "正在解压女声语音文件...";
			titleTStr = "正在下载女声语音文件...";
		} else {
			titleZStr = "正在解压男声语音文件...";
			titleTStr = "正在下载男声语音文件...";
		}

		// Posted before the thread starts, so the caller can show the download title first.
		Message messageT = Message.obtain();
		messageT.what = 20;
		messageT.obj = titleTStr;
		mHandler.sendMessage(messageT);
		System.out.println("BBBBBBBBBBBBBBBBBBBBBBB 0 " + titleTStr);

		downLoadThread = new Thread(mDownZipRunnable);
		downLoadThread.start();
	}

	private Runnable mDownZipRunnable = new Runnable() {
		@Override
		public void run() {
			FileOutputStream fos = null;
			InputStream is = null;
			File zipFile = null;

			// At most two attempts are made. responseCode stays -1 when an exception is thrown
			// before getResponseCode, and that is what triggers the second try.
			int num = 0;
			int responseCode = -1;
			long startTime = System.currentTimeMillis();
			do {
				num++;
				try {
					URL url = new URL(zipUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(20 * 1000);
					conn.setReadTimeout(20 * 1000);
					conn.connect();
					int length = conn.getContentLength();
					is = conn.getInputStream();
					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdir();
					}

					zipFile = new File(saveFileName);

					// This check runs after the connection is opened, so the server is still
					// contacted. Returning here skips both unpacking and the failure path.
					if (zipFile.exists() && !isNeed) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						return;
					} else {
						fos = new FileOutputStream(zipFile);
						byte[] buf = new byte[1024];

						int count = 0;
						while ((count = is.read(buf)) > 0) {

							// One message is sent per read, with arg1 set to the number of bytes
							// in that chunk (up to 1024), so the receiver can add them up as
							// progress.
							Message messageT = Message.obtain();
							messageT.what = 10;
							messageT.arg1 = count;
							mHandler.sendMessage(messageT);

							fos.write(buf, 0, count);
						}
						fos.flush();
						fos.close();
						is.close();
					}

					// Reached only after the whole body has been written, so any value other than
					// -1 marks a completed download, whatever the HTTP code is.
					responseCode = conn.getResponseCode();
				} catch (Exception e) {
					e.printStackTrace();


				}

			} while (responseCode == -1 && num < 2);

			// Both attempts threw. DOWN_FAIL carries the failure text, and 11 is sent after it.
			if (responseCode == -1) {
				Message message = Message.obtain();
				message.what = DOWN_FAIL;
				message.obj = "语音下载失败";
				mHandler.sendMessage(message);
				mHandler.sendEmptyMessage(11);
			} else {

				Message messageT = Message.obtain();
				messageT.what = 20;
				messageT.obj = titleZStr;
				mHandler.sendMessage(messageT);

				// Unpacks into savePath, the same folder the zip is in. DOWN_OVER is sent only if
				// upZipFile returns normally.
				try {
					ZipClass.upZipFile(zipFile, savePath, mHandler);
					mHandler.sendEmptyMessage(DOWN_OVER);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(11);
				}
			}

		}
	};


	String titleZStr = "";
	String titleTStr = "";

}
