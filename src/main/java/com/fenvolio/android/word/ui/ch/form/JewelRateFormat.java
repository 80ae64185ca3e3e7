/*
 * Parsed by Gson from the jewelRate answer that BootstrapService.getJewelRate returns.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 宝石抽取比率的更新; its data's flag is 1 when the rates changed.
 */
public class JewelRateFormat {

	JewelRateDataFormat data;

	public JewelRateDataFormat getData() {
		return data;
	}
}
