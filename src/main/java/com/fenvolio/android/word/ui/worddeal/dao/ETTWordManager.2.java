package com.fenvolio.android.word.ui.worddeal.dao;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.fenvolio.android.word.ui.ch.sql.DBManager;

/**
 * 单词管理工具类.
 */
public class ETTWordManager {

    Context context;
    int uId;


    /**
     * 查询未掌握单词数量，并保存到本地.
     *
     * @return 未掌握单词数量，查询无结果时为-1
     */
    public int isUnMasterEmpty() {
        int count = -1;
        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");
        String sql;
        // A uId of 0 scopes the query to the selected category and edition, and any other value
        // scopes it to that unit.
        if (uId == 0) {
            // UNION removes duplicates, so a word is counted once. The count is words with a score
            // from 0 to 2 plus words with no WORD_USER_STATE row for this user.
            sql = String.format("SELECT count(*) AS count FROM ( SELECT wu.word_id FROM WORD_USER_STATE wu, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE wu.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND wu.USER_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND wu.SCORE >= 0 AND wu.SCORE < 3 UNION ",
                    categoryId, userId, editionId);
            sql += String.format("SELECT jwc.word_ID FROM word w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.ID NOT IN ( SELECT word_ID FROM WORD_USER_STATE wu WHERE wu.user_id =%d AND wu.word_id = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d )",
                    categoryId, editionId, userId, categoryId, editionId);
        } else {
            sql = String.format("SELECT count(*) AS count FROM ( SELECT wu.word_id FROM WORD_USER_STATE wu, TBL_J_WORD_UNIT jwu WHERE jwu.UNIT_ID = %d AND wu.USER_ID = %d AND wu.word_id = jwu.WORD_ID AND wu.SCORE >= 0 AND wu.SCORE < 3 UNION ",
                    uId, userId);
            sql += String.format("SELECT w.ID FROM word w, TBL_J_WORD_UNIT jwu WHERE w.ID = jwu.word_ID AND jwu.UNIT_ID = %d AND w.ID NOT IN ( SELECT word_ID FROM WORD_USER_STATE wu WHERE wu.user_id =%d AND wu.word_id = jwu.word_ID ) ",
                    uId, userId);
        }
        // Above 0.95 only level 1, or level 2 with difficulty 3, is counted. Above 0.9 level 2
        // with any difficulty other than 1 is allowed.
        int level = getSP("user_select_category_grade");
        float errorRate = getTotalCorrectRate();
        //如果准确率全是满级。
        if (errorRate > 0.95) {
            //如果当前年级小于四。
            if (level > 0 && level < 4) {
                // The trailing ")" closes the subquery opened after "count(*) AS count FROM (", so
                // this text has to come last. Alias w exists only in the second SELECT, which
                // means the level filter limits only the words the user has no state row for,
                // never the score 0 to 2 rows.
                sql += " AND ( w.senior_level = 1 OR ( w.senior_level = 2 AND w.difficulty = 3 )) )";
            } else {
                sql += " AND ( w.junior_level = 1 OR ( w.junior_level = 2 AND w.difficulty = 3 )) )";
            }
            //如果没有全是满级。
        } else {
            if (errorRate > 0.9) {
                if (level > 0 && level < 4) {
                    sql += " AND (w.senior_level = 1 OR (w.senior_level = 2 and w.difficulty != 1)) )";
                } else {
                    sql += " AND (w.junior_level = 1 OR (w.junior_level = 2 and w.difficulty != 1)) )";
                }
            } else {
                //最低单词。
                if (level > 0 && level < 4) {
                    // Below 0.9 only level-0 words are dropped. Levels 1 to 3 read the senior
                    // columns and every other level, including 0, reads the junior columns.
                    sql += " AND w.senior_level != 0 )";
                } else {
                    sql += " AND w.junior_level != 0 )";
                }
            }
        }

        // 初始化数据库管理
        new DBManager(context);
        SQLiteDatabase db = DBManager.getDatabase("xVsdfbtrjhqeyhq");
        Cursor cursor = db.rawQuery(sql, null);
        // count stays -1 only when the cursor yields no row. When a row is read, the count is also
        // saved under "UnMasterEmpty".
        if (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
            setSP("UnMasterEmpty", count);
        }
        // The cursor is closed before DBManager.close() so it is not read after its database is
        // closed.
        cursor.close();
        DBManager.close();
        return count;
    }


    /**
     * 查询自由区域单词存量.
     *
     * @param type 查询类型,1：已掌握，2：基本掌握，其他：未掌握
     * @return 单词数量，查询无结果时为-1
     */
    public int isFreeAreaEmpty(int type) {
        int number = -1;
        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");
        String sql = null;
        if (type == 1) {
            if (uId == 0) {
                // "%%" is the String.format escape that yields the strftime pattern "%Y-%m-%d".
                // Both times are shifted back three hours and cut to a date, so a day begins at
                // 03:00. For example, a word remembered at 02:00 counts as the previous day. Score
                // 6 needs at least two whole days.
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, CATEGORY c, TBL_J_WORD_CATEGORY jwc WHERE w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.USER_ID =%d AND ( w.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwc.word_ID ), '-3 hours' ))) >= 2.0 )) AND w.CORRECT = 0",
                        categoryId, editionId, userId, userId);
            } else {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID =%d AND jwu.UNIT_ID = %d AND ( w.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwu.word_ID ), '-3 hours' ))) >= 2.0 )) AND w.CORRECT = 0",
                        userId, uId, userId);
            }
        } else if (type == 2) {
            if (uId == 0) {
                // Score 3 needs only one whole day, against two for score 6.
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, CATEGORY c, TBL_J_WORD_CATEGORY jwc WHERE w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.USER_ID = %d AND ( w.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwc.word_ID ), '-3 hours' ))) >= 1.0 )) AND w.CORRECT = 0",
                        categoryId, editionId, userId, userId);
            } else {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID =%d AND jwu.UNIT_ID = %d AND ( w.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwu.word_ID ), '-3 hours' ))) >= 1.0 )) AND w.CORRECT = 0",
                        userId, uId, userId);
            }
        } else {
            if (uId == 0) {
                // Unit counts use the word table aliased as w, so the level filter appended below
                // applies to the outer query. The w inside NOT IN is a separate, inner alias.
                sql = String.format("SELECT count(*) AS count FROM word w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwc.word_ID NOT IN ( SELECT w.WORD_ID FROM WORD_USER_STATE w WHERE w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.USER_ID = %d ) ",
                        categoryId, editionId, categoryId, editionId, userId);
            } else {
                sql = String.format("SELECT count(*) AS count FROM word w, TBL_J_WORD_UNIT jwu WHERE w.ID = jwu.word_ID AND jwu.UNIT_ID = %d AND jwu.word_ID NOT IN ( SELECT w.WORD_ID FROM WORD_USER_STATE w WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID =%d AND jwu.UNIT_ID = %d )",
                        uId, userId, uId);
            }
            // The level filter is added only for never-studied words, not for the score-based
            // counts.
            int level = getSP("user_select_category_grade");
            float errorRate = getTotalCorrectRate();
            //如果准确率全是满级。
            if (errorRate > 0.95) {
                //如果当前年级小于四。
                if (level > 0 && level < 4) {
                    sql += " AND ( w.senior_level = 1 OR ( w.senior_level = 2 AND w.difficulty = 3 )) ";
                } else {
                    sql += " AND ( w.junior_level = 1 OR ( w.junior_level = 2 AND w.difficulty = 3 )) ";
                }
                //如果没有全是满级。
            } else {
                if (errorRate > 0.9) {
                    if (level > 0 && level < 4) {
                        sql += " AND (w.senior_level = 1 OR (w.senior_level = 2 and w.difficulty != 1)) ";
                    } else {
                        sql += " AND (w.junior_level = 1 OR (w.junior_level = 2 and w.difficulty != 1)) ";
                    }
                } else {
                    //最低单词。
                    if (level > 0 && level < 4) {
                        sql += " AND w.senior_level != 0 ";
                    } else {
                        sql += " AND w.junior_level != 0 ";
                    }
                }
            }
        }

        // 初始化数据库管理
        new DBManager(context);
        SQLiteDatabase db = DBManager.getDatabase("aethyrwjrkle");
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToNext()) {
            number = cursor.getInt(cursor.getColumnIndex("count"));
            //保存本地数据
            if (type == 1) {
                setSP("getMasterFreeAreaWordNumber", number);
            } else if (type == 2) {
                setSP("getBasicMasterFreeAreaWordNumber", number);
            } else if (type == 3) {
                setSP("getUnMasterFreeAreaWordNumber", number);
            }
        }
        cursor.close();
        DBManager.close();
        return number;
    }

    /**
     * 错词堂：查询各区域错词量.
     *
     * @param type 查询区域，1：已掌握，2：基本掌握，其他：未掌握
     * @return 错词量为0时为true
     */
    public boolean isWrongAreaEmpty(int type) {
        // false is returned both when the count is above zero and when no row comes back.
        boolean isWrongEmpty = false;
        int number = -1;
        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");
        String sql = null;
        if (type == 1) {
            if (uId == 0) {
                // Score bands are 6 to 7 for mastered, 3 to 5 for basic and 0 to 2 for unmastered.
                // A word with a non-zero CORRECT counts as wrong.
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.USER_ID =%d AND (w.CORRECT != 0) AND w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID =%d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID =%d AND (w.SCORE >= 6 AND w.SCORE < 8)",
                        userId, categoryId, editionId);
            } else {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu WHERE w.word_id = jwu.word_ID AND w.user_id =%d AND jwu.UNIT_ID = %d AND (w.correct != 0) AND (w.score >= 6 AND w.score < 8)",
                        userId, uId);
            }
        } else if (type == 2) {
            if (uId == 0) {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.USER_ID =%d AND (w.CORRECT != 0) AND w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID =%d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID =%d AND (w.SCORE >= 3 AND w.SCORE < 6)",
                        userId, categoryId, editionId);
            } else {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu WHERE w.word_id = jwu.word_ID AND w.user_id =%d AND jwu.UNIT_ID = %d AND (w.correct != 0) AND (w.score >= 3 AND w.score < 6)",
                        userId, uId);
            }
        } else {
            if (uId == 0) {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.USER_ID =%d AND (w.CORRECT != 0) AND w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID =%d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID =%d AND (w.SCORE >= 0 AND w.SCORE < 3)",
                        userId, categoryId, editionId);
            } else {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu WHERE w.word_id = jwu.word_ID AND w.user_id =%d AND jwu.UNIT_ID = %d AND (w.correct != 0) AND (w.score >= 0 AND w.score < 3)",
                        userId, uId);
            }
        }

        // 初始化数据库管理
        new DBManager(context);
        SQLiteDatabase db = DBManager.getDatabase("srjnetukeulke");
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToNext()) {
            number = cursor.getInt(cursor.getColumnIndex("count"));
            if (type == 1) {
                setSP("getMasterWrongAreaWordNumber", number);
            } else if (type == 2) {
                setSP("getBasicMasterWrongAreaWordNumber", number);
            } else if (type == 3) {
                setSP("getUnMasterWrongAreaWordNumber", number);
            }
            // Only an exact zero makes this true. A count that stays -1 leaves it false.
            if (number == 0) {
                isWrongEmpty = true;
            }
        }
        cursor.close();
        DBManager.close();
        return isWrongEmpty;
    }


}
