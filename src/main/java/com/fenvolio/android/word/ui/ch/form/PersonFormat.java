/*
 * Parsed by Gson from the person answer of BootstrapService.getPersonMessage.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 个人信息: the user's jewels and score kept by the server; code "1" on success.
 */
public class PersonFormat {

	String code;

	PFDataFromat data;

	public String getCode() {
		return code;
	}

	public PFDataFromat getData() {
		return data;
	}
}
