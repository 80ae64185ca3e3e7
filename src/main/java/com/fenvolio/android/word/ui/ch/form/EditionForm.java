/*
 * Gson matches keys by exact field name, so the server must send Id with a capital I.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 教材版本（EDITION 表的一行）。
 */
public class EditionForm {
	int Id;
	String name;

	public int getId() {
		return Id;
	}

	public String getName() {
		return name;
	}
}
