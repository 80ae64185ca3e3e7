/*
 * Builds a serializable word record from the current row of a Cursor and exposes each field
 * through getters and setters. initWithDic looks up every column by the name in a static key
 * field, so the cursor must already sit on a row, and a query may select only some columns. An
 * absent column leaves -1 in int fields, "" in most text fields and null in the time and synonym,
 * antonym and homonym fields. The score column is overridden by the value decrypted from
 * score_secret; area flags, remMold, correctLocaltion and the answer choices keep Java defaults
 * until setters fill them.
 */
package com.fenvolio.android.word.ui.worddeal;

import android.database.Cursor;

import com.fenvolio.android.word.ui.ch.md5.AESPlus;

import java.io.Serializable;

public class ETTWordInfo implements Serializable {

    /**
     * Each static *Key names the cursor column that initWithDic copies into the field next to it;
     * changing a database column name means changing only its key here.
     */
    static String wordIdKey = "ID";
    int wordId;
    static String spellKey = "word";
    String spell;
    static String otherSpellKey = "other_spell";
    String otherSpell;
    static String explainKey = "explain";
    String explain;
    static String pronunciationKey = "pronunciation";
    String pronunciation;
    String englishSentence;
    static String englishSentenceKey = "usage_english";
    String chineseSentence;
    static String chineseSentenceKey = "usage_chinese";
    static String difficultyKey = "difficulty";
    int difficulty;
    static String juniorImportanceKey = "junior_level";
    int juniorImportance;
    static String seniorImportanceKey = "senior_level";
    int seniorImportance;
    static String gradeIdKey = "grade_id";
    int gradeId;
    static String typeKey = "type";
    int type;
    static String bookIdKey = "category_id";
    int bookId;
    static String unitIdKey = "unit_id";
    int unitId;
    static String versionIdKey = "edition_id";
    int versionId;
    static String scoreKey = "score";
    int score;
    /**
     * Encrypted copy of the score; when score is positive, initWithDic decrypts it and lets the
     * result replace the plain score value.
     */
    String scoreSecret;
    static String scoreSecretKey = "score_secret";

    static String rememberLasttimeKey = "remember_lasttime";
    String rememberLastTime;// 上次记忆时间
    static String scoreLasttimeKey = "score_lasttime";
    String scoreLastTime;// 上次记忆评分时间

    /**
     * Read from the column named "correct" (isWrongKey), not one named after this field.
     */
    int isWrong;// 错词 0 非错词；1 错词
    static String isWrongKey = "correct";


    static String firstSpellKey = "spell_state";
    int firstSpell;// 熟悉词 0 非熟悉词；1 熟悉词

    /**
     * These four flags and isFromWhichArea are never read from the cursor; code that builds a word
     * list must set them, otherwise they stay 0, so an unset isFromWhichArea reads as category 0.
     */
    int isFromWorkArea;// 作业本工作区
    int isFromWrongArea;// 错词本
    int isFromReview;// 作业快捷复习
    int isFromFreeArea;// 用户工作区
    int isFromWhichArea;// 0:作业单词|1:练习单词|2:游戏单词

    static String synonymKey = "syn";
    String synonym;// 同义词
    static String antonymKey = "ant";
    String antonym;// 反义词
    static String homonymKey = "hom";
    String homonym;// 同音词

    /**
     * Like correctLocaltion and the four selections below, remMold is only ever set through its
     * setter, never by initWithDic.
     */
    int remMold;// 1记汉意新词 2记英意新词 3记寓意新词 4听音识词

    int correctLocaltion;// 反应正确答案所在位置(点击评分时赋值)

    // 选择题答案
    String ASelection;
    String BSelection;
    String CSelection;
    String DSelection;


    /**
     * Reads one word from the row the cursor currently points at, mapping each column in turn and
     * falling back to a sentinel when the column is absent. c.getColumnIndex is called twice per
     * field, once to test for -1 and once to read. A column that exists but holds SQL NULL still
     * gives null from getString and 0 from getInt, not the fallback. The cursor is neither moved
     * nor closed here.
     */
    public static ETTWordInfo initWithDic(Cursor c) {
        ETTWordInfo eTTWordInfo = new ETTWordInfo();
        // wordId is -1 when the query did not select the ID column.
        eTTWordInfo.wordId = c.getColumnIndex(wordIdKey) != -1 ? c.getInt(c.getColumnIndex(wordIdKey)) : -1;
        eTTWordInfo.spell = c.getColumnIndex(spellKey) != -1 ? c.getString(c.getColumnIndex(spellKey)) : "";
        eTTWordInfo.otherSpell = c.getColumnIndex(otherSpellKey) != -1 ? c.getString(c.getColumnIndex(otherSpellKey)) : "";
        eTTWordInfo.explain = c.getColumnIndex(explainKey) != -1 ? c.getString(c.getColumnIndex(explainKey)) : "";
        eTTWordInfo.pronunciation = c.getColumnIndex(pronunciationKey) != -1 ? c.getString(c.getColumnIndex(pronunciationKey)) : "";

        eTTWordInfo.englishSentence = c.getColumnIndex(englishSentenceKey) != -1 ? c.getString(c.getColumnIndex(englishSentenceKey)) : "";
        eTTWordInfo.chineseSentence = c.getColumnIndex(chineseSentenceKey) != -1 ? c.getString(c.getColumnIndex(chineseSentenceKey)) : "";

        eTTWordInfo.difficulty = c.getColumnIndex(difficultyKey) != -1 ? c.getInt(c.getColumnIndex(difficultyKey)) : -1;
        eTTWordInfo.juniorImportance = c.getColumnIndex(juniorImportanceKey) != -1 ? c.getInt(c.getColumnIndex(juniorImportanceKey)) : -1;
        eTTWordInfo.seniorImportance = c.getColumnIndex(seniorImportanceKey) != -1 ? c.getInt(c.getColumnIndex(seniorImportanceKey)) : -1;
        eTTWordInfo.type = c.getColumnIndex(typeKey) != -1 ? c.getInt(c.getColumnIndex(typeKey)) : -1;
        eTTWordInfo.bookId = c.getColumnIndex(bookIdKey) != -1 ? c.getInt(c.getColumnIndex(bookIdKey)) : -1;
        eTTWordInfo.unitId = c.getColumnIndex(unitIdKey) != -1 ? c.getInt(c.getColumnIndex(unitIdKey)) : -1;
        eTTWordInfo.versionId = c.getColumnIndex(versionIdKey) != -1 ? c.getInt(c.getColumnIndex(versionIdKey)) : -1;
        eTTWordInfo.gradeId = c.getColumnIndex(gradeIdKey) != -1 ? c.getInt(c.getColumnIndex(gradeIdKey)) : -1;
        // score is read raw first so the check below can tell a positive plain score from 0 or the
        // -1 fallback; only a positive value triggers decryption.
        eTTWordInfo.score = c.getColumnIndex(scoreKey) != -1 ? c.getInt(c.getColumnIndex(scoreKey)) : -1;
        eTTWordInfo.scoreSecret = c.getColumnIndex(scoreSecretKey) != -1 ? c.getString(c.getColumnIndex(scoreSecretKey)) : "";
        // The null test covers a score_secret column that exists but holds SQL NULL; a missing
        // column gives "" instead, which still reaches decrypt.
        if (eTTWordInfo.score > 0 && eTTWordInfo.scoreSecret != null) {
            String score = null;
            try {
                // Any exception thrown by decrypt is printed and leaves score null, which the step
                // below turns into 0.
                score = AESPlus.decrypt(eTTWordInfo.scoreSecret + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("得分 " + score + " " + eTTWordInfo.score);
            int s = 0;
            if (score != null) {
                // A decrypted text that is not a plain integer makes parseInt throw
                // NumberFormatException, which is not caught and leaves initWithDic without a
                // result.
                s = Integer.parseInt(score);
            }
            // After this step score always equals the decrypted number: a score column of 5 with a
            // secret decrypting to "7" yields 7, and a failed decrypt turns 5 into 0.
            if (eTTWordInfo.score != s) {
                eTTWordInfo.score = s;
            }
        }
        // Unlike the text fields above, the two time fields default to null, so callers must
        // null-check them before use.
        eTTWordInfo.rememberLastTime = c.getColumnIndex(rememberLasttimeKey) != -1 ? c.getString(c.getColumnIndex(rememberLasttimeKey)) : null;
        eTTWordInfo.scoreLastTime = c.getColumnIndex(scoreLasttimeKey) != -1 ? c.getString(c.getColumnIndex(scoreLasttimeKey)) : null;
        eTTWordInfo.isWrong = c.getColumnIndex(isWrongKey) != -1 ? c.getInt(c.getColumnIndex(isWrongKey)) : -1;
        eTTWordInfo.firstSpell = c.getColumnIndex(firstSpellKey) != -1 ? c.getInt(c.getColumnIndex(firstSpellKey)) : -1;
        // synonym, antonym and homonym also default to null rather than "" when their columns are
        // absent.
        eTTWordInfo.synonym = c.getColumnIndex(synonymKey) != -1 ? c.getString(c.getColumnIndex(synonymKey)) : null;
        eTTWordInfo.antonym = c.getColumnIndex(antonymKey) != -1 ? c.getString(c.getColumnIndex(antonymKey)) : null;
        eTTWordInfo.homonym = c.getColumnIndex(homonymKey) != -1 ? c.getString(c.getColumnIndex(homonymKey)) : null;

        return eTTWordInfo;
    }

    /**
     * Leaves every field at its Java default (0 or null) instead of the -1 and "" fallbacks that
     * initWithDic uses.
     */
    public ETTWordInfo() {

    }

    public String getAntonym() {
        return antonym;
    }

    public void setAntonym(String antonym) {
        this.antonym = antonym;
    }

    public String getASelection() {
        return ASelection;
    }

    public void setASelection(String aSelection) {
        ASelection = aSelection;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBSelection() {
        return BSelection;
    }

    public void setBSelection(String bSelection) {
        BSelection = bSelection;
    }

    public int getCorrectLocaltion() {
        return correctLocaltion;
    }

    /**
     * correctLocaltion is set only through this setter in this class.
     */
    public void setCorrectLocaltion(int correctLocaltion) {
        this.correctLocaltion = correctLocaltion;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * The isFrom* getters and setters drop the "is" prefix, so getFromFreeArea reads
     * isFromFreeArea.
     */
    public int getFromFreeArea() {
        return isFromFreeArea;
    }

    public void setFromFreeArea(int fromFreeArea) {
        isFromFreeArea = fromFreeArea;
    }

    public int getFromReview() {
        return isFromReview;
    }

    public void setFromReview(int fromReview) {
        isFromReview = fromReview;
    }

    public String getChineseSentence() {
        return chineseSentence;
    }

    public void setChineseSentence(String chineseSentence) {
        this.chineseSentence = chineseSentence;
    }

    public String getCSelection() {
        return CSelection;
    }

    public void setCSelection(String CSelection) {
        this.CSelection = CSelection;
    }

    public String getDSelection() {
        return DSelection;
    }

    public void setDSelection(String DSelection) {
        this.DSelection = DSelection;
    }

    public String getEnglishSentence() {
        return englishSentence;
    }

    public void setEnglishSentence(String englishSentence) {
        this.englishSentence = englishSentence;
    }

    /**
     * Returns -1 when initWithDic found no spell_state column, besides the 0 and 1 values the
     * field comment lists.
     */
    public int getFirstSpell() {
        return firstSpell;
    }

    public void setFirstSpell(int firstSpell) {
        this.firstSpell = firstSpell;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getHomonym() {
        return homonym;
    }

    public void setHomonym(String homonym) {
        this.homonym = homonym;
    }

    public int getFromWhichArea() {
        return isFromWhichArea;
    }

    public void setFromWhichArea(int fromWhichArea) {
        isFromWhichArea = fromWhichArea;
    }

    public int getFromWorkArea() {
        return isFromWorkArea;
    }

    public void setFromWorkArea(int fromWorkArea) {
        isFromWorkArea = fromWorkArea;
    }

    public int getFromWrongArea() {
        return isFromWrongArea;
    }

    public void setFromWrongArea(int fromWrongArea) {
        isFromWrongArea = fromWrongArea;
    }

    /**
     * Returns isWrong: 1 for a wrong word, 0 otherwise, or -1 when the row had no "correct"
     * column.
     */
    public int getWrong() {
        return isWrong;
    }

    public void setWrong(int wrong) {
        isWrong = wrong;
    }

    public int getJuniorImportance() {
        return juniorImportance;
    }

    public void setJuniorImportance(int juniorImportance) {
        this.juniorImportance = juniorImportance;
    }

    public String getOtherSpell() {
        return otherSpell;
    }

    public void setOtherSpell(String otherSpell) {
        this.otherSpell = otherSpell;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getRememberLastTime() {
        return rememberLastTime;
    }

    public void setRememberLastTime(String rememberLastTime) {
        this.rememberLastTime = rememberLastTime;
    }

    public int getRemMold() {
        return remMold;
    }

    public void setRemMold(int remMold) {
        this.remMold = remMold;
    }

    /**
     * Returns the decrypted score whenever the stored score was positive, otherwise the raw column
     * value (0, negative, or -1 when absent).
     */
    public int getScore() {
        return score;
    }

    /**
     * setScore leaves scoreSecret unchanged, so the encrypted and plain values can differ
     * afterwards.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public String getScoreLastTime() {
        return scoreLastTime;
    }

    public void setScoreLastTime(String scoreLastTime) {
        this.scoreLastTime = scoreLastTime;
    }

    /**
     * Returns the encrypted text as read; initWithDic never stores the decrypted form back here.
     */
    public String getScoreSecret() {
        return scoreSecret;
    }

    public void setScoreSecret(String scoreSecret) {
        this.scoreSecret = scoreSecret;
    }

    public int getSeniorImportance() {
        return seniorImportance;
    }

    public void setSeniorImportance(int seniorImportance) {
        this.seniorImportance = seniorImportance;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getSynonym() {
        return synonym;
    }

    public void setSynonym(String synonym) {
        this.synonym = synonym;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    /**
     * -1 here means the word came from a cursor without an ID column.
     */
    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }


}
