package com.fenvolio.android.word.ui.worddeal.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.fenvolio.android.word.ui.ch.md5.AESPlus;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;

/**
 * Writes per-user word state to the word_user_state table and keeps per-area word counters under
 * the getSP/setSP keys. Every statement is keyed by the user id from "user_select_user_value" and
 * the word id.
 */
public class ETTWordManager {

    /**
     * Every DBManager in this class is created from this context.
     */
    Context context;

    /**
     * Outside review, this marks the word skipped (score -1) and takes it out of its area
     * counters. For a review word, it only stamps remember_lasttime, and score and counters stay
     * as they were.
     */
    public void skipTheWord(ETTWordInfo wordInfo) {
        if (wordInfo.getFromReview() != 1) {
            int userId = getSP("user_select_user_value");
            // 数据库插入命令
            String insertSQL = String
                    .format("insert into word_user_state (user_id,word_id,score) values (%d,%d,%d)",
                            userId, wordInfo.getWordId(), -1);
            // 跟新命令
            String updateSQL = String
                    .format("update word_user_state set score = -1 where user_id = %d and word_id = %d ",
                            userId, wordInfo.getWordId());
            String sql = String
                    .format("select count(*) as count from word_user_state where user_id=%d and word_id=%d ",
                            userId, wordInfo.getWordId());
            DBManager db = new DBManager(context);
            SQLiteDatabase sqLiteDatabase = db.getDatabase("fsjnsghjtyjryjnrsth");
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            int count = -1;
            // With no result row, count stays -1, and then neither the insert nor the update below
            // runs.
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            // close() is static and is called after each statement, so every later step opens a
            // fresh DBManager. The cursor is closed first.
            DBManager.close();
            // count 0 means no row for this user and word, so insert. Any positive count means
            // update the existing row.
            if (count == 0) {
                db = new DBManager(context);
                SQLiteDatabase database = db.getDatabase("fsjnsrghjtyyjnrsth");
                database.execSQL(insertSQL);
                DBManager.close();
            } else if (count > 0) {
                db = new DBManager(context);
                SQLiteDatabase database = db.getDatabase("fsjnsrygdjteykjnrsth");
                database.execSQL(updateSQL);
                DBManager.close();
            }

            System.out.println("算****************************************************************************************");
            System.out.println("算法输出 太简单了 wordInfo.getFromWhichArea() = " + wordInfo.getFromWhichArea());
            System.out.println("算法输出 太简单了 wordInfo.getFromWrongArea() = " + wordInfo.getFromWrongArea());
            System.out.println("算法输出 太简单了 wordInfo.getFromFreeArea() = " + wordInfo.getFromFreeArea());
            System.out.println("算法输出 太简单了 wordInfo.getFromWorkArea() = " + wordInfo.getFromWorkArea());

            // 维护 前 掌握区
            System.out.println("算法输出 太简单了 维护前 掌握区 = " +
                    getSP("MasterEmpty"));
            System.out.println("算法输出 太简单了 维护前 掌握区 空闲区 = " +
                    getSP("getMasterFreeAreaWordNumber"));
            System.out.println("算法输出 太简单了 维护前 掌握区 工作区 = " +
                    getSP("getMasterWorkAreaWordNumber"));
            System.out.println("算法输出 太简单了 维护前 掌握区 错误区 = " +
                    getSP("getMasterWrongAreaWordNumber"));

            System.out.println("算法输出 太简单了 维护前 基本掌握区 = " +
                    getSP("BasicMasterEmpty"));
            System.out.println("算法输出 太简单了 维护前 基本掌握区 空闲区 = " +
                    getSP("getBasicMasterFreeAreaWordNumber"));
            System.out.println("算法输出 太简单了 维护前 基本掌握区 工作区 = " +
                    getSP("getBasicMasterWorkAreaWordNumber"));
            System.out.println("算法输出 太简单了 维护前 基本掌握区 错误区 = " +
                    getSP("getBasicMasterWrongAreaWordNumber"));

            System.out.println("算法输出 太简单了 维护前 未掌握区 = " +
                    getSP("UnMasterEmpty"));
            System.out.println("算法输出 太简单了 维护前 未掌握区 空闲区 = " +
                    getSP("getUnMasterFreeAreaWordNumber"));
            System.out.println("算法输出 太简单了 维护前 未掌握区 工作区 = " +
                    getSP("getUnMasterWorkAreaWordNumber"));
            System.out.println("算法输出 太简单了 维护前 未掌握区 错误区 = " +
                    getSP("getUnMasterWrongAreaWordNumber"));

            System.out.println("算****************************************************************************************");
            // 已掌握
            if (wordInfo.getFromWhichArea() == 1) {
                // Each branch lowers the area total and exactly one of its three source counters
                // by 1. For example, from area 1 via the wrong area, MasterEmpty goes 10 to 9 and
                // getMasterWrongAreaWordNumber goes 4 to 3. Nothing here keeps a counter from
                // going below zero.
                setSP("MasterEmpty", getSP("MasterEmpty") - 1);
                // 是通过错误区得到这个单词
                if (wordInfo.getFromWrongArea() == 1) {
                    setSP("getMasterWrongAreaWordNumber", getSP("getMasterWrongAreaWordNumber") - 1);
                    // 是通过自由区得到这个单词
                } else if (wordInfo.getFromFreeArea() == 1) {
                    setSP("getMasterFreeAreaWordNumber", getSP("getMasterFreeAreaWordNumber") - 1);
                    // 是通过工作区得到这个单词
                } else {
                    setSP("getMasterWorkAreaWordNumber", getSP("getMasterWorkAreaWordNumber") - 1);
                }
                // 基本掌握
            } else if (wordInfo.getFromWhichArea() == 2) {
                setSP("BasicMasterEmpty", getSP("BasicMasterEmpty") - 1);
                // 是通过错误区得到这个单词
                if (wordInfo.getFromWrongArea() == 1) {
                    setSP("getBasicMasterWrongAreaWordNumber", getSP("getBasicMasterWrongAreaWordNumber") - 1);
                    // 是通过自由区得到这个单词
                } else if (wordInfo.getFromFreeArea() == 1) {
                    setSP("getBasicMasterFreeAreaWordNumber", getSP("getBasicMasterFreeAreaWordNumber") - 1);
                    // 是通过工作区得到这个单词
                } else {
                    setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") - 1);
                }
                // 未掌握
            } else if (wordInfo.getFromWhichArea() == 3) {
                setSP("UnMasterEmpty", getSP("UnMasterEmpty") - 1);
                System.out.println("算0");
                // 是通过错误区得到这个单词
                if (wordInfo.getFromWrongArea() == 1) {
                    System.out.println("算1");
                    setSP("getUnMasterWrongAreaWordNumber", getSP("getUnMasterWrongAreaWordNumber") - 1);
                    // 是通过自由区得到这个单词
                } else if (wordInfo.getFromFreeArea() == 1) {
                    System.out.println("算2");
                    setSP("getUnMasterFreeAreaWordNumber", getSP("getUnMasterFreeAreaWordNumber") - 1);
                    // 是通过工作区得到这个单词
                } else {
                    // The old value is kept so the log below can show it next to the new one.
                    int i = getSP("getUnMasterWorkAreaWordNumber");
                    setSP("getUnMasterWorkAreaWordNumber", i - 1);
                    System.out.println("算3" + i);
                    System.out.println("算3" + getSP("getUnMasterWorkAreaWordNumber"));
                }
            }
        } else {
            // The review path writes no score and touches no counter.
            updateRemberTime(wordInfo);
        }

        // 维护 后 掌握区
        System.out.println("算****************************************************************************************");
        // This dump runs on both paths. The "before" dump runs only outside review.
        System.out.println("算法输出 太简单了 维护后 掌握区 = " +
                getSP("MasterEmpty"));
        System.out.println("算法输出 太简单了 维护后 掌握区 空闲区 = " +
                getSP("getMasterFreeAreaWordNumber"));
        System.out.println("算法输出 太简单了 维护后 掌握区 工作区 = " +
                getSP("getMasterWorkAreaWordNumber"));
        System.out.println("算法输出 太简单了 维护后 掌握区 错误区 = " +
                getSP("getMasterWrongAreaWordNumber"));

        System.out.println("算法输出 太简单了 维护后 基本掌握区 = " +
                getSP("BasicMasterEmpty"));
        System.out.println("算法输出 太简单了 维护后 基本掌握区 空闲区 = " +
                getSP("getBasicMasterFreeAreaWordNumber"));
        System.out.println("算法输出 太简单了 维护后 基本掌握区 工作区 = " +
                getSP("getBasicMasterWorkAreaWordNumber"));
        System.out.println("算法输出 太简单了 维护后 基本掌握区 错误区 = " +
                getSP("getBasicMasterWrongAreaWordNumber"));

        System.out.println("算法输出 太简单了 维护后 未掌握区 = " +
                getSP("UnMasterEmpty"));
        System.out.println("算法输出 太简单了 维护后 未掌握区 空闲区 = " +
                getSP("getUnMasterFreeAreaWordNumber"));
        System.out.println("算法输出 太简单了 维护后 未掌握区 工作区 = " +
                getSP("getUnMasterWorkAreaWordNumber"));
        System.out.println("算法输出 太简单了 维护后 未掌握区 错误区 = " +
                getSP("getUnMasterWrongAreaWordNumber"));
        System.out.println("算****************************************************************************************");
    }

    private void addOneScore(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        String score = computeSecretScore(wordInfo.getScore() + 1);
        // 跟新命令
        String updateSQL = String.format("update word_user_state set score=%d+1,score_secret='%s' where user_id=%d and word_id=%d ", wordInfo.getScore(), score, userId, wordInfo.getWordId());
        String sql = String.format(" select count(*) as count from word_user_state where user_id=%d and word_id=%d", userId, wordInfo.getWordId());
        // 数据库插入命令
        String insertSQL = String.format(" insert into word_user_state (user_id,word_id,score) values (%d,%d,%d)", userId, wordInfo.getWordId(), 1);
        DBManager db;
        // Only a zero score checks whether the row exists. A new row is inserted with score 1 and
        // no score_secret. Non-zero scores go straight to the update, which changes no rows if the
        // row is missing.
        if (wordInfo.getScore() == 0) {
            db = new DBManager(context);
            SQLiteDatabase sqLiteDatabase = db.getDatabase("fsjnsgfktryjnrsth");
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            int count = -1;
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            DBManager.close();
            if (count == 0) {
                db = new DBManager(context);
                SQLiteDatabase database = db.getDatabase("fsjndjyyrsryjnrsth");
                database.execSQL(insertSQL);
                DBManager.close();
            } else if (count > 0) {
                db = new DBManager(context);
                SQLiteDatabase database = db.getDatabase("fsjnsryjnrsdfjdrth");
                database.execSQL(updateSQL);
                DBManager.close();
            }
        } else {
            db = new DBManager(context);
            SQLiteDatabase database = db.getDatabase("fsjnsdjfydryjnrsth");
            database.execSQL(updateSQL);
            DBManager.close();
        }
    }

    // 加密分数，失败时返回 null
    public String computeSecretScore(int score) {
        String encrypt = null;
        try {
            encrypt = AESPlus.encrypt("" + score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    /**
     * Update only: spell_state becomes 1 just when the row already exists.
     */
    private void updateSpellState(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        // 跟新命令
        String updateSQL = String.format("update word_user_state set spell_state=1 where user_id=%d and word_id=%d ", userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("dfjydj");
        database.execSQL(updateSQL);
        DBManager.close();
    }

    private void updateRemberTime(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        // SQLite's datetime('now','localtime') stores device local time as text in the form
        // YYYY-MM-DD HH:MM:SS.
        String updateSQL = String.format("update word_user_state set remember_lasttime=datetime('now','localtime') where user_id=%d and word_id=%d ", userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("djdtyjd");
        database.execSQL(updateSQL);
        DBManager.close();
    }

    private void updateRememberScoreTime(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        // Both timestamps come from the same statement, so remember_lasttime and score_lasttime
        // get the same value.
        String updateSQL = String.format("update word_user_state set remember_lasttime=datetime('now','localtime') , score_lasttime=datetime('now','localtime') where user_id=%d and word_id=%d ", userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("tdyjtydej");
        database.execSQL(updateSQL);
        DBManager.close();
    }

    /**
     * Unlike addOneScore, there is no existence check. With no row for this user and word, nothing
     * changes.
     */
    private void addTwoScore(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        String score = computeSecretScore(wordInfo.getScore() + 2);
        // 跟新命令
        String updateSQL = String.format("update word_user_state set score=%d+2,score_secret='%s' where user_id=%d and word_id=%d ", wordInfo.getScore(), score, userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("djdtyjtydj");
        database.execSQL(updateSQL);
        DBManager.close();
    }

    /**
     * Same as addTwoScore with +3. For example, getScore() 5 stores 8 and encrypts "8".
     */
    private void addThreeScore(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        String score = computeSecretScore(wordInfo.getScore() + 3);
        // 跟新命令
        String updateSQL = String.format("update word_user_state set score=%d+3,score_secret='%s' where user_id=%d and word_id=%d ", wordInfo.getScore(), score, userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("fsjnsdfjyryjnrsth");
        database.execSQL(updateSQL);
        DBManager.close();
    }

    private void stillStayInWrongZone(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        String updateSQL = String.format("update word_user_state set correct=2 where user_id=%d and word_id=%d ", userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("fsjnsryjnrsdfjyth");
        database.execSQL(updateSQL);
        DBManager.close();
    }

    /**
     * Puts a word in the wrong zone: it inserts the row if missing, otherwise it may set correct =
     * 1. The correct column is 1 on entry, 2 when the word stays there (stillStayInWrongZone) and
     * 0 when it leaves (moveFromWrongZone).
     */
    private void comeToWrongZone(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        DBManager db;
        String sql;
        // 数据库插入命令
        String insertSQL = String.format("insert into word_user_state (user_id,word_id,score,correct) values (%d,%d,%d,%d)", userId, wordInfo.getWordId(), wordInfo.getScore(), 1);

        // 跟新命令
        String updateSQL = String.format(
                "update word_user_state set correct = 1 where user_id = %d and word_id = %d ",
                userId, wordInfo.getWordId());
        sql = String
                .format("select count(*) as count from word_user_state where user_id=%d and word_id=%d ",
                        userId, wordInfo.getWordId());
        db = new DBManager(context);
        SQLiteDatabase sqLiteDatabase = db.getDatabase("fsjnsryjdfyjdynrsth");
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        int count = -1;
        if (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();
        DBManager.close();
        if (count == 0) {
            db = new DBManager(context);
            SQLiteDatabase database = db.getDatabase("ddsthrts");
            database.execSQL(insertSQL);
            DBManager.close();
        } else if (count > 0 && wordInfo.getWrong() == 0) {
            db = new DBManager(context);
            SQLiteDatabase database = db.getDatabase("fsjnsrfhrtheyjnrsth");
            database.execSQL(updateSQL);
            DBManager.close();
        } else if (count > 0 && wordInfo.getWrong() == 1) {

        } else if (count > 0 && wordInfo.getWrong() == 2) {

        }
    }

    private void moveFromWrongZone(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        // 跟新命令
        String updateSQL = String.format("update word_user_state set correct=0 where user_id=%d and word_id=%d ", userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("ghkfdh");
        database.execSQL(updateSQL);
        DBManager.close();
    }



}
