/*
 * Read-only carrier of one word-link row: the class never assigns its fields and exposes them only
 * through getters.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 单词的关联词（TBL_J_WORD_WORD 的一行）：wId 的单词，JWORD 为关联词，associate 1 同义、2 反义、3 同音。
 */
public class WordWordForm {
	int ref;
	int wId;
	String JWORD;
	int associate;

	public int getRef() {
		return ref;
	}

	public int getwId() {
		return wId;
	}

	public String getJWORD() {
		return JWORD;
	}

	public int getAssociate() {
		return associate;
	}
}
