/*
 * Copies one Task row from a Cursor into fields and exposes them through getters and setters. The
 * factory reads the cursor's current row, so the caller must first move the cursor onto a row.
 */
package com.fenvolio.android.word.ui.ch.form;

import android.database.Cursor;

/**
 * 每日任务：Task 表的一行。START_TIME 为开始时刻（毫秒），END_TIME 为完成时刻（毫秒的文本，未完成为 null）。
 */
public class TaskFormat {
	int ID;
	int UID;
	int PROGRESS;
	int Wrong_Num;
	int Has_Add_Score;
	int Sapphire_Num;
	int Difficulty;
	long START_TIME;
	String END_TIME;

	/**
	 * Each column is found by name, so the query must select all nine; for a missing column
	 * getColumnIndex returns -1 and the read fails.
	 */
	public static TaskFormat initWithTaskDic(Cursor c) {
		TaskFormat tf = new TaskFormat();
		tf.ID = c.getInt(c.getColumnIndex("ID"));
		tf.UID = c.getInt(c.getColumnIndex("UID"));
		tf.PROGRESS = c.getInt(c.getColumnIndex("PROGRESS"));
		tf.Wrong_Num = c.getInt(c.getColumnIndex("Wrong_Num"));
		tf.Has_Add_Score = c.getInt(c.getColumnIndex("Has_Add_Score"));
		tf.Sapphire_Num = c.getInt(c.getColumnIndex("Sapphire_Num"));
		tf.Difficulty = c.getInt(c.getColumnIndex("Difficulty"));
		// Read as a long because millisecond times do not fit in an int.
		tf.START_TIME = c.getLong(c.getColumnIndex("START_TIME"));
		// Kept as text, and null while the task is unfinished, since getString returns null for a
		// SQL NULL.
		tf.END_TIME = c.getString(c.getColumnIndex("END_TIME"));
		return tf;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setUID(int uID) {
		UID = uID;
	}

	public int getPROGRESS() {
		return PROGRESS;
	}

	public void setPROGRESS(int pROGRESS) {
		PROGRESS = pROGRESS;
	}

	public int getWrong_Num() {
		return Wrong_Num;
	}

	public void setWrong_Num(int wrong_Num) {
		Wrong_Num = wrong_Num;
	}

	public void setHas_Add_Score(int has_Add_Score) {
		Has_Add_Score = has_Add_Score;
	}

	public void setSapphire_Num(int sapphire_Num) {
		Sapphire_Num = sapphire_Num;
	}

	public int getDifficulty() {
		return Difficulty;
	}

	public void setDifficulty(int difficulty) {
		Difficulty = difficulty;
	}

	public long getSTART_TIME() {
		return START_TIME;
	}

	public void setSTART_TIME(long sTART_TIME) {
		START_TIME = sTART_TIME;
	}

	public String getEND_TIME() {
		return END_TIME;
	}

	public void setEND_TIME(String eND_TIME) {
		END_TIME = eND_TIME;
	}
}
