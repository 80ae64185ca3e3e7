/*
 * Gson fills data from the cewUpdate answer; data is null when that key is absent.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 版本、教材与关联词的更新.
 */
public class CEfromat {

	CEDataform data;

	public CEDataform getData() {
		return data;
	}
}
