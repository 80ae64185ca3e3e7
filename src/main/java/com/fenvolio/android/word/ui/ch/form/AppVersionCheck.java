/*
 * Gson fills the three fields by name from the answer that BootstrapService.getVersionCheck
 * returns.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 启动时的版本检查: code "1" when the app is current, otherwise data holds the new APK's address
 * and msg the notice to show.
 */
public class AppVersionCheck {

	String code;

	String msg;

	String data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
