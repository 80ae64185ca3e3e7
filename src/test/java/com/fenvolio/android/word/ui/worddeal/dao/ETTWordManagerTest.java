/*
 * Robolectric tests that drive ETTWordManager against the app database, then read its tables back
 * with SQL to check what the manager wrote. setUp stores the selected user, book, edition and
 * grade in the user_select preferences, seeds four words with their category and unit links, and
 * only then builds the manager. The exec, query and stateOf helpers each open and close DBManager
 * around one statement, so no connection stays open while a manager method runs. Tests that touch
 * jewels or score call initLocalAsset(0) before any jewel or score call.
 */
package com.fenvolio.android.word.ui.worddeal.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolio.android.word.ui.ch.form.ETTJewelProbability;
import com.fenvolio.android.word.ui.ch.form.ETTUnitInfo;
import com.fenvolio.android.word.ui.ch.form.TaskFormat;
import com.fenvolio.android.word.ui.ch.md5.AESPlus;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The study and task rules through the real database: user 5 studies book 1 (edition 1, grade 7),
 * whose units 101 and 102 hold words 1-2 and 3-4.
 */
@RunWith(RobolectricTestRunner.class)
public class ETTWordManagerTest {

	Context context;
	ETTWordManager manager;

	@Before
	public void setUp() {
		// Robolectric's application context; the preferences below and every DBManager the helpers
		// create go through it.
		context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so user 5's selection is stored before the manager is
		// constructed on the last line of setUp.
		context.getSharedPreferences("user_select", Context.MODE_PRIVATE).edit()
				.putInt("user_select_user_value", 5).putInt("user_select_category_value", 1)
				.putInt("user_select_edition_value", 1).putInt("user_select_category_grade", 7)
				.putString("user_select_user_dbseq", "seq1").commit();
		String[] words = { "apple", "book", "cat", "dog" };
		String[] explains = { "苹果", "书", "猫", "狗" };
		// Ids run 1-4, so words[i - 1] and explains[i - 1] pair each id with its word.
		for (int i = 1; i <= 4; i++) {
			exec("insert into word (ID, word, explain, difficulty, junior_level, senior_level, type) values (?, ?, ?, 1, 1, 1, 1)",
					i, words[i - 1], explains[i - 1]);
			// Every word joins category 1 at grade 7, with its id as its book sequence.
			exec("insert into TBL_J_WORD_CATEGORY (CATEGORY_ID, word_ID, GRA_ID, sequence) values (1, ?, 7, ?)", i, i);
			// i < 3 puts words 1 and 2 in unit 101 and words 3 and 4 in unit 102, matching the ref
			// rows added below.
			exec("insert into TBL_J_WORD_UNIT (WORD_ID, UNIT_ID, sequence) values (?, ?, ?)", i, i < 3 ? 101 : 102, i);
		}
		exec("insert into TBL_J_UNIT_CATEGORY (ref, name, category_id, sequence) values (101, 'Unit 1', 1, 1)");
		exec("insert into TBL_J_UNIT_CATEGORY (ref, name, category_id, sequence) values (102, 'Unit 2', 1, 2)");
		// Constructed with 0; tests that study one unit build their own manager with the ref 101
		// instead.
		manager = new ETTWordManager(context, 0);
	}

	@Test
	public void rightThenWrongAnswerRecordsStateAndCorrectness() {
		// No WORD_USER_STATE rows exist yet, and the first word comes in mode 1.
		ETTWordInfo word = manager.getWordToUser();
		assertEquals(1, word.getRemMold());
		// The four choices in A-D order, so getCorrectLocaltion is an index 0-3 that must land on
		// the word's own explanation.
		String[] choices = { word.getASelection(), word.getBSelection(), word.getCSelection(), word.getDSelection() };
		assertEquals(word.getExplain(), choices[word.getCorrectLocaltion()]);

		manager.userRightHandel(word);
		// After one right answer the score is 1, correct is 0, and remember_lasttime equals
		// score_lasttime, which SQLite's = renders as 1.
		assertEquals("1 0 1", query("select score || ' ' || correct || ' ' || (remember_lasttime = score_lasttime) from WORD_USER_STATE where user_id = 5 and word_id = ?", word.getWordId()));
		// TBL_CORRECT_TOTAL counts every answer, while TBL_CORRECT_FIRST keeps a row per TYPE,
		// here mode 1; both read 1 right of 1.
		assertEquals("1/1", query("select TOLSUCCOUNT || '/' || TOLCOUNT from TBL_CORRECT_TOTAL where UID = 5"));
		assertEquals("1/1", query("select FIRSUCCOUNT || '/' || FIRCOUNT from TBL_CORRECT_FIRST where UID = 5 and TYPE = 1"));

		// Next time the word (score 1) is asked in mode 2; a wrong answer puts it in the wrong zone.
		ETTWordInfo again = stateOf(word.getWordId());
		again.setRemMold(2);
		manager.userWrongHandel(again);
		// The wrong answer leaves the score at 1 and sets correct to 1.
		assertEquals("1 1", query("select score || ' ' || correct from WORD_USER_STATE where user_id = 5 and word_id = ?", word.getWordId()));
		// Totals now read 1 right of 2, and the mode-2 first-answer row starts at 0 right of 1.
		assertEquals("1/2", query("select TOLSUCCOUNT || '/' || TOLCOUNT from TBL_CORRECT_TOTAL where UID = 5"));
		assertEquals("0/1", query("select FIRSUCCOUNT || '/' || FIRCOUNT from TBL_CORRECT_FIRST where UID = 5 and TYPE = 2"));
		// Both answers count toward the day's remCount, giving 2.
		assertEquals("2", query("select remCount from day_word_count where user_id = 5"));
	}

	@Test
	public void wordScoreIsKeptEncryptedAndReadBackFromTheSecret() throws Exception {
		// The seeded row has no score_secret, so the secret read after the answer is the one
		// userRightHandel writes.
		exec("insert into WORD_USER_STATE (user_id, word_id, score, remember_lasttime, score_lasttime) values (5, 3, 4, '2014-01-01 10:00:00', '2014-01-01 09:00:00')");
		ETTWordInfo word = stateOf(3);
		word.setRemMold(3);
		manager.userRightHandel(word);
		String secret = query("select score_secret from WORD_USER_STATE where word_id = 3");
		// A right answer in mode 3 raises the score from 4 to 5, and the secret carries the 5.
		assertEquals("5", AESPlus.decrypt(secret));
		// Only the plain column changes to 7; stateOf still yields 5, so the score read back
		// follows score_secret.
		exec("update WORD_USER_STATE set score = 7 where word_id = 3");
		assertEquals(5, stateOf(3).getScore());
	}

	@Test
	public void jewelsAndScoreAreKeptEncryptedAndRestoredWhenTampered() throws Exception {
		manager.initLocalAsset(0);
		manager.addJewelCount("RED");
		manager.addScoreToUser(40);
		// resultFlag = 0 picks the row the asset calls wrote; its red secret decrypts to the one
		// jewel added.
		String red = query("select redJewelSecret from USER_ASSET_INFO where user_id = 5 and resultFlag = 0");
		assertEquals("1", AESPlus.decrypt(red));
		assertEquals(40, manager.getUserLocalAssetInfo().getData().getScore());
		// With nothing altered, the row passes checkLocalAsset.
		assertTrue(manager.checkLocalAsset());

		// A validly encrypted but different red count still fails the check, and restoreAesStr
		// brings red back to 1.
		exec("update USER_ASSET_INFO set redJewelSecret = ? where user_id = 5", AESPlus.encrypt("99"));
		assertFalse(manager.checkLocalAsset());
		assertTrue(manager.restoreAesStr());
		assertEquals(1, manager.getUserLocalAssetInfo().getData().getRed());
	}

	@Test
	public void aWordRightAtItsLastStageEarnsFortyPointsButNotFromReview() {
		manager.initLocalAsset(0);
		// Score 7 with fromReview unset earns points, returning 1.
		ETTWordInfo word = new ETTWordInfo();
		word.setScore(7);
		assertEquals(1, manager.whetherGiveScore(word));
		// The same word flagged as from review returns 0 and adds nothing.
		word.setFromReview(1);
		assertEquals(0, manager.whetherGiveScore(word));
		// A mode-2 word with firstSpell 1 already earns points at score 6, one below the plain
		// case.
		ETTWordInfo spelled = new ETTWordInfo();
		spelled.setRemMold(2);
		spelled.setFirstSpell(1);
		spelled.setScore(6);
		assertEquals(1, manager.whetherGiveScore(spelled));
		// Two awards of 40 and none for the review case: 40 + 0 + 40 = 80.
		assertEquals(80, manager.getUserLocalAssetInfo().getData().getScore());
	}

	@Test
	public void assetCountsSurviveOneValueThatDoesNotDecrypt() {
		manager.initLocalAsset(0);
		manager.addJewelCount("BLUE");
		manager.addScoreToUser(40);
		// The text 'null', not SQL NULL, which cannot be decrypted.
		exec("update USER_ASSET_INFO set redJewelSecret = 'null' where user_id = 5");
		// Only red falls back to 0; blue 1 and score 40 still read through.
		assertEquals("0 1 40", manager.getUserLocalAssetInfo().getData().getRed() + " "
				+ manager.getUserLocalAssetInfo().getData().getBlue() + " " + manager.getUserLocalAssetInfo().getData().getScore());
	}

	@Test
	public void moreThanTwentyWordsAfterAWrongOneAreSeenInTextbookMode() {
		// Words 1 and 2 are in the wrong zone (correct 1) and were remembered on the first day,
		// before all others.
		exec("insert into WORD_USER_STATE (user_id, word_id, score, correct, remember_lasttime) values (5, 1, 6, 1, '2014-01-01 10:00:00')");
		exec("insert into WORD_USER_STATE (user_id, word_id, score, correct, remember_lasttime) values (5, 2, 3, 1, '2014-01-01 11:00:00')");
		for (int i = 3; i <= 25; i++) {
			// insert or ignore, as words 3 and 4 already have a category row from setUp; words
			// 5-25 get one here.
			exec("insert or ignore into TBL_J_WORD_CATEGORY (CATEGORY_ID, word_ID, GRA_ID, sequence) values (1, ?, 7, ?)", i, i);
			// 23 words (3 to 25) at score 1, remembered a day after both wrong words: more than
			// twenty.
			exec("insert into WORD_USER_STATE (user_id, word_id, score, remember_lasttime) values (5, ?, 1, '2014-01-02 10:00:00')", i);
		}
		// The check holds for area 1 and area 2 alike.
		assertTrue(manager.isMoreTwentyInWrongArea(1));
		assertTrue(manager.isMoreTwentyInWrongArea(2));
	}

	@Test
	public void newWordOfAUnitFollowsTheLevelFilter() {
		// Word 1 fails the level filter, so unit 101's first new word becomes word 2.
		exec("update word set junior_level = 0 where ID = 1");
		assertEquals(2, new ETTWordManager(context, 101).getWordToUser().getWordId());
	}

	@Test
	public void emptyWorkZoneFallsBackToReviewInsteadOfDrawingAgain() {
		// All four words already have high scores (8, 8, 7, 7), remembered one hour apart in id
		// order.
		exec("insert into WORD_USER_STATE (user_id, word_id, score, remember_lasttime) values (5, 1, 8, '2014-01-01 10:00:00')");
		exec("insert into WORD_USER_STATE (user_id, word_id, score, remember_lasttime) values (5, 2, 8, '2014-01-01 11:00:00')");
		exec("insert into WORD_USER_STATE (user_id, word_id, score, remember_lasttime) values (5, 3, 7, '2014-01-01 12:00:00')");
		exec("insert into WORD_USER_STATE (user_id, word_id, score, remember_lasttime) values (5, 4, 7, '2014-01-01 13:00:00')");
		// The counts are stored as the textbook page refreshes them; unit 101 holds no word of
		// the master work zone they point to.
		manager.isMasterEmpty();
		manager.isBasicMasterEmpty();
		manager.isFreeAreaEmpty(1);
		manager.isFreeAreaEmpty(2);
		// Areas 1-3 are refreshed for both the work-zone and the wrong-area counts.
		for (int area = 1; area <= 3; area++) {
			manager.isWorkZoneFull(area);
			manager.isWrongAreaEmpty(area);
		}
		// The test expects word 1, the earlier remembered of unit 101's two words, handed out as a
		// review word (fromReview 1).
		ETTWordInfo word = new ETTWordManager(context, 101).getWordToUser();
		assertEquals(1, word.getWordId());
		assertEquals(1, word.getFromReview());
	}

	@Test
	public void jewelOddsFollowTheDailyCountBands() {
		manager.initLocalAsset(0);
		ETTJewelProbability odds = manager.getJewelProb();
		assertNotNull(odds);
		// Band one now always gives a diamond and band two always a red jewel; rereading after the
		// update checks the rates were stored.
		odds.setFirDiaRate(100);
		odds.setFirRedRate(0);
		odds.setSecDiaRate(0);
		odds.setSecRedRate(100);
		manager.updateJewelProbability(odds);
		odds = manager.getJewelProb();

		// No day_word_count row yet, so the first band applies and 1 comes back with a diamond.
		assertEquals(1, manager.giveJewelToUser(odds));
		// firCount + 1 words moves the day into the second band: 2, a red jewel.
		exec("insert into day_word_count (user_id, remCount) values (5, ?)", odds.getFirCount() + 1);
		assertEquals(2, manager.giveJewelToUser(odds));
		// Past secCount no band applies and 0 comes back; the update has no where clause, but this
		// test's insert is the table's only row.
		exec("update day_word_count set remCount = ?", odds.getSecCount() + 1);
		assertEquals(0, manager.giveJewelToUser(odds));
		// The three draws leave one diamond and one red jewel.
		assertEquals("1 1", manager.getUserLocalAssetInfo().getData().getDiamond() + " "
				+ manager.getUserLocalAssetInfo().getData().getRed());
	}

	@Test
	public void unitStarRisesOnceWhenAllItsWordsAreDone() {
		// Unit 101's words have scores 8 and -1; unit 102 has word 3 at 6 and no row for word 4.
		exec("insert into WORD_USER_STATE (user_id, word_id, score) values (5, 1, 8)");
		exec("insert into WORD_USER_STATE (user_id, word_id, score) values (5, 2, -1)");
		exec("insert into WORD_USER_STATE (user_id, word_id, score) values (5, 3, 6)");
		// Unit 101 earns 3 stars, the same unit with 3 as last argument gives 0, and unit 102
		// earns none.
		assertEquals(3, manager.starOfUnit(101, 1, 0));
		assertEquals(0, manager.starOfUnit(101, 1, 3));
		assertEquals(0, manager.starOfUnit(102, 1, 0));
		// The book's unit list carries the same stars, with unit 101 first.
		ArrayList<ETTUnitInfo> units = manager.getUnitListWithBookID(1);
		assertEquals(3, units.get(0).getStarRate());
		assertEquals(0, units.get(1).getStarRate());
	}

	@Test
	public void taskListKeepsFinishedAndOverdueTasks() {
		// The test creates the Task table itself before adding rows to it.
		exec("create table Task(ID INTEGER  primary key not null,UID INTEGER  not null, PROGRESS INTEGER  not null, Wrong_Num INTEGER  not null, Has_Add_Score INTEGER  not null, Sapphire_Num INTEGER , Difficulty INTEGER  not null, START_TIME TEXT not null, END_TIME TEXT)");
		Calendar now = Calendar.getInstance();
		Calendar sameWeekday = Calendar.getInstance();
		// Seven days back, or forward when the day of month is 7 or less, so the weekday holds and
		// the month stays: the 3rd goes to the 10th, the 20th to the 13th.
		sameWeekday.add(Calendar.DATE, now.get(Calendar.DATE) > 7 ? -7 : 7);
		addTask(10, now.getTimeInMillis());
		addTask(30, now.getTimeInMillis());
		addTask(20, sameWeekday.getTimeInMillis());
		// Of the three tasks the list holds two: the one a week away (20), then the later of
		// today's two (30).
		ArrayList<TaskFormat> tasks = manager.getRecentTaskListArray();
		assertEquals(2, tasks.size());
		assertEquals(20, tasks.get(0).getPROGRESS());
		assertEquals(30, tasks.get(1).getPROGRESS());
	}

	private void addTask(int progress, long start) {
		ContentValues cv = new ContentValues();
		cv.put("UID", 5);
		cv.put("PROGRESS", progress);
		cv.put("Wrong_Num", 0);
		cv.put("Has_Add_Score", 0);
		cv.put("Difficulty", 0);
		// START_TIME holds epoch milliseconds as text.
		cv.put("START_TIME", start + "");
		// Each helper creates a DBManager, then works through the static getDatabase and close, so
		// nothing stays open between helper calls.
		new DBManager(context);
		DBManager.getDatabase("test").insert("Task", null, cv);
		DBManager.close();
	}

	private ETTWordInfo stateOf(int wordId) {
		new DBManager(context);
		// Joins the word row with user 5's state columns, score_secret included, as initWithDic
		// reads them.
		Cursor c = DBManager.getDatabase("test").rawQuery("select a.*, b.* from word a, (select w.word_id, w.correct, w.remember_lasttime, w.score,"
				+ " w.score_lasttime, w.spell_state, w.score_secret from WORD_USER_STATE w where w.user_id = 5) b where a.ID = b.word_id and a.ID = ?",
				new String[] { wordId + "" });
		// stateOf needs a WORD_USER_STATE row for user 5 and this word.
		c.moveToNext();
		ETTWordInfo info = ETTWordInfo.initWithDic(c);
		c.close();
		DBManager.close();
		return info;
	}

	private void exec(String sql, Object... args) {
		new DBManager(context);
		DBManager.getDatabase("test").execSQL(sql, args);
		DBManager.close();
	}

	private String query(String sql, Object... args) {
		// rawQuery binds strings only, so each argument is turned into its text form.
		String[] params = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			params[i] = args[i] + "";
		}
		new DBManager(context);
		SQLiteDatabase db = DBManager.getDatabase("test");
		Cursor c = db.rawQuery(sql, params);
		// null when the query returns no row.
		String value = c.moveToNext() ? c.getString(0) : null;
		c.close();
		DBManager.close();
		return value;
	}
}
