package com.fenvolio.android.word.ui.worddeal.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;

/**
 * Counts and picks the current user's words in three zones, chosen by the area argument: 1 is 掌握区,
 * 2 is 基础区, and any other value is 未掌握区. The scope comes from the saved user, textbook and edition
 * selections, narrowed to a single unit when uId is not 0.
 */
public class ETTWordManager {

    /**
     * Passed to DBManager before each query.
     */
    Context context;
    /**
     * 0 selects the whole textbook and edition; any other value limits every query to that unit.
     */
    int uId;

    // 判断某个区域是否超过20个单词
    public boolean isMoreTwentyInWrongArea(int area) {
        int userId = getSP("user_select_user_value");// 用户
        int bid = getSP("user_select_category_value");// 教材
        int vid = getSP("user_select_edition_value");// 版本
        int unitId = uId;// 课

        boolean isMore = false;
        String sql = "";
        if (area == 1) {
            // unitId 0 scopes by category and edition through CATEGORY; otherwise the query joins
            // TBL_J_WORD_UNIT on the unit alone.
            if (unitId == 0) {
                // The subquery finds the earliest remember time among the user's flagged words in
                // this score band. The outer query counts all of the user's words in the same
                // category and edition remembered strictly after that time. If the subquery
                // matches nothing, MIN gives NULL, the comparison is never true, and the count is
                // 0.
                sql = "select count(*) AS count from WORD_USER_STATE word,TBL_J_WORD_CATEGORY JW,CATEGORY CC WHERE "
                        + "word.WORD_ID = JW.word_ID "
                        + "AND jw.CATEGORY_ID = %d"
                        + " AND jw.CATEGORY_ID = cc.ID "
                        + "AND cc.EDITION_ID = %d "
                        + "AND word.USER_ID = %d "
                        + "AND word.REMEMBER_LASTTIME > (select min(w.REMEMBER_LASTTIME) from WORD_USER_STATE w,TBL_J_WORD_CATEGORY jwc,CATEGORY c WHERE "
                        + "w.USER_ID =%d "
                        + "AND (w.CORRECT = 1 || w.CORRECT = 2) "
                        + "AND w.WORD_ID = jwc.word_ID "
                        + "AND jwc.CATEGORY_ID = %d "
                        + "AND jwc.CATEGORY_ID = c.ID "
                        + "AND c.EDITION_ID = %d "
                        + "AND (w.SCORE >= 6 AND w.SCORE < 8))";
                // The six placeholders are filled in textual order: category, edition and user for
                // the outer query, then user, category and edition again for the subquery. Editing
                // the SQL means reordering these arguments to match.
                sql = String.format(sql, bid, vid, userId, userId, bid, vid);
            } else {
                // The unit-scoped form of the same check: the subquery keeps words whose CORRECT
                // is not 0, and both levels are limited to the one unit.
                sql = "select count(*) AS count from WORD_USER_STATE word,TBL_J_WORD_UNIT JU WHERE "
                        + "word.USER_ID =%d AND word.WORD_ID = JU.WORD_ID AND JU.UNIT_ID =%d "
                        + "AND word.REMEMBER_LASTTIME > (select min(w.REMEMBER_LASTTIME) from WORD_USER_STATE w,TBL_J_WORD_UNIT JWU WHERE "
                        + "w.USER_ID =%d "
                        + "AND (w.CORRECT != 0) "
                        + "AND W.WORD_ID = JWU.WORD_ID "
                        + "AND JWU.UNIT_ID = %d "
                        + "AND (w.SCORE >= 6 AND w.SCORE < 8))";
                sql = String.format(sql, userId, unitId, userId, unitId);
            }
        }
        // 基础区
        else if (area == 2) {
            if (unitId == 0) {
                sql = "select count(*) AS count from WORD_USER_STATE word,TBL_J_WORD_CATEGORY JW,CATEGORY CC WHERE "
                        + "word.WORD_ID = JW.word_ID "
                        + "AND jw.CATEGORY_ID = %d"
                        + " AND jw.CATEGORY_ID = cc.ID "
                        + "AND cc.EDITION_ID = %d "
                        + "AND word.USER_ID = %d "
                        + "AND word.REMEMBER_LASTTIME > (select min(w.REMEMBER_LASTTIME) from WORD_USER_STATE w,TBL_J_WORD_CATEGORY jwc,CATEGORY c WHERE "
                        + "w.USER_ID =%d "
                        + "AND (w.CORRECT = 1 || w.CORRECT = 2) "
                        + "AND w.WORD_ID = jwc.word_ID "
                        + "AND jwc.CATEGORY_ID = %d "
                        + "AND jwc.CATEGORY_ID = c.ID "
                        + "AND c.EDITION_ID = %d "
                        + "AND (w.SCORE >= 3 AND w.SCORE < 6))";
                sql = String.format(sql, bid, vid, userId, userId, bid, vid);
            } else {
                sql = "select count(*) AS count from WORD_USER_STATE word,TBL_J_WORD_UNIT JU WHERE "
                        + "word.USER_ID =%d AND word.WORD_ID = JU.WORD_ID AND JU.UNIT_ID = %d "
                        + "AND word.REMEMBER_LASTTIME > (select min(w.REMEMBER_LASTTIME) from WORD_USER_STATE w,TBL_J_WORD_UNIT JWU WHERE "
                        + "w.USER_ID =%d "
                        + "AND (w.CORRECT != 0) "
                        + "AND W.WORD_ID = JWU.WORD_ID "
                        + "AND JWU.UNIT_ID = %d "
                        + "AND (w.SCORE >= 3 AND w.SCORE < 6))";
                sql = String.format(sql, userId, unitId, userId, unitId);
            }
        }
        // 未掌握区
        else {
            if (unitId == 0) {
                sql = "select count(*) as count from WORD_USER_STATE word,TBL_J_WORD_CATEGORY JW,CATEGORY CC WHERE "
                        + "word.WORD_ID = JW.word_ID "
                        + "AND jw.CATEGORY_ID = %d "
                        + "AND jw.CATEGORY_ID = cc.ID "
                        + "AND cc.EDITION_ID = %d "
                        + "AND word.USER_ID = %d "
                        + "AND word.REMEMBER_LASTTIME > (select min(w.REMEMBER_LASTTIME) from WORD_USER_STATE w,TBL_J_WORD_CATEGORY jwc,CATEGORY c WHERE "
                        + "w.USER_ID =%d "
                        + "AND (w.CORRECT !=0) "
                        + "AND w.WORD_ID = jwc.word_ID "
                        + "AND jwc.CATEGORY_ID = %d "
                        + "AND jwc.CATEGORY_ID = c.ID "
                        + "AND c.EDITION_ID = %d "
                        + "AND w.SCORE >= 0 "
                        + "AND w.SCORE < 3 )";
                sql = String.format(sql, bid, vid, userId, userId, bid, vid);
            } else {
                sql = "select count(*) AS count from WORD_USER_STATE word,TBL_J_WORD_UNIT ju WHERE word.USER_ID =%d AND ju.UNIT_ID = %d AND "
                        + "ju.WORD_ID = word.WORD_ID "
                        + "AND word.REMEMBER_LASTTIME > (select min(w.REMEMBER_LASTTIME) from WORD_USER_STATE w,TBL_J_WORD_UNIT jwu WHERE "
                        + "w.USER_ID = %d "
                        + "AND (w.CORRECT != 0)  "
                        + "AND w.WORD_ID = jwu.WORD_ID "
                        + "AND jwu.UNIT_ID = %d "
                        + "AND w.score >= 0 "
                        + "AND w.score < 3 )";
                sql = String.format(sql, userId, unitId, userId, unitId);
            }
        }
        // The new instance is discarded; the database is then reached and closed through
        // DBManager's static methods.
        new DBManager(context);
        Cursor cursor = DBManager.getDatabase("dshstrjheytjw")
                .rawQuery(sql, null);
        // The limit is strict: a count of 21 returns true and exactly 20 returns false. The column
        // is found by the "count" alias, which every query in this method declares.
        if (cursor.moveToNext() && cursor.getInt(cursor.getColumnIndex("count")) > 20) {
            isMore = true;
        }
        // The cursor is closed before DBManager.close(), so it is released while the database is
        // still open. Every call opens and closes the database on its own.
        cursor.close();
        DBManager.close();

        return isMore;
    }

    // 得到某个区域的单词个数，并保存到配置中
    public int isWorkZoneFull(int area) {
        int userId = getSP("user_select_user_value");// 用户
        int bid = getSP("user_select_category_value");// 教材
        int vid = getSP("user_select_edition_value");// 版本
        int unitId = uId;// 课

        // -1 marks that no count was read.
        int number = -1;
        String sql = "";
        if (area == 1) {// 掌握区
            if (unitId == 0) {
                sql = "select count(*) AS count from WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c " +
                        "WHERE w.WORD_ID = jwc.word_ID " +
                        "AND jwc.CATEGORY_ID = %d " +
                        "AND w.USER_ID = %d " +
                        "AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND (w.SCORE > 6 AND w.SCORE < 8) AND w.correct = 0 ";
                // The arguments follow the placeholder order category, user, edition.
                sql = String
                        .format(sql, bid, userId, vid);
            } else {
                sql = "select count(*) AS count "
                        + "from WORD_USER_STATE w, TBL_J_WORD_UNIT jwu " +
                        "WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID =%d AND jwu.UNIT_ID = %d AND (w.SCORE > 6 AND w.SCORE < 8) AND w.correct = 0";
                sql = String.format(sql, userId, unitId);
            }
        } else if (area == 2) {// 基础区
            if (unitId == 0) {
                sql = "select count(*) AS count from WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c " +
                        "WHERE w.WORD_ID = jwc.word_ID " +
                        "AND jwc.CATEGORY_ID =%d AND w.USER_ID =%d " +
                        "AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND (w.SCORE > 3 AND w.SCORE < 6) AND w.correct = 0 ";
                sql = String
                        .format(sql, bid, userId, vid);
            } else {
                sql = "select count(*) AS count "
                        + "from WORD_USER_STATE w, TBL_J_WORD_UNIT jwu " +
                        "WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID = %d AND jwu.UNIT_ID = %d AND (w.SCORE > 3 AND w.SCORE < 6) AND w.correct = 0";
                sql = String.format(sql, userId, unitId);
            }
        } else {// 未掌握区
            if (unitId == 0) {
                sql = "select count(*) AS count from WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE "
                        + "w.WORD_ID = jwc.word_ID "
                        + "AND jwc.CATEGORY_ID = %d "
                        + "AND w.USER_ID = %d "
                        + "AND jwc.CATEGORY_ID = c.ID "
                        + "AND c.EDITION_ID = %d "
                        + "AND (w.SCORE >= 0 AND w.SCORE < 3) AND w.correct = 0 ";
                sql = String
                        .format(sql, bid, userId, vid);
            } else {
                sql = "select count(*) AS count from WORD_USER_STATE w, TBL_J_WORD_UNIT jwu WHERE w.USER_ID = %d AND jwu.WORD_ID = w.word_id "
                        + "AND jwu.UNIT_ID = %d AND (w.SCORE >= 0 AND w.SCORE < 3) AND w.correct = 0 ";
                sql = String.format(sql, userId, unitId);
            }
        }
        new DBManager(context);
        Cursor cursor = DBManager.getDatabase("dfgjnrdhdjrye").rawQuery(sql, null);
        // A COUNT(*) query yields exactly one row, so number stays -1 only if the cursor comes
        // back empty. The count is stored under a per-zone key only when a row was read.
        if (cursor.moveToNext()) {
            number = cursor.getInt(cursor.getColumnIndex("count"));
            if (area == 1) {
                setSP("getMasterWorkAreaWordNumber", number);
            } else if (area == 2) {
                setSP("getBasicMasterWorkAreaWordNumber", number);
            } else if (area == 3) {
                setSP("getUnMasterWorkAreaWordNumber", number);
            }
        }
        cursor.close();
        DBManager.close();

        return number;
    }
    // 从某个区域挑选记忆时间最早的词语
    private ETTWordInfo selectWordFromWorkZone(int area) {

        int userId = getSP("user_select_user_value");// 用户
        int bid = getSP("user_select_category_value");// 教材
        int vid = getSP("user_select_edition_value");// 版本
        int unitId = uId;// 课

        // Stays null when the selected zone has no matching word.
        ETTWordInfo wi = null;
        String sql = "";
        if (area == 1) { //挑选 掌握区 词语
            if (unitId == 0) {
                // Each scalar subquery yields one jword for the given ASSOCIATE value (1 syn, 2
                // ant, 3 hom), or NULL when none exists. isFromReview is fixed at 0 for every row
                // picked here.
                sql = "SELECT a.*, b.*,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1) AS syn,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2) AS ant,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3) AS hom,"
                        + " 0 AS isFromReview"
                        + " FROM word a, ("
                        + " SELECT w.word_id, w.correct, w.remember_lasttime, w.score, w.score_lasttime, w.spell_state,w.score_secret,"
                        + " jwc.CATEGORY_ID AS category_id, jwc.GRA_ID AS grade_id, c.EDITION_ID AS edition_id"
                        + " FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c"
                        + " WHERE w.WORD_ID = jwc.word_ID"
                        + " AND jwc.CATEGORY_ID = %d"
                        + " AND w.USER_ID = %d "
                        + " AND w.CORRECT = 0"
                        + " AND jwc.CATEGORY_ID = c.ID"
                        + " AND c.EDITION_ID = %d"
                        + " AND (w.SCORE > 6 AND w.SCORE < 8)) b"
                        + " WHERE a.ID = b.word_id"
                        + " ORDER BY b.remember_lasttime ASC";
                sql = String
                        .format(sql, bid, userId, vid);
            } else {
                // The unit-scoped inner query selects no category_id, grade_id or edition_id, so
                // those columns are absent from this row, unlike the category-scoped one.
                sql = "SELECT a.*, b.*,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1) AS syn,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2) AS ant,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3) AS hom,"
                        + " 0 AS isFromReview"
                        + " FROM word a, ("
                        + " SELECT w.word_id, w.correct, w.remember_lasttime, w.score, w.score_lasttime, w.spell_state, w.score_secret"
                        + " FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu "
                        + "WHERE w.WORD_ID = jwu.word_ID "
                        + "AND (w.CORRECT != 1 AND w.CORRECT != 2) "
                        + "AND w.USER_ID =%d "
                        + "AND jwu.UNIT_ID = %d "
                        + "AND (w.SCORE > 6 AND w.SCORE < 8)) b "
                        + "WHERE a.ID = b.word_id "
                        + "ORDER BY b.remember_lasttime ASC";
                sql = String.format(sql, userId, unitId);
            }
        } else if (area == 2) {// 挑选 基础区 词语
            if (unitId == 0) {
                sql = "SELECT a.*, b.*,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1) AS syn,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2) AS ant,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3) AS hom,"
                        + " 0 AS isFromReview"
                        + " FROM word a, ("
                        + " SELECT w.word_id, w.correct, w.remember_lasttime, w.score, w.score_lasttime, w.spell_state, w.score_secret,"
                        + "jwc.CATEGORY_ID AS category_id, jwc.GRA_ID AS grade_id, c.EDITION_ID AS edition_id"
                        + " FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c"
                        + " WHERE w.WORD_ID = jwc.word_ID"
                        + " AND (w.CORRECT != 1 AND w.CORRECT != 2)"
                        + " AND jwc.CATEGORY_ID = %d"
                        + " AND w.USER_ID = %d"
                        + " AND jwc.CATEGORY_ID = c.ID"
                        + " AND c.EDITION_ID = %d"
                        + " AND (w.SCORE > 3 AND w.SCORE < 6)) b"
                        + " WHERE a.ID = b.word_id"
                        + " ORDER BY b.remember_lasttime ASC";
                sql = String
                        .format(sql, bid, userId, vid);
            } else {
                sql = "SELECT a.*, b.*,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1) AS syn,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2) AS ant,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3) AS hom,"
                        + " 0 AS isFromReview"
                        + " FROM word a, ("
                        + " SELECT w.word_id, w.correct, w.remember_lasttime, w.score, w.score_lasttime, w.spell_state, w.score_secret "
                        + "FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu "
                        + "WHERE w.WORD_ID = jwu.word_ID "
                        + "AND (w.CORRECT != 1 AND w.CORRECT != 2) "
                        + "AND w.USER_ID = %d "
                        + "AND jwu.UNIT_ID = %d "
                        + "AND (w.SCORE > 3 AND w.SCORE < 6)) b "
                        + "WHERE a.ID = b.word_id "
                        + "ORDER BY b.remember_lasttime ASC";
                sql = String.format(sql, userId, unitId);
            }
        } else { // 挑选 未掌握区 词语
            if (unitId == 0) {
                sql = "SELECT a.*, b.*,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1) AS syn,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2) AS ant,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3) AS hom,"
                        + " 0 AS isFromReview"
                        + " FROM word a, ("
                        + " SELECT w.WORD_ID AS word_id, w.REMEMBER_LASTTIME AS remember_lasttime, w.CORRECT AS correct,"
                        + " w.SCORE AS score, w.score_secret as score_secret, w.SCORE_LASTTIME AS score_lasttime,"
                        + " w.SPELL_STATE AS spell_state, c.EDITION_ID AS edition_id,"
                        + " c.GRADE_ID AS grade_id, jwc.CATEGORY_ID AS category_id"
                        + " FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c"
                        + " WHERE w.USER_ID = %d"
                        + " AND w.CORRECT = 0"
                        + " AND w.WORD_ID = jwc.word_ID"
                        + " AND jwc.CATEGORY_ID = %d"
                        + " AND jwc.CATEGORY_ID = c.ID"
                        + " AND c.EDITION_ID = %d"
                        + " AND w.SCORE >= 0 AND w.SCORE < 3 ) b"
                        + " WHERE a.ID = b.WORD_ID"
                        + " ORDER BY b.REMEMBER_LASTTIME ASC ";
                // This branch's WHERE clause puts USER_ID before CATEGORY_ID, so the arguments run
                // user, category, edition, unlike the other category branches. Placeholders are
                // filled by position, and a swap still formats without error but queries the wrong
                // scope.
                sql = String
                        .format(sql, userId, bid, vid);
            } else {
                sql = "SELECT a.*, b.*,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1) AS syn,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2) AS ant,"
                        + " (SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3) AS hom,"
                        + " 0 AS isFromReview"
                        + " FROM word a, ("
                        + " SELECT w.WORD_ID AS word_id, w.REMEMBER_LASTTIME AS remember_lasttime, w.CORRECT AS correct,"
                        + " w.SCORE AS score, w.score_secret AS score_secret, w.SCORE_LASTTIME AS score_lasttime,"
                        + " w.SPELL_STATE AS spell_state"
                        + " FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu "
                        + "WHERE w.USER_ID =%d "
                        + "AND w.CORRECT = 0 "
                        + "AND w.WORD_ID = jwu.word_ID "
                        + "AND jwu.UNIT_ID = %d "
                        + "AND w.score >= 0 "
                        + "AND w.score < 3 ) b "
                        + "WHERE a.ID = b.WORD_ID "
                        + "ORDER BY b.REMEMBER_LASTTIME ASC";
                sql = String
                        .format(sql, userId, unitId);
            }
        }

        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("fsjnsryjnfgjdrsth");
        System.out.println("sql " + sql);
        Cursor cursor = database.rawQuery(sql, null);
        // Only the first row is used. Because the query sorts by remember_lasttime ascending, that
        // row is the zone's earliest-remembered word. An empty zone leaves wi null, so callers
        // must handle null.
        if (cursor.moveToNext()) {
            wi = ETTWordInfo.initWithDic(cursor);
        }
        cursor.close();
        DBManager.close();
        return wi;

    }

}
