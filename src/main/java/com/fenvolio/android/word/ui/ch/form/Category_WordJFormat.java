/*
 * Holds one link row with a category id, gra_id, a word id and its sequence, exposed through plain
 * accessors. It implements Serializable but declares no serialVersionUID, so the id Java computes
 * changes whenever the fields change, and older serialized copies then fail to load.
 */
package com.fenvolio.android.word.ui.ch.form;

import java.io.Serializable;

public class Category_WordJFormat implements Serializable{

	int category_id;
	
	int gra_id;
	
	int word_ID;
	
	int sequence;

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public int getGra_id() {
		return gra_id;
	}

	public void setGra_id(int gra_id) {
		this.gra_id = gra_id;
	}

	public int getWord_ID() {
		return word_ID;
	}

	public void setWord_ID(int word_ID) {
		this.word_ID = word_ID;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
}
