/*
 * Picks the next vocabulary word for a user from a SQLite database by sorting words into score
 * bands and choosing a band at random. wordZone takes a random band from the caller's list and
 * chooseArea counts that band's candidates. An empty band triggers a retry with the shortened
 * list, and a non-empty one goes to extractWord; once the list is empty, reviewWord is used
 * instead. extractWord takes due words first, and when too few are due it uses freeCount and
 * errorCount to choose between freeWord and errorWord. Most queries share the tableName and
 * condition fragments, and each method closes the database before calling another method that
 * opens it.
 */
package com.fenvolio.android.word.ui.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolio.android.word.ui.Word;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.util.Configs;

import java.util.List;
import java.util.Random;

public class selectWord {
    /**
     * SQL text spliced verbatim just after the FROM list of most queries, so it must read as valid
     * SQL in that spot; the band-2 count in wordZone and the two accuracy queries leave it out.
     */
    private String tableName;
    Context context;
    /**
     * SQL text spliced verbatim into the WHERE clauses of the same queries that use tableName; it
     * is concatenated, not bound, so it adds no '?' arguments of its own.
     */
    private String condition;
    /**
     * Read in extractWord for the selected grade, and written by accuracy and probabilityFirst,
     * which store their raw counts there.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Shared generator used only by wordZone to pick which band entry to try.
     */
    Random ran = new Random();

    public selectWord(Context context, String table_name, String condition, SharedPreferences sharedPreordences) {
        this.context = context;
        this.tableName = table_name;
        this.condition = condition;
        this.sharedPreferences = sharedPreordences;
    }

    /**
     * Chooses a score band from rand, which holds Integer codes 0 to 3, and removes the chosen
     * code so a retry through chooseArea cannot pick it again. The recursion therefore ends once
     * every code has been removed, and reviewWord serves as the fallback. The caller's list is
     * changed in place.
     */
    public Word wordZone(List<Object> rand, String editionId, String categoryId, final String userId) {
        Word word;
        if (rand.size() > 0) {
            // The date gap shifts both times back three hours and cuts them to calendar days, so a
            // day rolls over at 03:00. Example: last seen at 01:00 on the 10th becomes the 9th,
            // and now at 04:00 on the 11th stays the 11th, giving a gap of 2.
            String sql = "SELECT count(1) FROM WORD_USER_STATE w, CATEGORY c, TBL_J_WORD_CATEGORY jwc " + tableName + "  WHERE w.word_id = jwc.word_ID AND c.ID = jwc.CATEGORY_ID " + condition
                    + "  AND c.EDITION_ID = ? AND jwc.CATEGORY_ID = ?  AND w.user_id =?  AND w.SCORE >= ? AND w.SCORE <=?  AND ( julianday( strftime( '%Y-%m-%d',datetime( 'now','localtime','-3 hours'))) - julianday(strftime('%Y-%m-%d',datetime(w.remember_lasttime,'-3 hours')))) >?";
            // The last three slots are filled per band below with the low score, the high score
            // and the minimum day gap.
            String[] selZoneArgs = {editionId, categoryId, userId, "", "", ""};
            int currentWordCount = 0;
            // With one entry the index is 0; otherwise nextInt picks an index uniformly from 0 to
            // size-1, so duplicate codes in rand raise that band's odds.
            int randRange = rand.size() == 1 ? 0 : ran.nextInt(rand.size());
            switch ((int) rand.get(randRange)) {
                case 0:
                case 3:
                    // Codes 0 and 3 both select the 6–7 band, so both are removed. Without that, a
                    // remaining 3 would retry the same empty band after 0 had failed.
                    int index = rand.indexOf(0);
                    if (-1 != index) {
                        rand.remove(index);
                    }
                    index = rand.indexOf(3);
                    if (-1 != index) {
                        rand.remove(index);
                    }
                    // The 6–7 band counts words whose last remember date is more than 2 days back.
                    selZoneArgs[3] = "6";
                    selZoneArgs[4] = "7";
                    selZoneArgs[5] = "2";
                    currentWordCount = Configs.MASTERCOUNT;
                    break;
                case 1:
                    rand.remove(rand.indexOf(1));
                    // The 3–5 band counts words whose last remember date is more than 1 day back.
                    selZoneArgs[3] = "3";
                    selZoneArgs[4] = "5";
                    selZoneArgs[5] = "1";
                    currentWordCount = Configs.BASICCOUNT;
                    break;
                case 2:
                    rand.remove(rand.indexOf(2));
                    // Counts words in the 0–2 band that were last seen before today. To these it
                    // adds, through UNION ALL, every category word the user has no WORD_USER_STATE
                    // row for, so a brand-new word list still gives a non-zero count.
                    sql = "SELECT count(1) FROM ( SELECT w.word_id FROM WORD_USER_STATE w, CATEGORY c, TBL_J_WORD_CATEGORY jwc WHERE w.word_id = jwc.word_ID AND c.ID = jwc.CATEGORY_ID AND c.EDITION_ID = ? AND jwc.CATEGORY_ID = ?"
                            + " AND w.user_id = ? AND w.SCORE >= 0 AND w.SCORE <= 2 AND ( julianday( strftime( '%Y-%m-%d', datetime( 'now', 'localtime', '-3 hours' ))) - julianday( strftime( '%Y-%m-%d', datetime( w.remember_lasttime, '-3 hours' )))) > 0 "
                            + "UNION ALL SELECT a.word_id FROM ( SELECT cla.word_id FROM TBL_J_WORD_CATEGORY cla WHERE cla.category_id = ? AND cla.word_id NOT IN ( SELECT wusi.word_id FROM TBL_J_WORD_CATEGORY clas, word_user_state wusi,"
                            + " CATEGORY cate WHERE clas.word_id = wusi.word_id AND cate.id = clas.category_id AND wusi.user_id = ? AND clas.category_id = ? )) a )";

                    // The first three placeholders keep edition, category and user; these fill the
                    // NOT IN subquery's category, user and category placeholders in that order.
                    selZoneArgs[3] = categoryId;
                    selZoneArgs[4] = userId;
                    selZoneArgs[5] = categoryId;
                    currentWordCount = Configs.STRANGECOUNT;
                    break;
            }
            // chooseArea may call back into this method with the shortened rand, so the band
            // choice can repeat until a non-empty band or an empty list is reached.
            word = chooseArea(sql, selZoneArgs, currentWordCount, rand, userId);
        } else {
            word = reviewWord(categoryId, editionId, userId);
        }
        return word;
    }

    /*
     * 选择区域以正常显示数量
     */
    public Word chooseArea(String sql, String[] selZoneArgs, int currentWordCount, List<Object> rand, String userId) {
        // The DBManager instance is discarded; the database comes from the static getDatabase call
        // and is released by the static close, so each query opens and closes its own database.
        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("adgagawe");
        Cursor cursor = database.rawQuery(sql, selZoneArgs);
        int countSelZone = 0;
        // A count query always returns one row; countSelZone stays 0 only if it returns none.
        if (cursor.moveToNext()) {
            countSelZone = cursor.getInt(0);
        }
        // The database is closed before recursing or extracting, because both paths open it again.
        DBManager.close();
        cursor.close();
        Word word;
        // 当前区域没有词汇时，从剩余区域中重新选择
        if (0 == countSelZone) {
            // selZoneArgs holds edition, category and user in slots 0–2, which matches wordZone's
            // parameter order, so the retry keeps the same ids with a shorter rand.
            word = wordZone(rand, selZoneArgs[0], selZoneArgs[1], selZoneArgs[2]);
        } else {
            // extractWord takes category before edition, so slots 1 and 0 are swapped here.
            word = extractWord(currentWordCount, selZoneArgs[1], selZoneArgs[0], userId);
        }
        return word;
    }

    /*
     * 今日已学习，取已学习的词汇重新学习
     */
    public Word reviewWord(String categoryId, String editionId, String userId) {
        // Bound in the order of the query's placeholders: category, edition, then user.
        String[] reviewArgs = {categoryId, editionId, userId};
        // Review candidates are words with score 8, words with score 3 scored earlier in the same
        // three-hour-shifted day, and a score-6 case. They are sorted by remember_lasttime
        // ascending, so the longest-unseen word comes first.
        String review = "SELECT word.*, jwc.GRA_ID, jwc.CATEGORY_ID, w.correct, w.spell_state, w.score,w.remember_lasttime,"
                + "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 1 ) AS synonym,"
                + "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 2 ) AS antonym,"
                + "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 3 ) AS homonym FROM TBL_J_WORD_CATEGORY jwc, WORD, WORD_USER_STATE w, CATEGORY c"
                + tableName
                + "  WHERE jwc.word_ID = word.id AND word.id = w.word_id and w.word_id=word.ID AND c.ID = jwc.CATEGORY_ID "
                + condition
                + " AND jwc.CATEGORY_ID = ? AND c.EDITION_ID = ? AND w.user_id =? AND "
                + "( w.score = 8 OR ( w.score = 3 AND julianday( strftime( '%Y-%m-%d', datetime( 'now', 'localtime', '-3 hours' ))) - julianday( strftime( '%Y-%m-%d', datetime((w.score_lasttime), '-3 hours' ))) < 1.0 ) "
                + "OR ( w.score = 6 AND julianday( strftime( '%Y-%m-%d', datetime( 'now', 'localtime', '-3 hours' ))) - julianday( strftime( '%Y-%m-%d', datetime((w.score_lasttime < 2), '-3 hours' ))) >= 1.0 )) ORDER BY w.remember_lasttime";
        // Returned even when no row matches, so callers get an empty Word rather than null.
        Word word = new Word();
        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("sgrtshcbsd");
        Cursor cursor = database.rawQuery(review, reviewArgs);
        // Only the first row is read, which is the earliest remember_lasttime.
        if (cursor.moveToNext()) {
            word.setHomonym(cursor.getString(cursor
                    .getColumnIndex("homonym")));
            word.setAntonym(cursor.getString(cursor
                    .getColumnIndex("antonym")));
            word.setSynonym(cursor.getString(cursor
                    .getColumnIndex("synonym")));
            word.setScore(cursor.getInt(cursor.getColumnIndex("score")));
            word.setDifficulty(cursor.getInt(cursor.getColumnIndex("difficulty")));
            word.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
            word.setJunior_level(cursor.getInt(cursor.getColumnIndex("junior_level")));
            word.setSenior_level(cursor.getInt(cursor.getColumnIndex("senior_level")));
            word.setType(cursor.getInt(cursor.getColumnIndex("type")));
            word.setWord(cursor.getString(cursor.getColumnIndex("word")));
            word.setPronunciation(cursor.getString(cursor.getColumnIndex("pronunciation")));
            word.setU_english(cursor.getString(cursor
                    .getColumnIndex("usage_english")));
            word.setU_chinese(cursor.getString(cursor
                    .getColumnIndex("usage_chinese")));
            word.setREMEMBER_LASTTIME(cursor.getInt(cursor
                    .getColumnIndex("remember_lasttime")));
            word.setCorrect(cursor.getInt(cursor.getColumnIndex("correct")));
            word.setSpell_state(cursor.getInt(cursor
                    .getColumnIndex("spell_state")));
            word.setId(cursor.getInt(cursor.getColumnIndex("id")));
        }
        cursor.close();
        DBManager.close();
        return word;
    }

    /**
     * Returns a due unfinished word (CORRECT = 0) from the band that matches currentWordCount. If
     * fewer due words exist than that quota, it swaps in a never-seen or score-matched free word,
     * or else a previously missed word. If all lookups find nothing, an empty Word comes back.
     */
    public Word extractWord(
            int currentWordCount, String categoryId, String editionId, String userId) {
        String sql = "SELECT word.*, jwc.GRA_ID, jwc.CATEGORY_ID, w.correct, w.spell_state, w.score,w.remember_lasttime,"
                + "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 1 ) AS synonym,"
                + "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 2 ) AS antonym,"
                + "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 3 ) AS homonym "
                + "FROM WORD_USER_STATE w,word, TBL_J_WORD_CATEGORY jwc, CATEGORY c" + tableName
                + "  WHERE w.WORD_ID = jwc.word_ID and w.word_id=word.ID AND jwc.CATEGORY_ID = c.ID"
                + condition
                + " AND w.CORRECT = 0 AND jwc.CATEGORY_ID =? AND w.USER_ID =? AND c.EDITION_ID =? AND w.score >=?"
                + " AND w.score <=? AND ( julianday( strftime( '%Y-%m-%d', datetime( 'now', 'localtime', '-3 hours' ))) - julianday( strftime( '%Y-%m-%d', datetime( w.score_lasttime, '-3 hours' )))) >? "
                + "ORDER BY w.remember_lasttime";
        // These stay empty when currentWordCount matches none of the three Configs counts, so any
        // query run with them gets no bound values.
        String[] workScore = new String[0];
        String[] errorArgs = new String[0];
        String[] freeArgs = new String[0];
        String[] freeWordArgs = new String[0];
        if (currentWordCount == Configs.STRANGECOUNT) {
            // Band arguments by quota: strange uses scores 1–2 with a gap > 0, basic uses 4–5 with
            // > 1, and master uses 7–7 with > 2. errorArgs widen the low end to 0, 3 and 6.
            workScore = new String[]{categoryId, userId, editionId, "1", "2", "0.0"};
            errorArgs = new String[]{userId, categoryId, editionId, "0", "2", "0"};
            // For the strange quota the free lookups count never-seen words, so their arguments
            // repeat category and user for the NOT IN subquery instead of carrying a score and a
            // gap.
            freeArgs = new String[]{categoryId, editionId, categoryId, userId};
            freeWordArgs = new String[]{editionId, categoryId, editionId, categoryId, userId};
        } else if (currentWordCount == Configs.BASICCOUNT) {
            workScore = new String[]{categoryId, userId, editionId, "4", "5", "1.0"};
            errorArgs = new String[]{userId, categoryId, editionId, "3", "5", "1"};
            // freeArgs bind category, edition, user, exact score 3 and a minimum gap of 1;
            // freeWordArgs use the same values with edition and category swapped to match
            // freeWord's placeholder order.
            freeArgs = new String[]{categoryId, editionId, userId, "3", "1"};
            freeWordArgs = new String[]{editionId, categoryId, userId, "3", "1"};
        } else if (currentWordCount == Configs.MASTERCOUNT) {
            workScore = new String[]{categoryId, userId, editionId, "7", "7", "2.0"};
            errorArgs = new String[]{userId, categoryId, editionId, "6", "7", "2"};
            freeArgs = new String[]{categoryId, editionId, userId, "6", "2"};
            freeWordArgs = new String[]{editionId, categoryId, userId, "6", "2"};

        }
        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("srgsrthuyrjag");
        Word word = new Word();
        int workCountFromDB = 0;
        Cursor cursor = database.rawQuery(sql, workScore);
        if (cursor.moveToNext()) {
            word.setHomonym(cursor.getString(cursor.getColumnIndex("homonym")));
            word.setAntonym(cursor.getString(cursor.getColumnIndex("antonym")));
            word.setSynonym(cursor.getString(cursor.getColumnIndex("synonym")));
            word.setScore(cursor.getInt(cursor.getColumnIndex("score")));
            word.setDifficulty(cursor.getInt(cursor.getColumnIndex("difficulty")));
            word.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
            word.setJunior_level(cursor.getInt(cursor.getColumnIndex("junior_level")));
            word.setSenior_level(cursor.getInt(cursor.getColumnIndex("senior_level")));
            word.setType(cursor.getInt(cursor.getColumnIndex("type")));
            word.setWord(cursor.getString(cursor.getColumnIndex("word")));
            word.setPronunciation(cursor.getString(cursor.getColumnIndex("pronunciation")));
            word.setU_english(cursor.getString(cursor.getColumnIndex("usage_english")));
            word.setU_chinese(cursor.getString(cursor.getColumnIndex("usage_chinese")));
            word.setId(cursor.getInt(cursor.getColumnIndex("id")));
            // getCount is the total number of matching rows, not just the row that was read, so it
            // measures how many due words this band holds.
            workCountFromDB = cursor.getCount();
        }
        cursor.close();
        DBManager.close();
        // Example: with a quota of 10 and 4 due words, a substitute is sought. With 10 or more due
        // words, the first due word is kept.
        if (workCountFromDB < currentWordCount) {
            int freeCoun = freeCount(freeArgs, currentWordCount);
            // Free words are used only when some exist and at most 20 band rows are newer than the
            // oldest missed word. Otherwise errorWord is tried; a zero free count or more than 20
            // such rows both lead there.
            if (0 != freeCoun && errorCount(currentWordCount, categoryId, editionId, userId) <= 20) {
                if (freeCoun > 0) {
                    // The grade defaults to -1 when unset, which matches neither grade range in
                    // freeWord, so no level filter is added.
                    int gradeId=sharedPreferences.getInt("user_select_category_value", -1);
                   Word wordFree= freeWord(freeWordArgs, gradeId, currentWordCount, userId);
                    // A null result keeps the due word already read, or the empty Word.
                    if(wordFree!=null){
                        word=wordFree;
                    }
                }
            } else {
                Word wotdError = errorWord(errorArgs);
                if(wotdError!=null){
                    word=wotdError;
                }
            }

        }
        return word;
    }

    /**
     * Returns the first free word for the quota, or null when none matches. For the strange quota,
     * grade and accuracy add extra filters; the other quotas read score-matched unfinished words
     * in sequence order.
     */
    public Word freeWord(String[] freeWordArgs, int gradId, int currentWordCount, String userId) {
        String freeWord;
        String importWord = "";
        String unImport = "";
        String sqlStr = "";
        String imports = "";
        Word word = null;

        if (currentWordCount == Configs.STRANGECOUNT) {
            // Lists category words with no WORD_USER_STATE row for the user, reporting their score
            // as 0; the five freeWordArgs fill edition, category, edition, category and user.
            freeWord = "SELECT word.*, jwc.GRA_ID, jwc.CATEGORY_ID,0 score,( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = word.ID AND jww.ASSOCIATE = 1 ) "
                    + "AS synonym,( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = word.ID AND jww.ASSOCIATE = 2 ) "
                    + "AS antonym,( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = word.ID AND jww.ASSOCIATE = 3 ) "
                    + "AS homonym  FROM word , TBL_J_WORD_CATEGORY jwc, CATEGORY c" + tableName
                    + " WHERE word.ID = jwc.word_ID  AND jwc.CATEGORY_ID = c.ID " + condition
                    + " AND c.EDITION_ID = ? AND jwc.CATEGORY_ID =? AND word.ID NOT IN ( SELECT ws.word_id FROM WORD_USER_STATE ws, TBL_J_WORD_CATEGORY jc, CATEGORY c WHERE ws.word_id = jc.word_ID"
                    + " AND jc.CATEGORY_ID = c.ID AND c.EDITION_ID = ? AND jc.CATEGORY_ID = ? AND ws.user_id =? )";
        } else {
            // Lists unfinished words with an exact score whose score_lasttime gap is at least the
            // given number of days.
            freeWord = "SELECT word.*, jwc.GRA_ID, jwc.CATEGORY_ID, w.score,( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 1 ) AS synonym,"
                    + "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 2 ) AS antonym,"
                    + "( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 3 ) AS homonym FROM word, WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c"
                    + tableName
                    + " WHERE w.word_id = jwc.word_ID AND jwc.CATEGORY_ID = c.ID AND word.ID = w.word_id "
                    + condition
                    + " AND c.EDITION_ID =? AND jwc.CATEGORY_ID =? AND w.user_id =? AND w.correct = 0 AND w.score =? AND julianday( strftime( '%Y-%m-%d', datetime( 'now', 'localtime', '-3 hours' ))) - julianday( strftime( '%Y-%m-%d', datetime((w.score_lasttime), '-3 hours' ))) >=?";
        }
        if (currentWordCount == Configs.STRANGECOUNT) {
            // Grades 4–6 prefer junior_level 1 and fall back to level 2; grades 1–3 do the same
            // with senior_level. Any other grade leaves both fragments empty.
            if (gradId >= 4 && gradId <= 6) {
                importWord = importWord + "  and word.junior_level=1 order by jwc.sequence ";
                imports = imports + " and word.junior_level=2";
            } else if (gradId >= 1 && gradId <= 3) {
                importWord = importWord + "  and word.senior_level=1 order by  jwc.sequence";
                imports = imports + " and word.senior_level=2";
            }

            // Example: 47 correct out of 50 gives 0.94, so the fallback also needs difficulty
            // above 1. At 0.95 or below 0.9, the > 0.95 test fails, and below 0.9 the fallback has
            // no difficulty filter or ORDER BY. accuracy also writes its counts to
            // sharedPreferences.
            double accuracyTol = accuracy(userId);
            if (accuracyTol > 0.95) {
                unImport = imports + " and word.difficulty=3 order by jwc.sequence ";
            } else if (accuracyTol > 0.9) {
                unImport = imports + "  and word.difficulty>1 order by jwc.sequence ";
            }

            new DBManager(context);
            SQLiteDatabase database1 = DBManager.getDatabase("SEgw4ty7iucv");
            // A probe run: if the preferred filter matches any row, it becomes the final query;
            // otherwise the fallback filter is used, and that may also match nothing.
            Cursor cursor1 = database1.rawQuery(freeWord + importWord, freeWordArgs);
            if (cursor1.moveToNext()) {
                sqlStr = freeWord + importWord;
            } else {
                sqlStr = freeWord + unImport;
            }
            cursor1.close();
            DBManager.close();
        } else {
            // Non-strange quotas skip the grade and accuracy filters.
            sqlStr = freeWord + " order by  jwc.sequence";
        }
        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("rdfar  23464u");
        Cursor cursor = database.rawQuery(sqlStr, freeWordArgs);
        // Only the first row is mapped. Word stays null when none matches, which extractWord
        // checks before replacing its due word.
        if (cursor.moveToNext()) {
            word = new Word();
            cursor.moveToFirst();
            word.setHomonym(cursor.getString(cursor.getColumnIndex("homonym")));
            word.setAntonym(cursor.getString(cursor.getColumnIndex("antonym")));
            word.setSynonym(cursor.getString(cursor.getColumnIndex("synonym")));
            word.setDifficulty(cursor.getInt(cursor.getColumnIndex("difficulty")));
            word.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
            word.setScore(cursor.getInt(cursor.getColumnIndex("score")));
            word.setJunior_level(cursor.getInt(cursor.getColumnIndex("junior_level")));
            word.setSenior_level(cursor.getInt(cursor.getColumnIndex("senior_level")));
            word.setType(cursor.getInt(cursor.getColumnIndex("type")));
            word.setWord(cursor.getString(cursor.getColumnIndex("word")));
            word.setPronunciation(cursor.getString(cursor.getColumnIndex("pronunciation")));
            word.setU_english(cursor.getString(cursor.getColumnIndex("usage_english")));
            word.setU_chinese(cursor.getString(cursor.getColumnIndex("usage_chinese")));
            word.setId(cursor.getInt(cursor.getColumnIndex("ID")));
        }
        cursor.close();
        DBManager.close();
        return word;
    }

    /**
     * Returns the longest-unseen word the user has missed before (CORRECT > 0) within a score band
     * and day gap, with ties broken by category sequence, or null if none. errorArgs must bind
     * user, category, edition, low score, high score and gap in that order.
     */
    public Word errorWord(String[] errorArgs) {
        String errorWord = "SELECT word.*, jwc.GRA_ID, jwc.CATEGORY_ID, w.correct, w.spell_state, w.score, w.remember_lasttime, ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 1 ) AS synonym, ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 2 ) AS antonym, ( SELECT jword FROM TBL_J_WORD_WORD jww WHERE jww.WID = w.WORD_ID AND jww.ASSOCIATE = 3 ) AS homonym FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c, word "
                + tableName
                + " WHERE w.WORD_ID = jwc.word_ID "
                + condition
                + " AND jwc.CATEGORY_ID = c.ID  AND w.word_id = word.ID AND w.CORRECT > 0 AND w.USER_ID =? AND jwc.CATEGORY_ID =? AND c.EDITION_ID =? AND w.score >=? AND w.score <=? "
                + " AND ( julianday( strftime( '%Y-%m-%d',datetime( 'now','localtime','-3 hours'))) - julianday(strftime('%Y-%m-%d',datetime(w.score_lasttime,'-3 hours')))) >?"
                + "ORDER BY w.remember_lasttime, jwc.sequence";
        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("sdzgvawew3r");
        Cursor cursor = database.rawQuery(errorWord, errorArgs);
        Word word = null;
        if (cursor.moveToNext()) {
            word = new Word();
            word.setHomonym(cursor.getString(cursor.getColumnIndex("homonym")));
            word.setAntonym(cursor.getString(cursor.getColumnIndex("antonym")));
            word.setSynonym(cursor.getString(cursor.getColumnIndex("synonym")));
            word.setScore(cursor.getInt(cursor.getColumnIndex("score")));
            word.setDifficulty(cursor.getInt(cursor.getColumnIndex("difficulty")));
            word.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
            word.setJunior_level(cursor.getInt(cursor.getColumnIndex("junior_level")));
            word.setSenior_level(cursor.getInt(cursor.getColumnIndex("senior_level")));
            word.setType(cursor.getInt(cursor.getColumnIndex("type")));
            word.setWord(cursor.getString(cursor.getColumnIndex("word")));
            word.setPronunciation(cursor.getString(cursor.getColumnIndex("pronunciation")));
            word.setU_english(cursor.getString(cursor.getColumnIndex("usage_english")));
            word.setU_chinese(cursor.getString(cursor.getColumnIndex("usage_chinese")));
            word.setREMEMBER_LASTTIME(cursor.getInt(cursor.getColumnIndex("remember_lasttime")));
            word.setCorrect(cursor.getInt(cursor.getColumnIndex("correct")));
            word.setSpell_state(cursor.getInt(cursor.getColumnIndex("spell_state")));
            word.setId(cursor.getInt(cursor.getColumnIndex("id")));
        }
        cursor.close();
        DBManager.close();
        return word;
    }

    /**
     * Counts candidates for freeWord. The branch is chosen by comparing currentWordCount with
     * STRANGECOUNT, while extractWord builds the arguments by equality. The two line up only when
     * the basic and master counts are larger than the strange count.
     */
    public int freeCount(String[] freeWordArgs, int currentWordCount) {
        String sql;
        int freecount = 0;
        if (currentWordCount > Configs.STRANGECOUNT) {
            // Counts unfinished words with an exact score whose remember_lasttime gap reaches the
            // minimum; it takes five arguments: category, edition, user, score and gap.
            sql = "SELECT count(*) AS count FROM WORD_USER_STATE w, CATEGORY c, TBL_J_WORD_CATEGORY jwc " + tableName
                    + " WHERE w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = c.ID  AND jwc.CATEGORY_ID =? AND c.EDITION_ID = ? AND w.USER_ID = ? AND w.CORRECT = 0 AND w.score = ? "
                    + " " + condition
                    + " AND julianday( strftime( '%Y-%m-%d', datetime( 'now', 'localtime', '-3 hours' ))) -  julianday( strftime( '%Y-%m-%d', datetime((w.remember_lasttime), '-3 hours' ))) >= ?";

        } else {
            // Counts category words the user has no state row for; it takes four arguments:
            // category, edition, category and user.
            sql = "SELECT count(*) AS count FROM word w, CATEGORY c, TBL_J_WORD_CATEGORY jwc " + tableName
                    + " WHERE w.ID = jwc.word_ID AND jwc.CATEGORY_ID = c.ID AND jwc.CATEGORY_ID = ?  AND c.EDITION_ID =? AND "
                    + "w.ID NOT IN ( SELECT ws.word_id FROM word wr, WORD_USER_STATE ws, TBL_J_WORD_CATEGORY tj WHERE "
                    + "wr.ID = ws.word_id " + condition + " AND ws.word_id = tj.word_ID AND tj.category_id = ?"
                    + " AND ws.user_id = ? )";
        }
        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("dzhbstdrhaeh");
        Cursor cursor = database.rawQuery(sql, freeWordArgs);
        if (cursor.moveToNext()) {
            freecount = cursor.getInt(0);
        }
        cursor.close();
        DBManager.close();
        return freecount;
    }

    public int errorCount(int currentWordCount, String categoryId, String editionId, String userId) {
        // extractWord compares this count with 20 to choose between free words and missed words.
        int errorcount = 0;
        String[] errorScore = new String[0];
        // Counts rows in a band that are later than the oldest wrong word in the same band. It
        // takes twelve arguments: three ids, the same ids with the band and day gap for the min
        // subquery, then the band and day gap again for the outer filter.
        String errorWord = "SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c" + tableName + " WHERE w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = c.ID AND jwc.CATEGORY_ID =? "
                + "AND c.EDITION_ID =? AND w.USER_ID =? AND w.REMEMBER_LASTTIME > ( SELECT min(ws.REMEMBER_LASTTIME) FROM "
                + "WORD_USER_STATE ws, TBL_J_WORD_CATEGORY tj, CATEGORY ca WHERE ws.WORD_ID = tj.word_ID AND "
                + "tj.CATEGORY_ID = ca.ID AND tj.CATEGORY_ID =? AND ws.CORRECT > 0 AND ca.EDITION_ID =? AND ws.USER_ID =? AND ws.score >=? AND ws.score <=? AND julianday( strftime( '%Y-%m-%d', datetime(" +
                " 'now', 'localtime', '-3 hours' ))) - julianday( strftime( '%Y-%m-%d', datetime((ws.remember_lasttime), '-3 hours' ))) >=? ) AND w.score >=? AND w.score <=? AND julianday( strftime('%Y-%m-%d',"
                + "datetime('now','localtime','-3 hours')))-julianday(strftime('%Y-%m-%d',datetime((w.remember_lasttime),'-3 hours'))) >=?";
        // The band's low score, high score and gap appear twice, once for the subquery and once
        // for the outer filter; a quota matching no band leaves the array empty.
        if (currentWordCount == Configs.STRANGECOUNT) {
            errorScore = new String[]{categoryId, editionId, userId, categoryId, editionId, userId, "0", "2", "0", "0", "2", "0"};
        } else if (currentWordCount == Configs.BASICCOUNT) {
            errorScore = new String[]{categoryId, editionId, userId, categoryId, editionId, userId, "3", "5", "1", "3", "5", "1"};

        } else if (currentWordCount == Configs.MASTERCOUNT) {
            errorScore = new String[]{categoryId, editionId, userId, categoryId, editionId, userId, "6", "7", "2", "6", "7", "2"};


        }
        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("agaergwaatged");
        Cursor cursor = database.rawQuery(errorWord, errorScore);
        if (cursor.moveToNext()) {
            errorcount = cursor.getInt(0);
        }
        cursor.close();
        DBManager.close();
        return errorcount;
    }

    /**
     * Returns the user's overall correct ratio, or 0.0 when there is no row or fewer than
     * Configs.TOLCOUNT answers. freeWord compares it with the 0.9 and 0.95 thresholds.
     */
    public double accuracy(String user_id) {
        double accuracy;
        String sql = "SELECT TOLSUCCOUNT,TOLCOUNT from TBL_CORRECT_TOTAL where UID=?";
        int tolSucCount = 0;
        int tolCount = 0;
        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("theashzdgweftq3w");
        Cursor cursor = database.rawQuery(sql, new String[]{user_id});
        if (cursor.moveToNext()) {
            tolSucCount = cursor.getInt(0);
            tolCount = cursor.getInt(1);
        }
        // The zero test keeps the division from running on no answers; with Configs.TOLCOUNT at
        // 50, 47 of 49 still gives 0.0, while 47 of 50 gives 0.94.
        if (tolCount == 0 || tolCount < Configs.TOLCOUNT) {
            accuracy = 0.0;
        } else {
            accuracy = (double) tolSucCount / tolCount;
        }
        DBManager.close();
        cursor.close();
        // Stores the raw counts on each call, including zeros when the user has no row, and commit
        // writes them before returning.
        editor = sharedPreferences.edit();
        editor.putInt("tol_count", tolCount);
        editor.putInt("tol_count_suc", tolSucCount);
        editor.commit();
        return accuracy;
    }

    /**
     * Same ratio as accuracy but for first attempts of one type. It also stores the counts and the
     * type in sharedPreferences.
     */
    public double probabilityFirst(int type, String user_id) {
        double accuracy;
        // type is an int, so it is concatenated as a number; only UID is bound.
        String sql = "SELECT FIRSUCCOUNT,FIRCOUNT from TBL_CORRECT_FIRST where type=" + type + " and UID = ?";
        int firSucCount = 0;
        int firCount = 0;
        new DBManager(context);
        SQLiteDatabase database = DBManager.getDatabase("esrhdcbwhtdas");
        Cursor cursor = database.rawQuery(sql, new String[]{user_id});
        if (cursor.moveToNext()) {
            firSucCount = cursor.getInt(0);
            firCount = cursor.getInt(1);
        }
        DBManager.close();
        cursor.close();
        // Below the Configs minimum the ratio is reported as 0.0 no matter how many first attempts
        // succeeded.
        if (firCount < Configs.FIRSTLEARNACCURACYBASICCOUNT) {
            accuracy = 0.0;
        } else {
            accuracy = (double) firSucCount / firCount;
        }
        editor = sharedPreferences.edit();
        editor.putInt("tol_first_count", firCount);
        editor.putInt("tol_first_suc", firSucCount);
        editor.putInt("type", type);
        editor.commit();
        return accuracy;
    }
}
