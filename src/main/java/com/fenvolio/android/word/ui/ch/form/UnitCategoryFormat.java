/*
 * Gson fills ref and name by field name from one unit entry of the word book answer.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 词书下载中的一个单元（TBL_J_UNIT_CATEGORY 的 ref 与 name）。
 */
public class UnitCategoryFormat {
	int ref;
	String name;

	public int getRef() {
		return ref;
	}

	public String getName() {
		return name;
	}
}
