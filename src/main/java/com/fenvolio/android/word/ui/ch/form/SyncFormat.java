/*
 * Parsed by Gson from the syncJewel answer, which both syncJewel and syncJewelAsync return.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 宝石同步: data is null when the server refused the sync, and msg then says why.
 */
public class SyncFormat {

	String msg;

	SyncDataFormat data;

	public String getMsg() {
		return msg;
	}

	public SyncDataFormat getData() {
		return data;
	}
}
