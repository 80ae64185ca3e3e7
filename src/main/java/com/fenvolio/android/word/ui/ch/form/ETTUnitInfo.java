/*
 * Holds one textbook unit loaded from a database row: its id, owning book id, name, position in
 * the book and star rating. initWithDic reads these from the cursor's current row, using a default
 * when a column is missing.
 */
package com.fenvolio.android.word.ui.ch.form;

import android.database.Cursor;

public class ETTUnitInfo {

	int ID;
	int bookID;
	String name;
	int unitSequence;
	int starRate;
	
	public int getBookID() {
		return bookID;
	}
	public void setBookID(int bookID) {
		this.bookID = bookID;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getStarRate() {
		return starRate;
	}
	public void setStarRate(int starRate) {
		this.starRate = starRate;
	}
	public int getUnitSequence() {
		return unitSequence;
	}
	public void setUnitSequence(int unitSequence) {
		this.unitSequence = unitSequence;
	}
	
	/**
	 * The cursor must already be on a valid row. Missing int columns give 0, so a unit with ID 0
	 * may mean the ref column was absent.
	 */
	public static ETTUnitInfo initWithDic(Cursor dic) {
		ETTUnitInfo unitInfo = new ETTUnitInfo();
		// ID is the unit's ref and bookID the textbook (category) the unit belongs to.
		unitInfo.ID = dic.getColumnIndex("ref") != -1 ? dic.getInt(dic.getColumnIndex("ref")) :0;
		unitInfo.bookID = dic.getColumnIndex("category_id") != -1 ? dic.getInt(dic.getColumnIndex("category_id")) :0;
		// Unlike the int fields, a missing name column gives null, so callers that display or
		// compare the name must allow for null.
		unitInfo.name = dic.getColumnIndex("name") != -1 ? dic.getString(dic.getColumnIndex("name")) :null;
		unitInfo.unitSequence = dic.getColumnIndex("sequence") != -1 ? dic.getInt(dic.getColumnIndex("sequence")) :0;
		// starRate comes from the column named star, and unitSequence comes from sequence.
		unitInfo.starRate = dic.getColumnIndex("star") != -1 ? dic.getInt(dic.getColumnIndex("star")) :0;
		return unitInfo;
	}
	
}
