/*
 * Groups three lists read as one data set: editions, categories and word entries. It has plain
 * getters and setters, and each list stays null until its setter is called.
 */
package com.fenvolio.android.word.ui.ch.form;

import java.util.List;

/**
 * 词汇表等数据结构
 *
 */
public class CEDataform {

	List<EditionForm> edition;
	
	List<CategoryForm> category;
	
	 /**
	  * Like the other lists, this field is package-private, so classes in this package can also
	  * set it directly.
	  */
	 List<WordWordForm> wordWord;
	 
	
	public List<CategoryForm> getCategory() {
		return category;
	}

	public void setCategory(List<CategoryForm> category) {
		this.category = category;
	}

	public List<EditionForm> getEdition() {
		return edition;
	}

	public void setEdition(List<EditionForm> edition) {
		this.edition = edition;
	}

	public List<WordWordForm> getWordWord() {
		return wordWord;
	}
	public void setWordWord(List<WordWordForm> wordWord) {
		this.wordWord = wordWord;
	}
	
}
