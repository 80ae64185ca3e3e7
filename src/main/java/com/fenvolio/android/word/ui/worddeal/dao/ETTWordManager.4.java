package com.fenvolio.android.word.ui.worddeal.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;

public class ETTWordManager {
	Context context;

	int uId = 0;

	/**
	 * Picks one word for free-time study. Type 1 takes a word at score 6 last remembered two or
	 * more days ago, type 2 a word at score 3 from one or more days ago, and any other value takes
	 * a word with no state row for this user. Returns null when nothing matches.
	 */
	private ETTWordInfo selectWordFromFreeZone(int newLearn_select_type) {


		String sql = "";
		ETTWordInfo wordInfo = null;
		int userNow = getSP("user_select_user_value");
		int bId = getSP("user_select_category_value");
		int vId = getSP("user_select_edition_value");

		// A value of 0 selects by category and edition; any other value is used as UNIT_ID.
		int uidNow = uId;
		if (newLearn_select_type == 1) {

			if (uidNow == 0) {
				// Both times are moved back three hours before being cut to a date, so a day ends
				// at 03:00. A word remembered at 02:00 on the 10th counts as the 9th, and at 10:00
				// on the 11th the gap is 2.0. The stored time gets no 'localtime', so it must
				// already be local. '%%' is String.format's escape for strftime's '%'.
				sql = String
						.format("SELECT a.*, b.*,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom," +
										" 0 AS isFromReview" +
										" FROM word a, (" +
										" SELECT w.WORD_ID AS word_id, w.REMEMBER_LASTTIME AS remember_lasttime, w.CORRECT AS correct, w.SCORE AS score, w.score_secret as score_secret," +
										"w.SCORE_LASTTIME AS score_lasttime, w.SPELL_STATE AS spell_state,"
										+ " c.EDITION_ID AS edition_id, c.GRADE_ID AS grade_id, jwc.CATEGORY_ID AS category_id"
										+ " FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.USER_ID =%d AND w.CORRECT = 0 AND w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d"
										+ " AND ( w.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwc.word_ID ), '-3 hours' ))) >= 2.0 ))) b"
										+ " WHERE a.ID = b.WORD_ID"
										+ " ORDER BY b.REMEMBER_LASTTIME ASC ",
								userNow, bId, vId, userNow);
			} else {

				// The unit queries return no edition, grade or category columns.
				sql = String
						.format("SELECT a.*, b.*, "
										+ "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom," +
										" 0 AS isFromReview" +
										" FROM word a, ("
										+ " SELECT w.WORD_ID AS word_id, w.REMEMBER_LASTTIME AS remember_lasttime, w.CORRECT AS correct, w.SCORE AS score, w.score_secret AS score_secret, w.SCORE_LASTTIME AS score_lasttime, w.SPELL_STATE AS spell_state"
										+ " FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu "
										+ "WHERE w.USER_ID =%d AND w.CORRECT = 0 "
										+ "AND w.WORD_ID = jwu.word_ID AND jwu.UNIT_ID = %d "
										+ "AND ( w.SCORE = 6 "
										+ "AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwu.word_ID ), '-3 hours' ))) >= 2.0 ))) b"
										+ " WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC",
								userNow, uidNow, userNow);
			}

		} else if (newLearn_select_type == 2) {
			if (uidNow == 0) {
				sql = String
						.format("SELECT a.*, b.*, "
										+ "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom," +
										" 0 AS isFromReview" +
										" FROM word a, ("
										+ " SELECT w.WORD_ID AS word_id, w.REMEMBER_LASTTIME AS remember_lasttime, w.CORRECT AS correct, w.SCORE AS score, w.score_secret as score_secret,"
										+ "w.SCORE_LASTTIME AS score_lasttime, w.SPELL_STATE AS spell_state,"
										+ " c.EDITION_ID AS edition_id, c.GRADE_ID AS grade_id, jwc.CATEGORY_ID AS category_id"
										+ " FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.USER_ID =%d AND w.CORRECT = 0 AND w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d"
										+ " AND ( w.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwc.word_ID ), '-3 hours' ))) >= 1.0 ) )"
										+ ") b WHERE a.ID = b.WORD_ID"
										+ " ORDER BY b.REMEMBER_LASTTIME ASC ",
								userNow, bId, vId, userNow);
			} else {
				sql = String
						.format("SELECT a.*, b.*, "
										+ "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom," +
										" 0 AS isFromReview" +
										" FROM word a, " +
										"( SELECT w.word_id, w.correct, w.remember_lasttime,"
										+ " w.score, w.score_secret AS score_secret, w.score_lasttime, w.spell_state "
										+ "FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu WHERE w.WORD_ID = jwu.word_ID AND w.CORRECT = 0 AND w.USER_ID =%d AND jwu.UNIT_ID = %d AND ( w.SCORE = 3 "
										+ "AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwu.word_ID ), '-3 hours' ))) >= 1.0 )))"
										+ " b WHERE a.ID = b.word_id "
										+ "ORDER BY b.remember_lasttime ASC",
								userNow, uidNow, userNow);
			}
		} else {
			if (uidNow == 0) {
				// NOT IN removes every word that has a state row for this user, so the LEFT JOIN's
				// state columns come back null.
				sql = String
						.format("SELECT word.*, a.*,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = a.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = a.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant,"
										+ " ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = a.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom," +
										" 0 AS isFromReview " +
										" FROM word, " +
								"(" +
								" SELECT * FROM ("
								+ " SELECT jwc.word_ID AS word_id, jwc.CATEGORY_ID AS category_id, jwc.GRA_ID AS grade_id, jwc.sequence "
								+ "FROM TBL_J_WORD_CATEGORY jwc, CATEGORY c "
								+ "WHERE jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwc.word_ID NOT IN "
								+ "("
								+ " SELECT w.WORD_ID FROM WORD_USER_STATE w "
								+ "WHERE w.WORD_ID = jwc.word_ID "
								+ "AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.USER_ID = %d )"
								+ ")" +
										" b " +
										"LEFT JOIN WORD_USER_STATE w ON b.word_id = w.word_id and w.user_id=%d" +
										") a " +
										"WHERE word.ID = a.word_id  ",
								bId, vId, bId, vId, userNow, userNow);
			} else {
				// The new-word queries end inside their WHERE clause with no ORDER BY, because the
				// level filter and order are appended to them below.
				sql = String
						.format("select  word.*, a.*,wus.*, " +
								"( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = a.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn," +
								" ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = a.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant," +
								" ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = a.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom," +
										" 0 AS isFromReview" +
										" from word " +
											"word join ( " +
										"SELECT jwu.word_ID AS word_id, jwu.UNIT_ID AS unit_id, jwu.sequence AS sequence " +
										"FROM TBL_J_WORD_UNIT jwu WHERE jwu.UNIT_ID = %d " +
										"AND jwu.word_ID NOT IN ( " +
										"SELECT w.WORD_ID FROM WORD_USER_STATE w " +
										"WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID = %d AND jwu.UNIT_ID = %d ) ) " +
										"a on word.id = a.word_id left join word_user_state wus on a.word_id = wus.word_id and wus.user_id = %d " ,
								uidNow, userNow, uidNow, userNow);
			}

			String lag = "";
			int gradeId = getSP("user_select_category_grade");
			// Thresholds are strict. A rate of exactly 0.95 falls into the middle band, and 0.9
			// falls into the widest one.
			float rate = getTotalCorrectRate();
			System.out.println("空闲取新词 rate = " + rate);
			if (rate > 0.95) {
				System.out.println("空闲取新词 rate1 = " + rate);
				// Only grades 1 to 3 use the senior columns. Zero, negative or higher grades use
				// the junior ones.
				if (gradeId > 0 && gradeId < 4) {
					// The top band keeps level 1 words plus level 2 words of difficulty 3. The
					// middle band keeps level 2 words of any difficulty except 1.
					sql += " AND ( word.senior_level = 1 OR ( word.senior_level = 2 AND word.difficulty = 3 )) ";
					lag = "ORDER BY senior_level,sequence";
				} else {
					sql += " AND ( word.junior_level = 1 OR ( word.junior_level = 2 AND word.difficulty = 3 )) ";
					lag = "ORDER BY junior_level,sequence";
				}
			} else if (rate > 0.9) {
				System.out.println("空闲取新词 rate2 = " + rate + " " + gradeId);
				if (gradeId > 0 && gradeId < 4) {
					sql += " AND (word.senior_level = 1 OR (word.senior_level = 2 and word.difficulty != 1)) ";
					lag = "ORDER BY senior_level,sequence";
				} else {
					sql += " AND (word.junior_level = 1 OR (word.junior_level = 2 and word.difficulty != 1)) ";
					lag = "ORDER BY junior_level,sequence";
				}
			} else {
				System.out.println("空闲取新词 rate3 = " + rate);

				if (gradeId > 0 && gradeId < 4) {
					sql += " AND word.senior_level != 0";
					// The leading space is needed here because the filter above ends without one.
					lag = " ORDER BY senior_level,sequence";
				} else {
					sql += " AND word.junior_level != 0";
					lag = " ORDER BY junior_level,sequence";
				}
			}
			sql += lag;
		}

		// The cursor is closed before the manager that opened the database.
		DBManager db0 = new DBManager(context);
		SQLiteDatabase db = db0.getDatabase("DB_KEY_PLACEHOLDER");
		Cursor c = db.rawQuery(sql, null);
		System.out.println("空闲sql " + sql);

		// Only the first row is read, so the ORDER BY decides the word. For the review types this
		// is the oldest remembered word.
		if (c.moveToNext()) {

			wordInfo = ETTWordInfo.initWithDic(c);
		}
		c.close();
		db0.close();
		if (wordInfo != null ) {
			System.out.println("空闲取新词 重要度 = " + wordInfo.getSeniorImportance());
			System.out.println("空闲取新词 难度 = " + wordInfo.getDifficulty());
		}
		return wordInfo;

	}



}
