/*
 * Parsed by Gson from the answer of BootstrapService.getUpdate; its up-to-date code is "0", unlike
 * the "1" of AppVersionCheck.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 检查更新: code "0" when the app is current, otherwise data holds the new APK's address.
 */
public class UpdataFormat {

	String code;

	String data;

	public String getCode() {
		return code;
	}

	public String getData() {
		return data;
	}
}
