package com.fenvolio.android.word.ui.worddeal.dao;

import android.content.Context;
import android.database.Cursor;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;

/**
 * Picks the next word to study for the current user from either the wrong zone or the review area,
 * in textbook or unit mode.
 */
public class ETTWordManager {

    Context context;

    /**
     * 0 means textbook mode; any other value is a unit id used directly in the query.
     */
    int uId;//单元id

    /**
     * 可能依赖的知识点 : word,TBL_J_WORD_UNIT,WORD_USER_STATE
     * @param area 1:非常准确,2:比较准确,3:不太准确
     * @return 最早记忆的一个匹配单词，没有则为null
     */
    private ETTWordInfo selectWordFromWrongZone(int area) {
        // These values are read on every call. categoryId and editionId only feed the
        // textbook-mode queries.
        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");

        ETTWordInfo wordInfo = null;
        String sql = "";
        // The score bands do not overlap. Area 1 takes [6,8), area 2 takes [3,6), and any other
        // value falls through to [0,3). Rows with CORRECT = 0 are never returned in any band.
        if(area==1){
            // uId 0 selects textbook mode, filtering by the stored category and edition. Any other
            // value filters by that unit alone. Textbook rows also carry edition_id, grade_id and
            // category_id, which unit rows lack.
            if(uId==0){//教材模式
                // Each syn/ant/hom scalar subquery yields at most one jword. If several rows share
                // an ASSOCIATE value, SQLite returns only the first, and it returns NULL when none
                // exist. "0 AS isFromReview" marks the row as coming from the wrong zone.
                sql = "SELECT a.*, b.*, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom, "+
                    "0 AS isFromReview "+
                    "FROM word a, ( SELECT w.WORD_ID AS word_id, "+
                    "w.REMEMBER_LASTTIME AS remember_lasttime, "+
                    "w.CORRECT AS correct, "+
                    "w.SCORE AS score, "+
                    "w.score_secret as score_secret,"+
                    "w.SCORE_LASTTIME AS score_lasttime, "+
                    "w.SPELL_STATE AS spell_state, "+
                    "c.EDITION_ID AS edition_id, "+
                    "c.GRADE_ID AS grade_id, "+
                    "jwc.CATEGORY_ID AS category_id "+
                    "FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c "+
                    "WHERE w.USER_ID =%d AND (w.CORRECT !=0) AND " +
                    "w.WORD_ID = jwc.word_ID "+
                    "AND jwc.CATEGORY_ID = %d "+
                    "AND jwc.CATEGORY_ID = c.ID "+
                    "AND c.EDITION_ID = %d "+
                    "AND (w.SCORE >= 6 AND w.SCORE < 8)) b "+
                    "WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC";
                sql = String.format(sql, userId, categoryId, editionId);
            }else{
                sql = "SELECT a.*, b.*, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom, "+
                    "0 AS isFromReview "+
                    "FROM word a, ( SELECT w.WORD_ID AS word_id, "+
                    "w.REMEMBER_LASTTIME AS remember_lasttime, "+
                    "w.CORRECT AS correct, "+
                    "w.SCORE AS score, "+
                    "w.score_secret AS score_secret, "+
                    "w.SCORE_LASTTIME AS score_lasttime, "+
                    "w.SPELL_STATE AS spell_state "+
                    "FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu "+
                    "WHERE w.USER_ID = %d AND (w.CORRECT != 0) AND "+
                    "w.WORD_ID = jwu.word_ID "+
                    "AND jwu.UNIT_ID = %d AND (w.SCORE >= 6 AND w.SCORE < 8)) b "+
                    "WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC";
                sql = String.format(sql, userId, uId);
            }
        }else if(area==2){
            if(uId==0){//教材模式
                sql = "SELECT a.*, b.*, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom, "+
                    "0 AS isFromReview "+
                    "FROM word a, ( SELECT w.WORD_ID AS word_id, "+
                    "w.REMEMBER_LASTTIME AS remember_lasttime, "+
                    "w.CORRECT AS correct, "+
                    "w.SCORE AS score, "+
                    "w.score_secret as score_secret,"+
                    "w.SCORE_LASTTIME AS score_lasttime, "+
                    "w.SPELL_STATE AS spell_state, "+
                    "c.EDITION_ID AS edition_id, "+
                    "c.GRADE_ID AS grade_id, "+
                    "jwc.CATEGORY_ID AS category_id "+
                    "FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c "+
                    "WHERE w.USER_ID =%d AND (w.CORRECT !=0) AND " +
                    "w.WORD_ID = jwc.word_ID "+
                    "AND jwc.CATEGORY_ID = %d "+
                    "AND jwc.CATEGORY_ID = c.ID "+
                    "AND c.EDITION_ID = %d "+
                    "AND (w.SCORE >= 3 AND w.SCORE < 6)) b "+
                    "WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC";
                sql = String.format(sql, userId, categoryId, editionId);
            }else{
                sql = "SELECT a.*, b.*, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom, "+
                    "0 AS isFromReview "+
                    "FROM word a, ( SELECT w.WORD_ID AS word_id, "+
                    "w.REMEMBER_LASTTIME AS remember_lasttime, "+
                    "w.CORRECT AS correct, "+
                    "w.SCORE AS score, "+
                    "w.score_secret AS score_secret, "+
                    "w.SCORE_LASTTIME AS score_lasttime, "+
                    "w.SPELL_STATE AS spell_state "+
                    "FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu "+
                    "WHERE w.USER_ID = %d AND (w.CORRECT != 0) AND "+
                    "w.WORD_ID = jwu.word_ID "+
                    "AND jwu.UNIT_ID = %d AND (w.SCORE >= 3 AND w.SCORE < 6)) b "+
                    "WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC";
                sql = String.format(sql, userId, uId);
            }
        }else{
            if(uId==0){//教材模式
                sql = "SELECT a.*, b.*, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom, "+
                    "0 AS isFromReview "+
                    "FROM word a, ( SELECT w.WORD_ID AS word_id, "+
                    "w.REMEMBER_LASTTIME AS remember_lasttime, "+
                    "w.CORRECT AS correct, "+
                    "w.SCORE AS score, "+
                    "w.score_secret as score_secret,"+
                    "w.SCORE_LASTTIME AS score_lasttime, "+
                    "w.SPELL_STATE AS spell_state, "+
                    "c.EDITION_ID AS edition_id, "+
                    "c.GRADE_ID AS grade_id, "+
                    "jwc.CATEGORY_ID AS category_id "+
                    "FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c "+
                    "WHERE w.USER_ID =%d AND (w.CORRECT !=0) AND " +
                    "w.WORD_ID = jwc.word_ID "+
                    "AND jwc.CATEGORY_ID = %d "+
                    "AND jwc.CATEGORY_ID = c.ID "+
                    "AND c.EDITION_ID = %d "+
                    "AND w.SCORE >= 0 AND w.SCORE < 3 ) b "+
                    "WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC";
                sql = String.format(sql, userId, categoryId, editionId);
            }else{
                sql = "SELECT a.*, b.*, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant, "+
                    "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom, "+
                    "0 AS isFromReview "+
                    "FROM word a, ( SELECT w.WORD_ID AS word_id, "+
                    "w.REMEMBER_LASTTIME AS remember_lasttime, "+
                    "w.CORRECT AS correct, "+
                    "w.SCORE AS score, "+
                    "w.score_secret AS score_secret, "+
                    "w.SCORE_LASTTIME AS score_lasttime, "+
                    "w.SPELL_STATE AS spell_state "+
                    "FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu "+
                    "WHERE w.USER_ID =%d AND (w.CORRECT != 0) AND "+
                    "w.WORD_ID = jwu.word_ID "+
                    "AND jwu.UNIT_ID = %d AND w.score >= 0 AND w.score < 3 ) b "+
                    "WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC";
                sql = String.format(sql, userId, uId);
            }
        }
        // The constructed instance is not kept. The database is opened through the static
        // getDatabase and released through the static close.
        new DBManager(context);
        Cursor cursor = DBManager.getDatabase("fsjnsryjnrdfjdfsth").rawQuery(sql, null);
        // Only the first row is read. Because of the ascending order on REMEMBER_LASTTIME, this is
        // the word remembered longest ago. With no rows, wordInfo stays null.
        while (cursor.moveToNext()) {
            wordInfo = ETTWordInfo.initWithDic(cursor);
            break;
        }
        // The cursor is closed before the database so the row has already been copied into
        // wordInfo.
        cursor.close();
        DBManager.close();
        return wordInfo;
    }

    /**
     * 复习区 : SCORE为8或-1的单词，或SCORE为3且距上次记忆不足1天、SCORE为6且不足2天的单词，
     * 按上次记忆时间取最早的一个
     */
    private ETTWordInfo selectWordFromReviewArea() {

        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");

        ETTWordInfo wordInfo = null;
        String sql = "";
        if(uId==0){//教材模式
            // Both "now" and the last remembered time are moved back 3 hours before being cut to a
            // date, so a day counts as ending at 03:00. For example, a REMEMBER_LASTTIME of 01:30
            // counts as the previous date. Score 3 needs a gap under 1.0, meaning the same shifted
            // date. Score 6 needs a gap under 2.0, meaning the same or the previous date. Scores 8
            // and -1 always qualify.
            sql = "SELECT a.*, b.*, "+
                "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn, "+
                "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant, "+
                "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom, "+
                "1 AS isFromReview FROM word a, "+
                "( SELECT w.WORD_ID AS word_id, "+
                "w.REMEMBER_LASTTIME AS remember_lasttime, "+
                "w.CORRECT AS correct, "+
                "w.SCORE AS score,"+
                "w.score_secret as score_secret, "+
                "w.SCORE_LASTTIME AS score_lasttime, "+
                "w.SPELL_STATE AS spell_state, "+
                "c.EDITION_ID AS edition_id, "+
                "c.GRADE_ID AS grade_id, "+
                "jwc.CATEGORY_ID AS category_id "+
                "FROM WORD_USER_STATE w, CATEGORY c, TBL_J_WORD_CATEGORY jwc "+
                "WHERE w.WORD_ID = jwc.word_ID "+
                "AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.USER_ID = %d "+
                "AND ( w.SCORE = 8 OR w.SCORE = - 1 "+
                "OR ( w.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwc.word_ID ), '-3 hours' ))) < 1.0 )) "+
                "OR ( w.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwc.word_ID ), '-3 hours' ))) < 2.0 )))) b "+
                "WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC";
            // Arguments follow the placeholder order of this query: category, edition, then the
            // user id three times, once for the outer filter and once for each correlated lookup.
            // This order differs from the unit branch, so keep the two in step with their own
            // strings. The doubled %% survives String.format as the single % that strftime needs.
            sql = String.format(sql, categoryId, editionId, userId, userId, userId);
        }else{
            sql = "SELECT a.*, b.*, "+
                "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 1 ) AS syn, "+
                "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 2 ) AS ant, "+
                "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = b.WORD_ID AND jww.ASSOCIATE = 3 ) AS hom, "+
                "1 AS isFromReview FROM word a, "+
                "( SELECT w.WORD_ID AS word_id, "+
                "w.REMEMBER_LASTTIME AS remember_lasttime, "+
                "w.CORRECT AS correct, "+
                "w.SCORE AS score, "+
                "w.score_secret AS score_secret, "+
                "w.SCORE_LASTTIME AS score_lasttime, "+
                "w.SPELL_STATE AS spell_state "+
                "FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu "+
                "WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID =%d AND jwu.UNIT_ID =%d "+
                "AND ( w.SCORE = 8 OR w.SCORE = - 1 "+
                "OR ( w.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwu.word_ID ), '-3 hours' ))) < 1.0 )) "+
                "OR ( w.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d   AND WORD_ID = jwu.word_ID ), '-3 hours' ))) < 2.0 )))) b "+
                "WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC";
            // Unit-mode placeholder order is user, unit, then the user id twice for the score-3
            // and score-6 lookups. Unlike the textbook branch, there is no category or edition
            // here.
            sql = String.format(sql, userId, uId, userId, userId);
        }

        new DBManager(context);
        Cursor cursor = DBManager.getDatabase("fsjnsryjnrdfjfdssth").rawQuery(sql, null);
        while (cursor.moveToNext()) {
            wordInfo = ETTWordInfo.initWithDic(cursor);
            break;
        }
        cursor.close();
        DBManager.close();
        return wordInfo;
    }


}
