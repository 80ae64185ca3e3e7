package com.fenvolio.android.word.ui.ch.form;

import java.util.ArrayList;

/**
 * 单词库: the words of one or more textbooks with their units and the links between them.
 */
public class WordFormat {

	WordData data;

	public WordData getData() {
		return data;
	}

	/**
	 * Rows for the word, TBL_J_UNIT_CATEGORY, TBL_J_WORD_CATEGORY and TBL_J_WORD_UNIT tables.
	 */
	public static class WordData {

		ArrayList<WordJFormat> word;

		ArrayList<UnitCategoryFormat> unitCategory;

		ArrayList<Category_WordJFormat> categoryWord;

		ArrayList<Unit_WordJFormat> unitWord;

		public ArrayList<WordJFormat> getWord() {
			return word;
		}

		public ArrayList<UnitCategoryFormat> getUnitCategory() {
			return unitCategory;
		}

		public ArrayList<Category_WordJFormat> getCategoryWord() {
			return categoryWord;
		}

		public ArrayList<Unit_WordJFormat> getUnitWord() {
			return unitWord;
		}
	}
}
