/*
 * Gson fills the three ints by field name; a key missing from the JSON leaves its field at 0.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 词书下载中单词与单元的关联（TBL_J_WORD_UNIT 的一行），sequence 为单词在单元中的次序。
 */
public class Unit_WordJFormat {
	int word_ID;
	int unit_ID;
	int sequence;

	public int getWord_ID() {
		return word_ID;
	}

	public int getUnit_ID() {
		return unit_ID;
	}

	public int getSequence() {
		return sequence;
	}
}
