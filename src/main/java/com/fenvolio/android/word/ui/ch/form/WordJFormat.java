/*
 * Carries one word row of a downloaded word book, with its spellings, explanation, pronunciation,
 * usage examples, and integer difficulty, level and type values. Nothing in the class assigns its
 * package-private fields, so an instance only exposes values set from outside through its getters.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 词书下载中的一个单词，对应 word 表的一行。
 */
public class WordJFormat {
	int word_id;
	String word;
	String other_spell;
	String explain;
	String pronunciation;
	String usage_english;
	String usage_chinese;
	int difficulty;
	int junior_level;
	int senior_level;
	int type;

	public int getWord_id() {
		return word_id;
	}

	public String getWord() {
		return word;
	}

	public String getOther_spell() {
		return other_spell;
	}

	public String getExplain() {
		return explain;
	}

	public String getPronunciation() {
		return pronunciation;
	}

	public String getUsage_english() {
		return usage_english;
	}

	public String getUsage_chinese() {
		return usage_chinese;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public int getJunior_level() {
		return junior_level;
	}

	public int getSenior_level() {
		return senior_level;
	}

	public int getType() {
		return type;
	}
}
