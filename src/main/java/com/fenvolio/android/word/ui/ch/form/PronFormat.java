/*
 * Parsed by Gson from the pronUrl answer of BootstrapService.getPronUrl.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 语音包地址: data is the base address of the pronunciation and usage zips.
 */
public class PronFormat {

	String data;

	public String getData() {
		return data;
	}
}
