/*
 * Holds app-wide mutable static state: the logged-in user, the user's gem and score strings, and
 * on/off flags for different screens. It also provides two factories for CustomDialog message
 * boxes. Any class can read or write these fields directly, with no locking, so every writer
 * changes what all later readers see. showAlertDialog builds, shows and returns a dialog with one
 * confirm button. getSimpleDialog builds the same kind of dialog with no button and returns it
 * without showing it.
 */
package com.fenvolio.android.word.ui.ch.contant;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fenvolio.android.word.ui.ch.dialog.CustomDialog;

/**
 * 常量
 */
public class ChContant {


	/** 登录用户信息 */
	public static UserCon userCon;
	/** 宝石 */
	public static String user_sapphire;
	public static String user_ruby;
	public static String user_diamond;
	public static String user_score;
	public static String user_title;
	/**
	 * These counters start as the string "0" rather than null, so they can be displayed or parsed
	 * before any user data is loaded.
	 */
	public static String user_finish = "0";
	public static String user_study = "0";
	public static String user_will = "0";

	//是否推出
	public static int ISLOGOUT = 0;

	public static String FILE_PATH = "/ettword/";
	
	public static String PronUrl="";

	public static boolean IsCheckUp = true;

	public static boolean SHOULDUP = true;
	//查看喜欢的词汇，删除多选的按钮显示
	public static boolean CANCLIKE = false;
	//是否从登录到再次进入
	public static boolean ISFIRST = true;
	//第一次开始贪吃蛇
	public static boolean CANBEGIN = true;
	//是否是复习模块的发音
	public static boolean SayFromReview =true;
	//是否是游客页面
	public static int isVisitorPage = -1;
	public static int visitorED = -1;
	public static int visitorCA = -1;
	
	//是否是下载的汉典词库资源
	public static boolean isDownOk =true;
	//自定义动画是否关闭或者开始
	public static boolean isAnim = true;

	/**得到消息提示框**/
	public static CustomDialog showAlertDialog(Context context, String msg) {
		// The title is set to an empty string, so the dialog shows only the message text.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
		customBuilder
				.setTitle("")
				.setMessage(msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Because the dialog is set as not cancelable below, this button
								// is the only way the user can close it.
								dialog.cancel();
							}
						});
		CustomDialog dialog = customBuilder.create();
		// Not cancelable means the back key and touches outside the dialog do not close it.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Returning true consumes the search key, so it cannot act on the dialog. Every
				// other key returns false and gets the default handling.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		// The dialog is already shown when it is returned, so the caller only keeps the reference
		// if it wants to dismiss it later.
		dialog.show();
		return dialog;
	}
	
	public static CustomDialog getSimpleDialog(Context context, String msg) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
		customBuilder
				.setTitle("")
				.setMessage(msg);
		// This is built like showAlertDialog but has no button, so it cannot be closed by the user
		// and the caller must dismiss it in code.
		CustomDialog dialog = customBuilder.create();
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		// It is returned without being shown; the caller decides when to call show().
		return dialog;
	}

}
