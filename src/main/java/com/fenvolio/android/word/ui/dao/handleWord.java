/*
 * Records a user's answers to vocabulary words in local SQLite tables through DBManager.
 * rightAnswer and errorAnswer adjust the Word's score, correct and spell_state fields. They then
 * write the word_user_state row, updating it when selWordExist finds one and inserting it
 * otherwise. When that write reports success, they add to the per-user first-try and total answer
 * counters. Every database call opens a DBManager and closes it with the static DBManager.close()
 * before returning, so no connection is held between calls.
 */
package com.fenvolio.android.word.ui.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolio.android.word.ui.Word;
import com.fenvolio.android.word.ui.ch.sql.DBManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class handleWord {
    private SharedPreferences sharedPreferences;
    Context context;

    public handleWord(Context context,
                      SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        this.context = context;
    }

    /*
     * 查询数据库是否存在单词
     */
    public int selWordExist(int wordId, String uid) {
        // Returns how many word_user_state rows match the user and word, and callers treat any
        // value above 0 as "exists". uid is bound as a parameter, while wordId is concatenated
        // into the SQL.
        int returnInt = 0;
        String sql="select * from word_user_state where user_id=?"
                + " and word_id=" + wordId;

        DBManager manager=new DBManager(context);
        SQLiteDatabase db =manager.getDatabase("dxgeryt4w5ytd");
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(uid)});
        returnInt = cursor.getCount();
        DBManager.close();
        cursor.close();
        return returnInt;
    }

    /*
     * 对拼写进行处理
     */
    public void updateWordEasy(Word word, String uID) {
        // Sets the word's score to -1 before writing, then updates the existing row or inserts a
        // new one.
        int returncCount = selWordExist(word.getId(), uID);
        word.setScore(-1);
        if (returncCount > 0) {
            updateWordSuc(word, uID);
        } else {
            insertWord(word, uID);
        }
    }

    /*
     * 拼写正确处理
     */
    public long updateWordSuc(Word word, String uID) {
        // Sets both remember_lasttime and score_lasttime to the current local time in "yyyy-MM-dd
        // HH:mm:ss" format. Returns the number of rows changed, which is 0 when no row matches.
        String[] name = {"score", "remember_lasttime", "score_lasttime",
                "correct", "spell_state"};
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String[] value = {word.getScore() + "", now,
                now,
                word.getCorrect() + "", word.getSpell_state() + ""};
        String[] whereValue = new String[]{uID, word.getId() + ""};
        return update("word_user_state", name, value, "user_id=? and word_id=?", whereValue);
    }

    public long insertWord(Word word, String uid) {
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails, so callers that test
        // count > 0 skip the counters on failure.
        String[] name = {"word_id", "user_id", "score","spell_state"};
        String[] value = {word.getId() + "", uid, word.getScore() + "",word.getSpell_state() + ""};
        return insert("word_user_state", name, value);
    }

    public long updateWordError(Word word, String uID) {
        // Same as updateWordSuc but leaves score_lasttime unchanged, so a wrong answer moves only
        // remember_lasttime.
        String[] name = {"score", "remember_lasttime","correct", "spell_state"};
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String[] value = {word.getScore() + "", now,word.getCorrect() + "", word.getSpell_state() + ""};
        String[] whereValue = new String[]{uID, word.getId() + ""};
        return update("word_user_state", name, value, "user_id=? and word_id=?", whereValue);
    }

    /*
     * 记录首次答题正确次数
     */
    public void insertFirCount(int sucFirst, int type, String uID) {
        // A positive tol_first_count preference means the TBL_CORRECT_FIRST row already exists. In
        // that case the row is updated in SQL: sucFirst is added to firsuccount and fircount goes
        // up by one. Otherwise a new row is inserted with fircount 1. This method only reads the
        // preference, so whatever sets it decides which branch runs.
        if (sharedPreferences.getInt("tol_first_count", 0) > 0) {
            DBManager manager=new DBManager(context);
            manager.getDatabase("gbhmrsthq34t3q").execSQL("update TBL_CORRECT_FIRST set firsuccount=firsuccount+?, fircount=fircount+1,"
                    + " mod_time=datetime('now','localtime') where uid=? and type=?", new Object[]{sucFirst, uID, type});
            DBManager.close();
        } else {
            String[] name = {"firsuccount", "uid", "type", "fircount"};
            String[] value = {sucFirst + "", uID, type + "", "1"};
            insert("TBL_CORRECT_FIRST", name, value);
        }
    }

    public void insertTolCount(int sucTol, String uID) {
        // Follows the same pattern as insertFirCount, keyed on the tol_count preference and the
        // tbl_correct_total table, with no type column.
        if (sharedPreferences.getInt("tol_count", 0) > 0) {
            DBManager manager=new DBManager(context);
            manager.getDatabase("gbhmrsthq34t3q").execSQL("update tbl_correct_total set tolsuccount=tolsuccount+?, tolcount=tolcount+1,"
                    + " mod_time=datetime('now','localtime') where uid=?", new Object[]{sucTol, uID});
            DBManager.close();
        } else {
            String[] name = {"tolsuccount", "uid", "tolcount"};
            String[] value = {sucTol + "", uID, "1"};
            insert("tbl_correct_total", name, value);
        }
    }

    /*
     * 答错单词处理
     */
    public void errorAnswer(Word word, String uID) {
        int returncCount;
        long count;
        int type = 0;
        // The type comes from the current score, which a wrong answer leaves unchanged: 0 or 3
        // gives 1, 1, 4 or 6 gives 2, and any other score keeps 0.
        if (word.getScore() == 0 || word.getScore() == 3) {
            type = 1;
        } else if (word.getScore() == 1 || word.getScore() == 4 || word.getScore() == 6) {
            type = 2;
        }

        // Only a difficulty-3 word whose correct value is already 1 moves to 2; every other case
        // sets correct to 1.
        if (word.getDifficulty() == 3 && word.getCorrect() == 1) {
            word.setCorrect(2);
        } else {
            word.setCorrect(1);
        }
        returncCount = selWordExist(word.getId(), uID);
        if (returncCount > 0) {
            count = updateWordError(word, uID);
        } else {
            count = insertWord(word, uID);
        }

        // Counters change only after a successful write, and 0 is added to the success counts. The
        // first-try counter is updated only for scores below 4.
        if (count > 0) {
            if (word.getScore() < 4) {
                insertFirCount(0, type, uID);
            }
            insertTolCount(0, uID);
        }
    }

    /*
     * 答对单词处理
     */
    public void rightAnswer(Word word, String uID) {
        int returncCount;
        long count;
        int type = 0;
        int mlevel = 0;

        // Scores 2 and 5 set spell_state to 1. These scores then fall into the plain +1 branch
        // below, so the flag only affects later answers.
        if (word.getScore() == 2 || word.getScore() == 5) {
            word.setSpell_state(1);
        }

        if (word.getDifficulty() == 3) {
            if (word.getCorrect() == 1) {
                word.setCorrect(2);
            } else {
                word.setCorrect(0);
            }
        }

        // Grades 1 to 3 use the senior level and grades 4 to 6 use the junior level; any other
        // grade leaves mlevel at 0.
        if (word.getGradeId() > 0 && word.getGradeId() < 4) {
            mlevel = word.getSenior_level();
        } else if (word.getGradeId() > 3 && word.getGradeId() < 7) {
            mlevel = word.getJunior_level();
        }
        if (word.getScore() == 1 || word.getScore() == 4 || word.getScore() == 6) {
            // Type 3 or mlevel 2 always adds 2. Otherwise, example: score 4 with spell_state 1
            // gives 6. Score 1 under the same conditions fails score > 1 and gives 2.
            if (word.getType() == 3 || mlevel == 2) {
                word.setScore(word.getScore() + 2);
            } else if (word.getScore() > 1 && word.getSpell_state() == 1) {
                word.setScore(word.getScore() + 2);
            } else {
                word.setScore(word.getScore() + 1);
            }
        } else if (word.getScore() == 3) {
            // For score 3, the step depends on the user's first-try rate from probabilityFirst(2,
            // uID). At 0.9 or above the score becomes 6 with spell_state 1, or 5 without it. Below
            // 0.9 it becomes 4.
            double rate = new selectWord(context, "", "",
                    sharedPreferences).probabilityFirst(2, uID);

            if (rate >= 0.9) {
                if (word.getSpell_state() == 1) {
                    word.setScore(word.getScore() + 3);
                } else {
                    word.setScore(word.getScore() + 2);
                }
            } else {
                word.setScore(word.getScore() + 1);
            }
        } else {
            word.setScore(word.getScore() + 1);
        }

        returncCount = selWordExist(word.getId(), uID);

        if (returncCount > 0) {
            count = updateWordSuc(word, uID);
        } else {
            count = insertWord(word, uID);
        }
        if (count > 0) {
            // The type is worked out from the new score, so only new scores 0 to 3 are counted
            // here. For example, an old score of 0 becomes 1 and is counted with type 2, while a
            // new score of 2 keeps type 0.
            if (word.getScore() < 4) {
                if (word.getScore() == 0 || word.getScore() == 3) {
                    type = 1;
                } else if (word.getScore() == 1 || word.getScore() == 4 || word.getScore() == 6) {
                    type = 2;
                }
                insertFirCount(1, type, uID);
            }
            insertTolCount(1, uID);
        }
    }

    /**
     * Puts every value into ContentValues as a string, pairing fields and values by index, so
     * updateValues needs at least as many entries as updateFields. Returns the number of rows
     * affected.
     */
    public int update(String table, String[] updateFields, String[] updateValues, String where, String[] whereValue) {
        DBManager manager=new DBManager(context);
        SQLiteDatabase db =manager.getDatabase("gbhmrsthq34t3q");
        ContentValues cv=new ContentValues();
        for (int i = 0; i < updateFields.length; i++) {
            cv.put(updateFields[i],updateValues[i]);
        }
        int count=db.update(table,cv,where,whereValue);
        DBManager.close();
        return count;
    }

    /**
     * Pairs fields and values by index in the same way as update. Returns the new row id, or -1 if
     * the insert fails.
     */
    public long insert(String table,String[] fields,String[] values){
        System.out.println("insert 1 " + fields);
        System.out.println("insert 1 " + values);

        DBManager manager=new DBManager(context);
        SQLiteDatabase db =manager.getDatabase("drgheay2w3rtg sd");
        ContentValues cv=new ContentValues();
        for (int i = 0; i < fields.length; i++) {
            cv.put(fields[i],values[i]);
        }
        long count=db.insert(table, null, cv);
        DBManager.close();
        return count;
    }
}
