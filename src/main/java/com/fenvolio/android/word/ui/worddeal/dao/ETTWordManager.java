/*
 * Runs one study step from pick to record. getWordToUser draws a zone from a weighted list and
 * takes a word from that zone's wrong, free or work subset. When every zone comes back empty it
 * takes one from the review set instead. It then attaches a memory mode and, for modes 1 and 2,
 * four answer options. userRightHandel, userWrongHandel and skipTheWord record the outcome: they
 * rewrite the word's score, wrong flag and timestamps, adjust the stored zone counters and bump
 * the answer tallies, which then steer the level tiers of later picks and the bonus branches of
 * userRightHandel. The mastered and basic gates read counters written by isMasterEmpty,
 * isBasicMasterEmpty, isWorkZoneFull, isWrongAreaEmpty and isFreeAreaEmpty, so those need to run
 * before a pick, or the -1 default of getSP makes those zones look empty. Rewards, unit stars,
 * task lists and sync timestamps use the same preference file and database.
 */
package com.fenvolio.android.word.ui.worddeal.dao;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.fenvolio.android.word.ui.ch.form.ETTJewelProbability;
import com.fenvolio.android.word.ui.ch.form.ETTUnitInfo;
import com.fenvolio.android.word.ui.ch.form.PFDataFromat;
import com.fenvolio.android.word.ui.ch.form.PersonLocalFormat;
import com.fenvolio.android.word.ui.ch.form.TaskFormat;
import com.fenvolio.android.word.ui.ch.md5.AESPlus;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;
import com.fenvolio.android.word.util.Configs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

/**
 * 单词管理工具类.
 *
 * Counts and picks the current user's words in three zones, chosen by the area argument: 1 is 掌握区,
 * 2 is 基础区, and any other value is 未掌握区. The scope comes from the saved user, textbook and edition
 * selections, narrowed to a single unit when uId is not 0.
 *
 * Picks the next word to study for the current user from either the wrong zone or the review area,
 * in textbook or unit mode.
 *
 * Keeps per-level word counters (UnMaster, BasicMaster, Master), each with an overall total and
 * work, wrong and free area counts, read with getSP and written with setSP. A word moving between
 * levels or areas decrements one counter and increments another, so related updates must stay
 * paired.
 *
 * Writes per-user word state to the word_user_state table and keeps per-area word counters under
 * the getSP/setSP keys. Every statement is keyed by the user id from "user_select_user_value" and
 * the word id.
 *
 * Reads and updates the current user's answer counters, correct rates, jewel counts and local
 * asset record. Each query opens its own DBManager and closes it before the next one.
 */
public class ETTWordManager {
    /**
     * Passed to DBManager before each query. Every DBManager in this class is created from this
     * context.
     */
	Context context;
	/**
	 * One generator serves every random choice in this class: the zone draw, the answer slot, the
	 * review word's memory mode, the distractor sequence and the jewel roll. Replacing it changes
	 * all of these together.
	 */
	Random ran = new Random();
	/**
	 * Weighted bag of zone names, rebuilt on every getWordFromArea call. MasteredArea is listed
	 * twice, so the first draw lands on it with probability 2/4 and on each other zone with 1/4.
	 * selectArea deletes a name once its zone yields no word.
	 */
	ArrayList<String> areaArr;
	/**
	 * Holds the four option letters only so that its size, 4, bounds the random answer slot; the
	 * letters themselves are not read.
	 */
	ArrayList<String> SelArr;
    /**
     * 0 selects the whole textbook and edition; any other value limits every query to that unit.
     * 0 means textbook mode; any other value is a unit id used directly in the query.
     */
    int uId;//单元id
	/**
	 * Two entries, so nextInt(MemArr.size()) acts as a fair coin that picks memory mode 2 or 1 for
	 * a review word; the strings themselves are not read.
	 */
	ArrayList<String> MemArr;

	/**
	 * Only stores its arguments. No database or preference access happens until a method is
	 * called, and the unit id chosen here fixes the query scope for the object's lifetime.
	 */
	public ETTWordManager(Context ctx, int uId) {
		this.context = ctx;

		this.uId = uId;

	}

	/**
	 * A word handed back with memory mode 4 is discarded and the whole pick is repeated by calling
	 * this method again. The repeat rebuilds the zone bag and rolls fresh random draws, so each
	 * retry costs a full round of queries, and no retry count is kept. A null result means every
	 * zone and the review set came back empty, and it is returned as is.
	 */
	public ETTWordInfo getWordToUser() {

		// 取词的机制
		ETTWordInfo aword = getWordFromArea();

		// 记忆类型为4的词过滤掉，重新取词
		if (aword != null) {
			if (aword.getRemMold() == 4) {
				return getWordToUser();
			}
		}
		return aword;

	}

	/**
	 * Tries the zones first and the review set last. A zone word gets its memory mode from its
	 * score in showWord. A review word gets a random mode 1 or 2 and always gets four answer
	 * options, which matches showWord building options only for those two modes.
	 */
	private ETTWordInfo getWordFromArea() {
		ETTWordInfo wordInfo = null;

		// Rebuilding the bag here restores zones removed during an earlier call, so a zone found
		// empty last time is tried again.
		areaArr = new ArrayList<String>();

		areaArr.add("MasteredArea");
		areaArr.add("MasteredArea");
		areaArr.add("UnMasteredArea");
		areaArr.add("BasicMasteredArea");

		MemArr = new ArrayList<String>();
		MemArr.add("LISTEN");
		MemArr.add("EXPLAIN");

		// 最多尝试三次选区
		wordInfo = this.selectArea();
		// Each failed selectArea removes the zone it drew, so a second or third draw always hits a
		// zone not yet tried. Three failures therefore mean all three zones returned null, and the
		// bag is empty by the time the review set is queried.
		if (wordInfo == null) {
			wordInfo = this.selectArea();
			if (wordInfo == null) {
				wordInfo = this.selectArea();
			}
		}
		// Review fallback, reached only when no zone produced a word.
		if (wordInfo == null) {
			wordInfo = this.selectWordFromReviewArea();

			if (wordInfo == null) {
			} else {
				// nextInt(2) returns 0 half the time, giving memory mode 2; otherwise the word
				// gets mode 1.
				if (ran.nextInt(MemArr.size()) == 0) {
					wordInfo.setRemMold(2);
				} else {
					wordInfo.setRemMold(1);
				}
				// The review flag makes userRightHandel, userWrongHandel and skipTheWord leave the
				// score and counters alone and only refresh the remember time.
				wordInfo.setFromReview(1);
				wordInfo = this.setSelection(wordInfo);
			}
		} else {
			// Zone words keep the source flags set in selectWordFromOneZone; showWord only adds
			// the mode and, where needed, the options.
			wordInfo = this.showWord(wordInfo);
		}
		return wordInfo;
	}

	/**
	 * Maps score to memory mode in a repeating pattern. Scores 0 and 3 give mode 1; scores 1, 4
	 * and 6 give mode 2; scores 2, 5 and 7 give mode 3. Options are built for modes 1 and 2 only,
	 * so a mode 3 word leaves with no A to D choices. A score outside 0 to 7, such as -1 or 8,
	 * leaves the mode unchanged. Example: score 4 sets mode 2 and calls setSelection.
	 */
	private ETTWordInfo showWord(ETTWordInfo aword) {

		if (aword.getScore() == 0) {
			aword.setRemMold(1);
			aword = this.setSelection(aword);
		} else if (aword.getScore() == 1) {
			aword.setRemMold(2);
			aword = this.setSelection(aword);
		} else if (aword.getScore() == 2) {
			aword.setRemMold(3);
		} else if (aword.getScore() == 3) {
			aword.setRemMold(1);
			aword = this.setSelection(aword);
		} else if (aword.getScore() == 4) {
			aword.setRemMold(2);
			aword = this.setSelection(aword);
		} else if (aword.getScore() == 5) {
			aword.setRemMold(3);
		} else if (aword.getScore() == 6) {
			aword.setRemMold(2);
			aword = this.setSelection(aword);
		} else if (aword.getScore() == 7) {
			aword.setRemMold(3);
		}
		return aword;
	}

	/**
	 * Puts the correct explanation at a random slot and fills the other three slots with
	 * explanations of other words from the selected category. Each loop redraws until its text
	 * differs, by String.equals, from the wrong options already placed. The loops can only finish
	 * if the category holds at least three other words with mutually distinct explanations.
	 * Example: slot 2 gives wrong options in A and B, the answer in C, and a D that differs from
	 * both A and B.
	 */
	private ETTWordInfo setSelection(ETTWordInfo aword) {
		int local = setCorrectLocaltion();
		aword.setCorrectLocaltion(local);

		// Slot 0 (A): B is drawn freely, C must differ from B, and D must differ from both B and
		// C.
		if (local == 0) {
			aword.setASelection(aword.getExplain());
			aword.setBSelection(getWrongSelection(aword));
			do {
				aword.setCSelection(getWrongSelection(aword));
			} while (aword.getCSelection().equals(aword.getBSelection()));

			do {
				aword.setDSelection(getWrongSelection(aword));
			} while (aword.getCSelection().equals(aword.getDSelection())
					|| aword.getDSelection().equals(aword.getBSelection()));

		} else if (local == 1) {

			// Slot 1 (B): A is drawn freely, C must differ from A, and D must differ from both A
			// and C.
			aword.setASelection(getWrongSelection(aword));

			aword.setBSelection(aword.getExplain());

			do {
				aword.setCSelection(getWrongSelection(aword));
			} while (aword.getCSelection().equals(aword.getASelection()));

			do {
				aword.setDSelection(getWrongSelection(aword));
			} while (aword.getCSelection().equals(aword.getDSelection())
					|| aword.getDSelection().equals(aword.getASelection()));

		} else if (local == 2) {
			// Slot 2 (C): B must differ from A, and D must differ from both A and B.
			aword.setASelection(getWrongSelection(aword));

			do {
				aword.setBSelection(getWrongSelection(aword));
			} while (aword.getBSelection().equals(aword.getASelection()));

			aword.setCSelection(aword.getExplain());

			do {
				aword.setDSelection(getWrongSelection(aword));
			} while (aword.getASelection().equals(aword.getDSelection())
					|| aword.getDSelection().equals(aword.getBSelection()));

		} else {
			// Slot 3 (D), the remaining value of nextInt(4): B must differ from A, and C must
			// differ from both A and B.
			aword.setASelection(getWrongSelection(aword));

			do {
				aword.setBSelection(getWrongSelection(aword));
			} while (aword.getBSelection().equals(aword.getASelection()));

			do {
				aword.setCSelection(getWrongSelection(aword));
			} while (aword.getASelection().equals(aword.getCSelection())
					|| aword.getCSelection().equals(aword.getBSelection()));

			aword.setDSelection(aword.getExplain());
		}

		return aword;
	}

	/**
	 * Draws a random position in the selected category's word order and returns the explanation of
	 * the word there. It retries until it lands on a row whose word id differs from the correct
	 * word. Example: with a maximum sequence of 50, nextInt(50) gives 0 to 49 and the increment
	 * maps that to 1 to 50. If that sequence belongs to the correct word or has no row, str stays
	 * null and another pass runs.
	 */
	private String getWrongSelection(ETTWordInfo aword) {
		int RightWordId = aword.getWordId();
		int max_seq = 0;
		String query = String.format(
				"select max(sequence) as max_sequence from TBL_J_WORD_CATEGORY where CATEGORY_ID =%d",
				getSP("user_select_category_value"));

		DBManager dm = new DBManager(context);
		String str = null;
		SQLiteDatabase database = null;
		database = DBManager.getDatabase("ghmkwsrhqe");

		// The maximum is re-read on every pass, and the database stays open across all retries; it
		// is closed once after a row is found.
		do {
			Cursor mCursor = database.rawQuery(query, null);
			if (mCursor.moveToNext()) {
				max_seq = mCursor.getInt(mCursor.getColumnIndex("max_sequence"));
			}
			mCursor.close();

			// max_seq must come out positive, because Random.nextInt(0) throws
			// IllegalArgumentException; it stays 0 when no row is read.
			int sequence = ran.nextInt(max_seq);
			sequence++;

			String sql = String
					.format("select w.explain as explain from word w,TBL_J_WORD_CATEGORY b where b.CATEGORY_ID = %d and b.sequence = %d and w.ID = b.word_ID and w.id != %d",
							getSP("user_select_category_value"), sequence, RightWordId);
			// The w.id != condition drops the correct word, so landing on its sequence yields no
			// row and forces another draw.
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {

				str = cursor.getString(cursor.getColumnIndex("explain"));

			}
			cursor.close();
		} while (str == null);
		DBManager.close();
		return str;

	}

	/**
	 * Returns 0 to 3 with equal chance; setSelection reads 0 as A, 1 as B, 2 as C and any other
	 * value as D.
	 */
	private int setCorrectLocaltion() {
		SelArr = new ArrayList<String>();
		SelArr.add("A");
		SelArr.add("B");
		SelArr.add("C");
		SelArr.add("D");
		return ran.nextInt(SelArr.size());
	}

	/**
	 * Draws one zone name from the bag and queries that zone. On a null result it deletes the name
	 * so later draws skip it. getWordFromArea calls this at most three times, starting from three
	 * distinct zones, so the bag holds at least one name on every call and get is never reached
	 * with an empty list.
	 */
	private ETTWordInfo selectArea() {
		ETTWordInfo wordInfo = null;
		String area = "";
		int areaIndex = 0;
		// With a single name left the draw is skipped; nextInt(1) would return 0 as well.
		if (areaArr.size() > 1) {
			areaIndex = ran.nextInt(areaArr.size());
		} else {
			areaIndex = 0;
		}
		area = areaArr.get(areaIndex);
		System.out.println("决定去" + area + "取词");
		System.out.println("算法输出 取词位置 决定去" + area + "取词");
		if (area.equals("MasteredArea")) {
			wordInfo = this.selectWordFromArea(1);
			if (wordInfo == null) {
				System.out.println("算法输出 取词位置 MasteredArea没有词");
				// ArrayList.remove(Object) deletes only the first match, so two calls are needed
				// to clear both MasteredArea entries.
				areaArr.remove("MasteredArea");
				areaArr.remove("MasteredArea");
			}
		} else if (area.equals("BasicMasteredArea")) {
			wordInfo = this.selectWordFromArea(2);
			if (wordInfo == null) {
				System.out.println("算法输出 取词位置 BasicMasteredArea没有词");
				areaArr.remove("BasicMasteredArea");
			}
		} else if (area.equals("UnMasteredArea")) {
			wordInfo = this.selectWordFromArea(3);
			if (wordInfo == null) {
				System.out.println("算法输出 取词位置 UnMasteredArea没有词");
				areaArr.remove("UnMasteredArea");
			}
		}
		return wordInfo;
	}

	/*
	 * area 1 掌握词库 2 基本掌握词库 3 尚未掌握词库
	 */
	private ETTWordInfo selectWordFromArea(int area) {

		// Gates the zone on a count before picking. Areas 1 and 2 trust the MasterEmpty and
		// BasicMasterEmpty values, which isMasterEmpty and isBasicMasterEmpty store and the answer
		// handlers lower. Area 3 recounts through isUnMasterEmpty, which also stores
		// UnMasterEmpty. A count of 0, or -1 for a key never written, returns null so selectArea
		// drops the zone. workNum is the Configs cap on that zone's work subset.
		ETTWordInfo wordInfo = null;
		int workNum = 0;
		if (area == 1) {
			workNum = Configs.MASTERCOUNT;
			System.out.println("算法输出 取词选区 掌握区");
			if (getSP("MasterEmpty") > 0) {
				wordInfo = this.selectWordFromOneZone(area, workNum);
			}
		} else if (area == 2) {
			workNum = Configs.BASICCOUNT;
			System.out.println("算法输出 取词选区 基本掌握区");
			if (getSP("BasicMasterEmpty") > 0) {
				wordInfo = this.selectWordFromOneZone(area, workNum);
			}
		} else {
			workNum = Configs.STRANGECOUNT;
			System.out.println("算法输出 取词选区 尚未掌握区");
			if (this.isUnMasterEmpty() > 0) {
				wordInfo = this.selectWordFromOneZone(area, workNum);
			}
		}
		return wordInfo;
	}

	/*
	 * 从选中的对象上取词
	 */
	private ETTWordInfo selectWordFromOneZone(int area, int workNum) {
		// Decides which subset of the zone supplies the word. While the work subset holds fewer
		// rows than workNum, the wrong subset is preferred when the free subset is empty and the
		// wrong one is not, or when the free subset has words and isMoreTwentyInWrongArea is true.
		// Otherwise the free subset is used if it has words. A miss in either falls through to the
		// work subset. The source flag set on the word later tells the answer handlers which
		// stored counter to move.
		ETTWordInfo wordInfo = null;

		int FreeNumber = -1;
		int WorkNumber = -1;
		int WrongNumber = -1;

		if (area == 1) {
			FreeNumber = getSP("getMasterFreeAreaWordNumber");
			WorkNumber = getSP("getMasterWorkAreaWordNumber");
			WrongNumber = getSP("getMasterWrongAreaWordNumber");
		} else if (area == 2) {
			FreeNumber = getSP("getBasicMasterFreeAreaWordNumber");
			WorkNumber = getSP("getBasicMasterWorkAreaWordNumber");
			WrongNumber = getSP("getBasicMasterWrongAreaWordNumber");
		} else if (area == 3) {
			// Only the unmastered zone's free count is recounted here, stored under
			// getUnMasterFreeAreaWordNumber. Every other count below is read as last stored and is
			// -1 if never written.
			this.isFreeAreaEmpty(3);
			FreeNumber = getSP("getUnMasterFreeAreaWordNumber");
			WorkNumber = getSP("getUnMasterWorkAreaWordNumber");
			WrongNumber = getSP("getUnMasterWrongAreaWordNumber");
		}
		System.out.println("算法输出 取词属性 FreeNumber " + FreeNumber);
		System.out.println("算法输出 取词属性 WorkNumber " + WorkNumber);
		System.out.println("算法输出 取词属性 WrongNumber " + WrongNumber);
		// Example: WorkNumber 4 below the cap, FreeNumber 0 and WrongNumber 2 picks the wrong
		// subset. FreeNumber 5 while isMoreTwentyInWrongArea is false picks the free subset.
		// FreeNumber -1 (never stored) matches neither test and goes straight to the work subset.
		if (WorkNumber < workNum) {
			if ((FreeNumber == 0 && WrongNumber > 0)
					|| (FreeNumber > 0 && (isMoreTwentyInWrongArea(area)))) {
				System.out.println("算法输出 取词属性 错误区抽词");
				wordInfo = this.selectWordFromWrongZone(area);
				if (wordInfo != null) {
					wordInfo.setFromWrongArea(1);
				}
			} else if (FreeNumber > 0) {
				System.out.println("算法输出 取词属性 空闲区抽词");
				wordInfo = this.selectWordFromFreeZone(area);
				if (wordInfo != null) {
					wordInfo.setFromFreeArea(1);
				}
			}

			// A null result, or a row with word id 0, falls back to the work subset, and the
			// replaced object takes its source flag with it. If the work subset is also empty the
			// method returns null, so selectArea removes the zone from the bag.
			if (wordInfo == null || wordInfo.getWordId() == 0) {
				System.out.println("算法输出 取词属性 工作区抽词");
				wordInfo = this.selectWordFromWorkZone(area);
				if (wordInfo != null) {
					wordInfo.setFromWorkArea(1);
				} else
					return null;

			}
		} else {
			// At or above the cap only the work subset is tried, whatever the free and wrong
			// counts are.
			System.out.println("算法输出 取词属性 工作区抽词");
			wordInfo = this.selectWordFromWorkZone(area);
			// A stored count can be out of step with the zone; with no word the next area is tried.
			if (wordInfo == null)
				return null;
			wordInfo.setFromWorkArea(1);
		}

		// userWrongHandel and skipTheWord read this zone number (1 to 3) to pick which level's
		// counters to change.
		wordInfo.setFromWhichArea(area);
		return wordInfo;

	}

	/**
	 * Counts the mastered-level words of the scope and stores the count under MasterEmpty. A word
	 * qualifies at score 7, at score 6 when its last remember time falls at least two days back,
	 * or at score 6 within two days while still marked wrong (correct != 0). Days start at 03:00
	 * local time: both now and REMEMBER_LASTTIME are shifted back three hours before julianday
	 * compares their dates. Example: remembered at 02:30 on the 10th (counted as the 9th) and
	 * checked at 04:00 on the 11th gives 11 - 9 = 2, so the word qualifies.
	 */
	public int isMasterEmpty() {
		int userId = getSP("user_select_user_value");
		int bid = getSP("user_select_category_value");
		int vid = getSP("user_select_edition_value");
		int unitId = uId;
		int number = -1;
		String query = null;
		DBManager dm = new DBManager(context);
		SQLiteDatabase database = null;
		database = DBManager.getDatabase("sdgaergtehn");
		// The doubled %% keeps strftime's %Y, %m and %d intact through String.format. Arguments
		// fill category, user and edition, then the user id for each correlated REMEMBER_LASTTIME
		// subquery.
		if (unitId == 0) {
			query = String
					.format("SELECT count(*) AS count FROM WORD_USER_STATE a, TBL_J_WORD_CATEGORY b, CATEGORY c WHERE"
							+ " a.WORD_ID = b.word_ID AND b.CATEGORY_ID = %d AND a.USER_ID = %d AND b.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND "
							+ "((a.SCORE > 6 AND a.SCORE < 8) OR ( a.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) -"
							+ " julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = b.word_ID ), '-3 hours' ))) >= 2.0 ))"
							+ " OR ( a.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d',"
							+ " datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = b.word_ID ), '-3 hours' ))) <= 2.0 ) AND a.correct != 0 ))",
							bid, userId, vid, userId, userId);
		} else {
			query = String
					.format("SELECT count(*) AS count FROM WORD_USER_STATE a, TBL_J_WORD_UNIT d WHERE a.WORD_ID = d.word_ID AND a.USER_ID = %d "
							+ "AND d.UNIT_ID = %d AND ((a.SCORE > 6 AND a.SCORE < 8) OR ( a.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours')))"
							+ " - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d "
							+ "AND WORD_ID = d.word_ID ), '-3 hours' ))) >= 2.0 )) OR ( a.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday("
							+ " strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = d.word_ID ), '-3 hours' "
							+ "))) <= 2.0 ) AND a.correct != 0 ))", userId,
							unitId, userId, userId);
		}

		// count(*) returns one row even when nothing matches, so a count of 0 is stored and
		// returned as well; -1 comes back only if no row is read.
		Cursor mCursor = database.rawQuery(query, null);
		if (mCursor.moveToNext()) {
			number = mCursor.getInt(mCursor.getColumnIndex("count"));
			setSP("MasterEmpty", number);
		}
		mCursor.close();

		DBManager.close();

		return number;
	}

	/**
	 * Same pattern as isMasterEmpty for the basic level, stored under BasicMasterEmpty. A word
	 * qualifies at score 4 or 5, at score 3 last remembered at least one shifted day back, or at
	 * score 3 within a day while marked wrong. Example: score 3 remembered at 20:00 yesterday and
	 * checked at 09:00 today shifts to 17:00 and 06:00, a one-day difference, so it counts.
	 */
	public int isBasicMasterEmpty() {
		int userId = getSP("user_select_user_value");
		int bid = getSP("user_select_category_value");
		int vid = getSP("user_select_edition_value");
		int unitId = uId;
		int number = -1;
		String query = null;
		DBManager dm = new DBManager(context);
		SQLiteDatabase database = null;
		database = DBManager.getDatabase("dsgadrhbtrashber");
		// Textbook mode joins the category and edition tables; unit mode matches words only
		// through TBL_J_WORD_UNIT.
		if (unitId == 0) {
			query = String
					.format("SELECT count(*) AS count FROM WORD_USER_STATE a, TBL_J_WORD_CATEGORY b, CATEGORY c WHERE a.WORD_ID = b.word_ID AND b.CATEGORY_ID = %d "
							+ "AND a.USER_ID = %d AND b.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND ((a.SCORE > 3 AND a.SCORE < 6) OR ( a.SCORE = 3 AND ( julianday( strftime("
							+ " '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME"
							+ " FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = b.word_ID ), '-3 hours' ))) >= 1.0 )) OR ( a.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d',"
							+ " datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE "
							+ "WHERE USER_ID =%d AND WORD_ID = b.word_ID ), '-3 hours' ))) <= 1.0 ) AND a.correct != 0 ))", bid, userId, vid,
							userId, userId);
		} else {
			query = String
					.format("SELECT count(*) AS count FROM WORD_USER_STATE a, TBL_J_WORD_UNIT d WHERE a.WORD_ID = d.word_ID AND a.USER_ID = %d AND d.UNIT_ID = %d AND ((a.SCORE > 3 AND a.SCORE < 6) "
							+ "OR ( a.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT"
							+ " REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = d.word_ID ), '-3 hours' "
							+ "))) >= 1.0 )) OR ( a.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday("
							+ " strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = d.word_ID ), '-3 hours' "
							+ "))) <= 1.0 ) AND a.correct != 0 ))", userId,
							unitId, userId, userId);
		}

		Cursor mCursor = database.rawQuery(query, null);
		if (mCursor.moveToNext()) {
			number = mCursor.getInt(mCursor.getColumnIndex("count"));
			setSP("BasicMasterEmpty", number);
		}
		mCursor.close();

		DBManager.close();
		return number;
	}


    /**
     * 查询未掌握单词数量，并保存到本地.
     *
     * @return 未掌握单词数量，查询无结果时为-1
     */
    public int isUnMasterEmpty() {
        // The count is a UNION of two id lists: the user's state rows with score 0 to 2, and scope
        // words that have no state row for this user. UNION removes duplicate ids. The level
        // suffix added below attaches to the second SELECT only, so it limits which untouched
        // words count, while every started word counts regardless of level.
        int count = -1;
        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");
        String sql;
        if (uId == 0) {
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
        // Grade 1 to 3 filters on senior_level, and any other grade, including -1 when unset,
        // filters on junior_level. The overall correct rate picks the tier. Above 0.95 only level
        // 1 words, or level 2 words with difficulty 3, count. Above 0.9 it is level 1, or level 2
        // with difficulty other than 1. Otherwise any nonzero level counts. Example: a rate of
        // 0.92 at grade 2 keeps senior_level 1 words and senior_level 2 words whose difficulty is
        // not 1.
        int level = getSP("user_select_category_grade");
        float correctRate = getTotalCorrectRate();
        //如果准确率全是满级。
        if (correctRate > 0.95) {
            //如果当前年级小于四。
            if (level > 0 && level < 4) {
                // Each suffix also supplies the closing parenthesis of the FROM subquery, so every
                // branch must end with ).
                sql += " AND ( w.senior_level = 1 OR ( w.senior_level = 2 AND w.difficulty = 3 )) )";
            } else {
                sql += " AND ( w.junior_level = 1 OR ( w.junior_level = 2 AND w.difficulty = 3 )) )";
            }
            //如果没有全是满级。
        } else {
            if (correctRate > 0.9) {
                if (level > 0 && level < 4) {
                    sql += " AND (w.senior_level = 1 OR (w.senior_level = 2 and w.difficulty != 1)) )";
                } else {
                    sql += " AND (w.junior_level = 1 OR (w.junior_level = 2 and w.difficulty != 1)) )";
                }
            } else {
                //最低单词。
                if (level > 0 && level < 4) {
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
        if (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
            setSP("UnMasterEmpty", count);
        }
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
        // Free subsets hold words waiting to be picked up again. Type 1 is score 6 with at least
        // two shifted days since the last remember; type 2 is score 3 with at least one; both
        // count only while correct = 0. Any other type counts scope words with no state row for
        // the user, narrowed by the same rate and grade tiers as isUnMasterEmpty. Only types 1, 2
        // and 3 store their count; another value still runs the new-word query and returns its
        // count unstored.
        int number = -1;
        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");
        String sql = null;
        if (type == 1) {
            if (uId == 0) {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, CATEGORY c, TBL_J_WORD_CATEGORY jwc WHERE w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.USER_ID =%d AND ( w.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwc.word_ID ), '-3 hours' ))) >= 2.0 )) AND w.CORRECT = 0",
                        categoryId, editionId, userId, userId);
            } else {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID =%d AND jwu.UNIT_ID = %d AND ( w.SCORE = 6 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwu.word_ID ), '-3 hours' ))) >= 2.0 )) AND w.CORRECT = 0",
                        userId, uId, userId);
            }
        } else if (type == 2) {
            if (uId == 0) {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, CATEGORY c, TBL_J_WORD_CATEGORY jwc WHERE w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.USER_ID = %d AND ( w.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwc.word_ID ), '-3 hours' ))) >= 1.0 )) AND w.CORRECT = 0",
                        categoryId, editionId, userId, userId);
            } else {
                sql = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_UNIT jwu WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID =%d AND jwu.UNIT_ID = %d AND ( w.SCORE = 3 AND ( julianday( strftime( '%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(( SELECT REMEMBER_LASTTIME FROM WORD_USER_STATE WHERE USER_ID =%d AND WORD_ID = jwu.word_ID ), '-3 hours' ))) >= 1.0 )) AND w.CORRECT = 0",
                        userId, uId, userId);
            }
        } else {
            if (uId == 0) {
                // Inside NOT IN the alias w names WORD_USER_STATE, while the outer w names word.
                // The level suffix added below sits after the closing parenthesis, so it filters
                // on word columns.
                sql = String.format("SELECT count(*) AS count FROM word w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwc.word_ID NOT IN ( SELECT w.WORD_ID FROM WORD_USER_STATE w WHERE w.WORD_ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.USER_ID = %d ) ",
                        categoryId, editionId, categoryId, editionId, userId);
            } else {
                sql = String.format("SELECT count(*) AS count FROM word w, TBL_J_WORD_UNIT jwu WHERE w.ID = jwu.word_ID AND jwu.UNIT_ID = %d AND jwu.word_ID NOT IN ( SELECT w.WORD_ID FROM WORD_USER_STATE w WHERE w.WORD_ID = jwu.word_ID AND w.USER_ID =%d AND jwu.UNIT_ID = %d )",
                        uId, userId, uId);
            }
            int level = getSP("user_select_category_grade");
            float correctRate = getTotalCorrectRate();
            //如果准确率全是满级。
            if (correctRate > 0.95) {
                //如果当前年级小于四。
                if (level > 0 && level < 4) {
                    sql += " AND ( w.senior_level = 1 OR ( w.senior_level = 2 AND w.difficulty = 3 )) ";
                } else {
                    sql += " AND ( w.junior_level = 1 OR ( w.junior_level = 2 AND w.difficulty = 3 )) ";
                }
                //如果没有全是满级。
            } else {
                if (correctRate > 0.9) {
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
        // Counts the user's rows marked wrong (correct != 0) in one score band of the scope: 6 to
        // 7 for type 1, 3 to 5 for type 2, and 0 to 2 for any other type. The count is stored for
        // types 1, 2 and 3 only. The result is true only when a row was read and its count is 0;
        // any count above 0 returns false.
        boolean isWrongEmpty = false;
        int number = -1;
        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");
        String sql = null;
        if (type == 1) {
            if (uId == 0) {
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
            if (number == 0) {
                isWrongEmpty = true;
            }
        }
        cursor.close();
        DBManager.close();
        return isWrongEmpty;
    }



    // 判断某个区域是否超过20个单词
    public boolean isMoreTwentyInWrongArea(int area) {
        // Tells whether more than 20 of the user's scope words were last remembered after the
        // oldest wrong word of the given band. The outer count has no score or correct filter, so
        // it measures how many words of any band were studied since that oldest wrong word. With
        // no wrong rows min() is NULL, the > comparison matches nothing, the count is 0 and the
        // result is false. Textbook bands 1 and 2 treat correct 1 or 2 as wrong; the other queries
        // use correct != 0.
        int userId = getSP("user_select_user_value");// 用户
        int bid = getSP("user_select_category_value");// 教材
        int vid = getSP("user_select_edition_value");// 版本
        int unitId = uId;// 课

        boolean isMore = false;
        String sql = "";
        if (area == 1) {
            if (unitId == 0) {
                sql = "select count(*) AS count from WORD_USER_STATE word,TBL_J_WORD_CATEGORY JW,CATEGORY CC WHERE "
                        + "word.WORD_ID = JW.word_ID "
                        + "AND jw.CATEGORY_ID = %d"
                        + " AND jw.CATEGORY_ID = cc.ID "
                        + "AND cc.EDITION_ID = %d "
                        + "AND word.USER_ID = %d "
                        + "AND word.REMEMBER_LASTTIME > (select min(w.REMEMBER_LASTTIME) from WORD_USER_STATE w,TBL_J_WORD_CATEGORY jwc,CATEGORY c WHERE "
                        + "w.USER_ID =%d "
                        + "AND (w.CORRECT = 1 OR w.CORRECT = 2) "
                        + "AND w.WORD_ID = jwc.word_ID "
                        + "AND jwc.CATEGORY_ID = %d "
                        + "AND jwc.CATEGORY_ID = c.ID "
                        + "AND c.EDITION_ID = %d "
                        + "AND (w.SCORE >= 6 AND w.SCORE < 8))";
                // Arguments fill the outer category, edition and user, then the inner user,
                // category and edition.
                sql = String.format(sql, bid, vid, userId, userId, bid, vid);
            } else {
                sql = "select count(*) AS count from WORD_USER_STATE word,TBL_J_WORD_UNIT JU WHERE "
                        + "word.USER_ID =%d AND word.WORD_ID = JU.WORD_ID AND JU.UNIT_ID =%d "
                        + "AND word.REMEMBER_LASTTIME > (select min(w.REMEMBER_LASTTIME) from WORD_USER_STATE w,TBL_J_WORD_UNIT JWU WHERE "
                        + "w.USER_ID =%d "
                        + "AND (w.CORRECT != 0) "
                        + "AND W.WORD_ID = JWU.WORD_ID "
                        + "AND JWU.UNIT_ID = %d "
                        + "AND (w.SCORE >= 6 AND w.SCORE < 8))";
                // Unit variant arguments: outer user and unit, then inner user and unit.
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
                        + "AND (w.CORRECT = 1 OR w.CORRECT = 2) "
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
        new DBManager(context);
        Cursor cursor = DBManager.getDatabase("dshstrjheytjw")
                .rawQuery(sql, null);
        // The threshold is strict: a count of exactly 20 returns false.
        if (cursor.moveToNext() && cursor.getInt(cursor.getColumnIndex("count")) > 20) {
            isMore = true;
        }
        cursor.close();
        DBManager.close();

        return isMore;
    }

    // 得到某个区域的单词个数，并保存到配置中
    public int isWorkZoneFull(int area) {
        // Counts a band's work subset and stores it for the cap test in selectWordFromOneZone. The
        // work subset is rows with correct = 0 at score 7, at scores 4 to 5, or at scores 0 to 2.
        // Score 6 and score 3 rows are left out; the free and review queries handle them by day
        // delay. Returns -1 only if no row is read.
        int userId = getSP("user_select_user_value");// 用户
        int bid = getSP("user_select_category_value");// 教材
        int vid = getSP("user_select_edition_value");// 版本
        int unitId = uId;// 课

        int number = -1;
        String sql = "";
        if (area == 1) {// 掌握区
            if (unitId == 0) {
                sql = "select count(*) AS count from WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c " +
                        "WHERE w.WORD_ID = jwc.word_ID " +
                        "AND jwc.CATEGORY_ID = %d " +
                        "AND w.USER_ID = %d " +
                        "AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND (w.SCORE > 6 AND w.SCORE < 8) AND w.correct = 0 ";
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

        // Returns one word from the band's work subset, joined with its state row. Rows are
        // ordered by remember_lasttime ascending, so the word seen longest ago comes first; SQLite
        // sorts NULL before any value, so a row with no remember time wins. Bands are score 7,
        // scores 4 to 5, and scores 0 to 2. Textbook band 1 and both band 3 queries require
        // correct = 0; the others exclude correct 1 and 2.
        int userId = getSP("user_select_user_value");// 用户
        int bid = getSP("user_select_category_value");// 教材
        int vid = getSP("user_select_edition_value");// 版本
        int unitId = uId;// 课

        ETTWordInfo wi = null;
        String sql = "";
        if (area == 1) { //挑选 掌握区 词语
            if (unitId == 0) {
                // Three scalar subqueries fill the syn, ant and hom columns from TBL_J_WORD_WORD
                // rows with ASSOCIATE 1, 2 and 3. A scalar subquery yields its first row, or NULL
                // when none matches. The constant 0 fills isFromReview, where the review query
                // selects 1.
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
                // Textbook arguments run category, user, edition; the unit variant takes user,
                // then unit.
                sql = String
                        .format(sql, bid, userId, vid);
            } else {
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
                // This variant's placeholders run user, category, edition, unlike the other
                // textbook work queries.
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
        // Only the first row of the ordered result is read.
        if (cursor.moveToNext()) {
            wi = ETTWordInfo.initWithDic(cursor);
        }
        cursor.close();
        DBManager.close();
        return wi;

    }


	/**
	 * Returns the next word from a free subset. Type 1 is score 6 at least two shifted days after
	 * the last remember, type 2 is score 3 at least one day after; both need correct = 0 and come
	 * oldest first. Any other type returns a scope word with no state row for the user, filtered
	 * by the rate and grade tier and ordered by level, then sequence. Example: at rate 0.8 and
	 * grade 5, a junior_level 1 word at sequence 40 comes before a junior_level 2 word at sequence
	 * 1.
	 */
	private ETTWordInfo selectWordFromFreeZone(int newLearn_select_type) {


		String sql = "";
		ETTWordInfo wordInfo = null;
		int userNow = getSP("user_select_user_value");
		int bId = getSP("user_select_category_value");
		int vId = getSP("user_select_edition_value");

		int uidNow = uId;
		if (newLearn_select_type == 1) {

			if (uidNow == 0) {
				// Arguments: user, category, edition, then the user for the correlated
				// remember-time lookup. The day test matches isFreeAreaEmpty type 1.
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
				// Same shape as type 1 with score 3 and a one-day delay, matching isFreeAreaEmpty
				// type 2.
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
				// Words that already have a state row for this user are excluded inside b, so the
				// LEFT JOIN to WORD_USER_STATE for the same user finds no match and its columns
				// come back NULL.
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
				// where 1 = 1 gives the level suffix below an existing WHERE clause for its
				// leading AND to attach to.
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
										"a on word.id = a.word_id left join word_user_state wus on a.word_id = wus.word_id and wus.user_id = %d where 1 = 1 " ,
								uidNow, userNow, uidNow, userNow);
			}

			// The tier filter is the same text isUnMasterEmpty and isFreeAreaEmpty use, so the
			// count that gates this zone and the word picked here come from the same set of new
			// words.
			String orderBy = "";
			int gradeId = getSP("user_select_category_grade");
			float rate = getTotalCorrectRate();
			System.out.println("空闲取新词 rate = " + rate);
			if (rate > 0.95) {
				System.out.println("空闲取新词 rate1 = " + rate);
				if (gradeId > 0 && gradeId < 4) {
					sql += " AND ( word.senior_level = 1 OR ( word.senior_level = 2 AND word.difficulty = 3 )) ";
					orderBy = "ORDER BY senior_level,sequence";
				} else {
					sql += " AND ( word.junior_level = 1 OR ( word.junior_level = 2 AND word.difficulty = 3 )) ";
					orderBy = "ORDER BY junior_level,sequence";
				}
			} else if (rate > 0.9) {
				System.out.println("空闲取新词 rate2 = " + rate + " " + gradeId);
				if (gradeId > 0 && gradeId < 4) {
					sql += " AND (word.senior_level = 1 OR (word.senior_level = 2 and word.difficulty != 1)) ";
					orderBy = "ORDER BY senior_level,sequence";
				} else {
					sql += " AND (word.junior_level = 1 OR (word.junior_level = 2 and word.difficulty != 1)) ";
					orderBy = "ORDER BY junior_level,sequence";
				}
			} else {
				System.out.println("空闲取新词 rate3 = " + rate);

				if (gradeId > 0 && gradeId < 4) {
					sql += " AND word.senior_level != 0";
					orderBy = " ORDER BY senior_level,sequence";
				} else {
					sql += " AND word.junior_level != 0";
					orderBy = " ORDER BY junior_level,sequence";
				}
			}
			sql += orderBy;
		}

		DBManager dbm = new DBManager(context);
		SQLiteDatabase db = dbm.getDatabase("DB_KEY_PLACEHOLDER");
		Cursor c = db.rawQuery(sql, null);
		System.out.println("空闲sql " + sql);

		// First row only. Under the new-word ordering that is the lowest level, then the lowest
		// sequence.
		if (c.moveToNext()) {

			wordInfo = ETTWordInfo.initWithDic(c);
		}
		c.close();
		dbm.close();
		if (wordInfo != null ) {
			System.out.println("空闲取新词 重要度 = " + wordInfo.getSeniorImportance());
			System.out.println("空闲取新词 难度 = " + wordInfo.getDifficulty());
		}
		return wordInfo;

	}




    /**
     * 可能依赖的知识点 : word,TBL_J_WORD_UNIT,WORD_USER_STATE
     * @param area 1:非常准确,2:比较准确,3:不太准确
     * @return 最早记忆的一个匹配单词，没有则为null
     */
    private ETTWordInfo selectWordFromWrongZone(int area) {
        // Picks the wrong word of a band that was remembered longest ago. It matches rows with
        // correct != 0, including the correct = 2 rows that stillStayInWrongZone leaves, in scores
        // 6 to 7, 3 to 5, or 0 to 2 for any other area.
        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");

        ETTWordInfo wordInfo = null;
        String sql = "";
        if(area==1){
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
                    "AND (w.SCORE >= 6 AND w.SCORE < 8)) b "+
                    "WHERE a.ID = b.WORD_ID ORDER BY b.REMEMBER_LASTTIME ASC";
                // Arguments: user, category, edition.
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
        new DBManager(context);
        Cursor cursor = DBManager.getDatabase("fsjnsryjnrdfjdfsth").rawQuery(sql, null);
        // The loop reads one row and breaks, so it acts as a single moveToNext; wordInfo stays
        // null on an empty result.
        while (cursor.moveToNext()) {
            wordInfo = ETTWordInfo.initWithDic(cursor);
            break;
        }
        cursor.close();
        DBManager.close();
        return wordInfo;
    }

    /**
     * 复习区 : SCORE为8或-1的单词，或SCORE为3且距上次记忆不足1天、SCORE为6且不足2天的单词，
     * 按上次记忆时间取最早的一个
     */
    private ETTWordInfo selectWordFromReviewArea() {

        // Score -1, written by skipTheWord, and score 8 keep a word in this set for as long as the
        // score stays there. Score 3 and 6 words pass through only until their delay elapses. The
        // day tests are the complements of the free-subset tests in isFreeAreaEmpty, < in place of
        // >=.
        int userId = getSP("user_select_user_value");
        int categoryId = getSP("user_select_category_value");
        int editionId = getSP("user_select_edition_value");

        ETTWordInfo wordInfo = null;
        String sql = "";
        if(uId==0){//教材模式
            // The constant 1 in isFromReview sets these rows apart from the zone queries, which
            // select 0.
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
            // Textbook arguments: category, edition, user, then the user for each of the two
            // correlated subqueries.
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
            // Unit arguments: user, unit, then the user for each correlated subquery.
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



    
    /**
     * 处理用户答题正确
     *
     * */
    public void userRightHandel(ETTWordInfo wordInfo) {
    	
        // Applies a correct answer. For a zone word it raises the stored score by 1, 2 or 3
        // depending on the branch met, shifts the zone counters to match, and adds one to both
        // overall tallies. It then settles the wrong flag, records a first-attempt success or
        // spell state when due, refreshes the timestamps and adds one to the day count. The score
        // helpers only write the database, so every later getScore() call here still sees the
        // score the word was shown with. A review word only gets a new remember time.
        if (wordInfo.getFromReview() == 0) {
        	
        	// Holds the grade from user_select_category_grade: 1 to 3 selects the senior
        	// importance checks and 4 to 6 the junior ones, and -1 when unset matches neither.
        	int category = getSP("user_select_category_grade");

            // Three-point jump from score 3 to 6 in memory mode 1, open only while the mode 2
            // first-attempt rate is above 0.9; that rate reads 0.0 until enough attempts exist.
            // The word also needs a first spell flag of 1, or a wrong flag other than 1 together
            // with importance 2 for its grade band or type 3. Example: score 3, mode 1, rate 0.93
            // and getFirstSpell() 1 write score 6.
            if (wordInfo.getRemMold() == 1 && getCorrectRateOfOneMold(2)>0.9
                    && wordInfo.getFirstSpell() == 1 && wordInfo.getScore() == 3
                    ||wordInfo.getRemMold() == 1 && getCorrectRateOfOneMold(2)>0.9
                    && wordInfo.getScore() == 3  && wordInfo.getWrong() != 1  &&
                    (category>0&&category<4&&wordInfo.getSeniorImportance()==2 || category>3&&category<7&&wordInfo.getJuniorImportance()==2
                    			||wordInfo.getType() == 3)) {
            	
            	// The hard-word exemption, repeated in every later branch and again near the end.
            	// It applies to a word with difficulty 3, importance 1 for its grade band (junior
            	// for grades 4 to 6, senior for 1 to 3) and a wrong flag of exactly 1. Such a word
            	// gets no score or counter change; later in this method it is marked correct = 2
            	// and only its remember time is refreshed.
            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                                /*回忆模式首次掌握并且拼写正确的单词，星级加三*/
                                addThreeScore(wordInfo);
                
                                /*理解掌握计数减一*/
                                int temp = getSP("BasicMasterEmpty");
                                // Score 6 is past the basic level, so the basic total drops by
                                // one, along with the subset the word came from.
                                setSP("BasicMasterEmpty", temp -1);
                
                                // The source flags are tested in order work, wrong, free, and only
                                // the first flag that is set is used.
                                if(wordInfo.getFromWorkArea() == 1) {
                                    setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") -1);
                
                                } else if(wordInfo.getFromWrongArea() == 1){
                                    temp = getSP("getBasicMasterWrongAreaWordNumber");
                                    setSP("getBasicMasterWrongAreaWordNumber", temp -1);
                
                                } else if(wordInfo.getFromFreeArea() == 1){
                                    temp = getSP("getBasicMasterFreeAreaWordNumber");
                                    setSP("getBasicMasterFreeAreaWordNumber", temp -1);
                                }
            	}

            } 
            
            
            else if((category>0&&category<4&&wordInfo.getSeniorImportance()==2 || wordInfo.getType() == 3) && wordInfo.getRemMold() == 2 
            		|| (category>3&&category<7&&wordInfo.getJuniorImportance()==2 || wordInfo.getType() == 3) && wordInfo.getRemMold() == 2 ) {
                //星级加2
            		addTwoScore(wordInfo);

				// Two-point jump for mode 2 words with importance 2 in their grade band, or of
				// type 3. Counters move by the old score. From 1 (to 3) the unmastered total and
				// work or wrong count drop. From 4 (to 6) the basic ones drop. From 6 (to 8) the
				// mastered ones drop, including the free count. Any other old score gets the two
				// points with no counter change.
				if(wordInfo.getScore()==1){
					int temp = getSP("UnMasterEmpty");
					setSP("UnMasterEmpty", temp -1);

					if(wordInfo.getFromWorkArea() == 1) {
						setSP("getUnMasterWorkAreaWordNumber", getSP("getUnMasterWorkAreaWordNumber") -1);

					} else if(wordInfo.getFromWrongArea() == 1){
						temp = getSP("getUnMasterWrongAreaWordNumber");
						setSP("getUnMasterWrongAreaWordNumber", temp -1);
					}

				}else if(wordInfo.getScore()==4){
					int temp = getSP("BasicMasterEmpty");
					setSP("BasicMasterEmpty", temp -1);

					if(wordInfo.getFromWorkArea() != 0) {
						setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") -1);
					} else if(wordInfo.getFromWrongArea() != 0){
						temp = getSP("getBasicMasterWrongAreaWordNumber");
						setSP("getBasicMasterWrongAreaWordNumber", temp -1);
					}

				}else if (wordInfo.getScore() == 6) {
					int temp = getSP("MasterEmpty");
					setSP("MasterEmpty", temp -1);

					if(wordInfo.getFromWorkArea() != 0) {
						setSP("getMasterWorkAreaWordNumber", getSP("getMasterWorkAreaWordNumber") -1);

					} else if(wordInfo.getFromWrongArea() != 0){
						temp = getSP("getMasterWrongAreaWordNumber");
						setSP("getMasterWrongAreaWordNumber", temp -1);

					} else if(wordInfo.getFromFreeArea() != 0){
						temp = getSP("getMasterFreeAreaWordNumber");
						setSP("getMasterFreeAreaWordNumber", temp -1);
					}
				}


	        }else if (wordInfo.getRemMold() == 2 && wordInfo.getFirstSpell() == 1 && wordInfo.getScore() == 4) {

            	// Spelling-mode word at score 4 with a first spell flag of 1: two points take it
            	// to 6, out of the basic level, so the basic total and its wrong or work count
            	// drop by one.
            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                        /*拼写模式首次回忆并且正确的单词，星级加二*/
                        addTwoScore(wordInfo);
                        setSP("BasicMasterEmpty", getSP("BasicMasterEmpty") -1);
                        if(wordInfo.getFromWrongArea() == 1) {
                            int temp = getSP("getBasicMasterWrongAreaWordNumber");
                            setSP("getBasicMasterWrongAreaWordNumber", temp -1);
                        }else if(wordInfo.getFromWorkArea() != 0) {
                            setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") -1);
                        }
            	}
            	
            
            } else if (wordInfo.getRemMold() == 1 && getCorrectRateOfOneMold(2) >0.9
                    && wordInfo.getFirstSpell() == 0 && wordInfo.getScore() == 3) {

            	// Memory-mode word at score 3 with a first spell flag of 0, once the mode 2
            	// first-attempt rate is above 0.9. Two points take it to 5, still basic, so the
            	// total is unchanged and the word moves from the free or wrong count into the work
            	// count.
            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                        /*如果为回忆模式理解掌握的单词，星级加二*/
                        addTwoScore(wordInfo);

                        if(wordInfo.getFromFreeArea() != 0) {
                            setSP("getBasicMasterFreeAreaWordNumber", getSP("getBasicMasterFreeAreaWordNumber") -1 );
                            setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") + 1 );

                        }else if(wordInfo.getFromWrongArea() != 0) {

                            setSP("getBasicMasterWrongAreaWordNumber", getSP("getBasicMasterWrongAreaWordNumber") -1 );
                            setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") + 1 );

                        }
            	}
           

            } else if (wordInfo.getRemMold() == 2 && wordInfo.getFirstSpell() == 1
                    && wordInfo.getScore()== 6) {

            	
            	// Spelling-mode word at score 6 with a first spell flag of 1: two points take it
            	// to 8, so the mastered total and its free, work or wrong count drop by one.
            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                        /*拼写模式首次掌握并且拼写正确的单词，星级加二*/
                        addTwoScore(wordInfo);
                //从主掌握总列表删除
                int temp =getSP("MasterEmpty");
                
                            setSP("MasterEmpty", temp -1);
                            if(wordInfo.getFromFreeArea() == 1){
                                /*从主掌握记忆自由区删除*/
                                temp =getSP("getMasterFreeAreaWordNumber");
                                
                                            setSP("getMasterFreeAreaWordNumber", temp -1);
                            }else if(wordInfo.getFromWorkArea() != 0) {
                                setSP("getMasterWorkAreaWordNumber", getSP("getMasterWorkAreaWordNumber") -1);
                            } else if(wordInfo.getFromWrongArea() != 0) {
                                setSP("getMasterWrongAreaWordNumber", getSP("getMasterWrongAreaWordNumber") -1);
                            }
            	}
                        

            } else {
            	
            	
            	// Every other correct answer adds one point, and the counters below are keyed on
            	// the old score. Example: old score 2 becomes 3, which leaves the unmastered
            	// level, so UnMasterEmpty and the word's work or wrong count drop.
            	if(wordInfo.getDifficulty() == 3&& (category>0&&category<4&&wordInfo.getSeniorImportance()==1 || 
            			category>3&&category<7&&wordInfo.getJuniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                        /*星级加1*/
                        addOneScore(wordInfo);

                        int temp;
                        // Old score 0: a word from the free subset or the wrong subset now counts
                        // toward the unmastered work subset; a work word is already there.
                        if (wordInfo.getScore() == 0) {//记忆回答正确
                            if (wordInfo.getFromFreeArea() == 1) {
                                        /*加入不会记忆工作区*/
                                temp = getSP("getUnMasterWorkAreaWordNumber");
                                        setSP("getUnMasterWorkAreaWordNumber", temp + 1);
                                temp = getSP("getUnMasterFreeAreaWordNumber");
                                        setSP("getUnMasterFreeAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWrongArea() != 0) {
                                        /*不会记忆错误区删除*/
                                temp = getSP("getUnMasterWorkAreaWordNumber");
                                setSP("getUnMasterWorkAreaWordNumber", temp + 1);

                                temp = getSP("getUnMasterWrongAreaWordNumber");
                                        setSP("getUnMasterWrongAreaWordNumber", temp - 1);
                            }
                        } else if (wordInfo.getScore() == 1) {//记忆回忆正确
                            // Old score 1: only a word from the wrong subset moves into the work
                            // count.
                            if (wordInfo.getFromWrongArea() != 0) {
                                        /*不会记忆错误区删除*/
                                temp = getSP("getUnMasterWorkAreaWordNumber");
                                setSP("getUnMasterWorkAreaWordNumber", temp + 1);

                                temp = getSP("getUnMasterWrongAreaWordNumber");
                                        setSP("getUnMasterWrongAreaWordNumber", temp - 1);
                            }

                        } else if (wordInfo.getScore() == 2) {//记忆或者回忆掌握的单词
                            // Old score 2 reaches 3 and leaves the unmastered level.
                            temp = getSP("UnMasterEmpty");
                                    setSP("UnMasterEmpty", temp - 1);
                            if (wordInfo.getFromWorkArea() != 0) {
                                        /*不会记忆工作区删除*/
                                temp = getSP("getUnMasterWorkAreaWordNumber");
                                        setSP("getUnMasterWorkAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWrongArea() != 0) {
                                        /*不会记忆错误区删除*/
                                temp = getSP("getUnMasterWrongAreaWordNumber");
                                        setSP("getUnMasterWrongAreaWordNumber", temp - 1);
                            }
                        } else if (wordInfo.getScore() == 3) {//记忆回忆拼写理解掌握
                            // Old score 3 becomes 4, which is in the basic work band, so the work
                            // count rises and the free or wrong count falls.
                            temp = getSP("getBasicMasterWorkAreaWordNumber");
                                    setSP("getBasicMasterWorkAreaWordNumber", temp + 1);
                            if (wordInfo.getFromFreeArea() != 0) {
                                        /*理解掌握自由区删除*/
                                temp = getSP("getBasicMasterFreeAreaWordNumber");
                                setSP("getBasicMasterFreeAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWrongArea() != 0) {
                                temp = getSP("getBasicMasterWrongAreaWordNumber");
                                        setSP("getBasicMasterWrongAreaWordNumber", temp - 1);
                            }
                        } else if (wordInfo.getScore() == 4) {//拼写回答正确
                            // Old score 4 becomes 5, still basic work, so only a word from the
                            // wrong subset shifts into the work count.
                            if (wordInfo.getFromWrongArea() != 0) {
                                        /*拼写错词区删除*/
                        temp = getSP("getBasicMasterWrongAreaWordNumber");
                                        setSP("getBasicMasterWrongAreaWordNumber", temp - 1);
                                        temp = getSP("getBasicMasterWorkAreaWordNumber");
                                        setSP("getBasicMasterWorkAreaWordNumber", temp + 1);
                            }
                        } else if (wordInfo.getScore() == 5) {//拼写掌握单词
                            // Old score 5 becomes 6, out of the basic level: the basic total and
                            // its wrong or work count drop.
                            temp = getSP("BasicMasterEmpty");
                                    setSP("BasicMasterEmpty", temp - 1);
                            if (wordInfo.getFromWrongArea() != 0) {
                                        /*理解掌握错误区删除*/
                                temp = getSP("getBasicMasterWrongAreaWordNumber");
                                        setSP("getBasicMasterWrongAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWorkArea() != 0) {
                                        /*理解掌握工作区删除*/
                                temp = getSP("getBasicMasterWorkAreaWordNumber");
                                setSP("getBasicMasterWorkAreaWordNumber", temp - 1);

                            }
                        } else if (wordInfo.getScore() == 6) {//掌握和拼写回答正确
                            // Old score 6 becomes 7: the mastered free or wrong count drops by
                            // one.
                            if (wordInfo.getFromFreeArea() != 0) {
                                temp = getSP("getMasterFreeAreaWordNumber");
                                        setSP("getMasterFreeAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWrongArea() != 0) {
                                temp = getSP("getMasterWrongAreaWordNumber");
                                        setSP("getMasterWrongAreaWordNumber", temp - 1);
                            }
                        } else if (wordInfo.getScore() == 7) {
                            // Old score 7 becomes 8, finishing the word: the mastered total and
                            // its wrong or work count drop.
                            temp = getSP("MasterEmpty");
                            setSP("MasterEmpty", temp - 1);
                            if (wordInfo.getFromWrongArea() != 0) {
                                temp = getSP("getMasterWrongAreaWordNumber");
                                        setSP("getMasterWrongAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWorkArea() != 0) {
                                temp = getSP("getMasterWorkAreaWordNumber");
                                        setSP("getMasterWorkAreaWordNumber", temp - 1);
                            }
                        }
            	}
            	
            }
            // Runs for every non-review correct answer, exempt or not, raising both
            // TBL_CORRECT_TOTAL counts and so the rate that picks the level tiers.
            addOneTimeToTatalSuc();

            /*错词区逻辑*/
            if (wordInfo.getWrong() != 0) {
            	
            	// A word already marked wrong either stays marked (the exempt hard word, correct =
            	// 2) or is cleared to correct = 0, which returns it to the work and free queries.
            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		stillStayInWrongZone(wordInfo);
            	}else{
            		moveFromWrongZone(wordInfo);
            	}
            
            }

            /*首次计算*/
            if (wordInfo.getRemMold() == 1 && wordInfo.getRememberLastTime() == null
                    || wordInfo.getRemMold() == 2 && wordInfo.getRememberLastTime().equals(wordInfo.getScoreLastTime()) && wordInfo.getScore() == 1) {
                // && binds tighter than ||. The test passes for a mode 1 word with no remember
                // time yet, or for a mode 2 word at score 1 whose two timestamps are equal,
                // meaning no remember-only update since its last score change. Both timestamps are
                // the values read when the word was picked.
                addOneTimeToFirstTatalSuc(wordInfo.getRemMold());
            }

            /*更新回忆time*/
            System.out.println("aaaaaaaaaaaaaa sss "+wordInfo.getRememberLastTime());
            System.out.println("aaaaaaaaaaaaaa sss "+wordInfo.getScoreLastTime());
            // Null times become empty strings so the equals test below can run on both; the change
            // stays in the object and is not written back.
            if (wordInfo.getRememberLastTime() == null){
                wordInfo.setRememberLastTime("");
            }
            if (wordInfo.getScoreLastTime() == null) {
                wordInfo.setScoreLastTime("");
            }
            /*一次会记忆计算*/
            if (wordInfo.getRemMold() == 3 && wordInfo.getRememberLastTime().equals(wordInfo.getScoreLastTime()) 
                    && wordInfo.getFirstSpell() == 0 && wordInfo.getWrong() == 0) {
                 // A mode 3 word with equal timestamps, no first spell and no wrong mark gets
                 // spell_state 1.
                 updateSpellState(wordInfo);
            }
         
        	// The exempt hard word only moves its remember time, so its two timestamps stop
        	// matching; every other word gets both set to the same instant.
        	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
        			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
        		updateRemberTime(wordInfo);
        	}else{
        		updateRememberScoreTime(wordInfo);
        	}

            // Adds one to the counter that giveJewelToUser reads through rememberWordsCountOneDay.
            updateDayWordCount();
        } else {
            // Review words keep their score and counters; only remember_lasttime moves, which
            // shifts when their day-based tests pass.
            updateRemberTime(wordInfo);
        }

    }
    
    
    /**
     * 处理答错
     *
     */
    public void userWrongHandel(ETTWordInfo wordInfo){
    	
        
    	// Applies a wrong answer without touching the score. A zone word not yet marked wrong is
    	// marked correct = 1 and moved into its level's wrong count. The overall attempt count
    	// rises without the success count, a spelling-mode first-attempt failure is tallied, and
    	// the remember time and day count advance. Example: a score 3 word from the basic free
    	// subset adds one to the basic wrong count, takes one from the basic free count and lowers
    	// the overall rate.
    	int temp;
        if (wordInfo.getFromReview() == 0) {
            /*将词加入到错词区*/
            if (wordInfo.getWrong() != 1 && wordInfo.getWrong() != 2) {
                /*处理区间数据更新*/

                comeToWrongZone(wordInfo);

                // Any source other than the free subset, including the wrong subset, is taken out
                // of the work count. A word already flagged 1 or 2 skips this whole block, so it
                // is not counted into the wrong subset twice.
                if (wordInfo.getFromWhichArea() == 1) {
                    temp = getSP("getMasterWrongAreaWordNumber");
                            setSP("getMasterWrongAreaWordNumber", temp + 1);
                    if (wordInfo.getFromFreeArea() == 1) {
                        temp = getSP("getMasterFreeAreaWordNumber");
                                setSP("getMasterFreeAreaWordNumber", temp - 1);
                    } else {
                        temp = getSP("getMasterWorkAreaWordNumber");
                                setSP("getMasterWorkAreaWordNumber", temp - 1);
                    }
                } else if (wordInfo.getFromWhichArea() == 2) {
                    temp = getSP("getBasicMasterWrongAreaWordNumber");
                            setSP("getBasicMasterWrongAreaWordNumber", temp + 1);
                    if (wordInfo.getFromFreeArea() == 1) {
                        temp = getSP("getBasicMasterFreeAreaWordNumber");
                                setSP("getBasicMasterFreeAreaWordNumber", temp - 1);
                    } else {
                        temp = getSP("getBasicMasterWorkAreaWordNumber");
                                setSP("getBasicMasterWorkAreaWordNumber", temp - 1);
                    }
                } else if (wordInfo.getFromWhichArea() == 3) {
                    temp = getSP("getUnMasterWrongAreaWordNumber");
                            setSP("getUnMasterWrongAreaWordNumber", temp + 1);
                    if (wordInfo.getFromFreeArea() != 0) {
                        temp = getSP("getUnMasterFreeAreaWordNumber");
                            setSP("getUnMasterFreeAreaWordNumber", temp - 1);
                    } else {
                        temp = getSP("getUnMasterWorkAreaWordNumber");
                            setSP("getUnMasterWorkAreaWordNumber", temp - 1);
                    }
                }
            }

            /*计算总答错次数*/
            addOneTimeToTatal();
            System.out.println("getRememberLastTime " + wordInfo.getRememberLastTime());
            System.out.println("getScoreLastTime" + wordInfo.getScoreLastTime());

            /*计算总首次答错*/
            if (wordInfo.getRemMold() == 2 && wordInfo.getRememberLastTime().equals(wordInfo.getScoreLastTime()) 
                    && wordInfo.getScore() < 4) {
                // Only mode 2 below score 4 with matching timestamps counts as a first-attempt
                // failure. Once updateRemberTime moves the remember time on its own, the
                // timestamps differ and this test fails until a correct answer sets both again.
                addOneTimeToFirstTatal(wordInfo.getRemMold());
            }


            /*更新回忆time*/
            updateRemberTime(wordInfo);

            updateDayWordCount();

        } else {
            // Review words leave the tallies and day count alone; only remember_lasttime moves.
            updateRemberTime(wordInfo);
        }
        
        
    }
    


    /**
     * Marks a zone word as skipped by writing score -1, inserting the state row when none exists.
     * It then removes the word from its level total and from the subset it came from, tested in
     * order wrong, free, then work by default. Score -1 puts the word in the review set and counts
     * it as done in getDoneWordsCount and at every star level of eightWordsCountOfUnit. A review
     * word only gets a new remember time. Before and after dumps of all twelve counters go to
     * standard output.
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
            // If the existence check reads no row, count stays -1 and neither the insert nor the
            // update runs.
            String sql = String
                    .format("select count(*) as count from word_user_state where user_id=%d and word_id=%d ",
                            userId, wordInfo.getWordId());
            DBManager db = new DBManager(context);
            SQLiteDatabase sqLiteDatabase = db.getDatabase("fsjnsghjtyjryjnrsth");
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            int count = -1;
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            DBManager.close();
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
                    int i = getSP("getUnMasterWorkAreaWordNumber");
                    setSP("getUnMasterWorkAreaWordNumber", i - 1);
                    System.out.println("算3" + i);
                    System.out.println("算3" + getSP("getUnMasterWorkAreaWordNumber"));
                }
            }
        } else {
            updateRemberTime(wordInfo);
        }

        // 维护 后 掌握区
        System.out.println("算****************************************************************************************");
        // This dump sits outside the branch, so it prints for review words too.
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

    /**
     * Raises the stored score by one. The SQL text carries the old score followed by +1, so SQLite
     * computes the new value, and score_secret gets the encrypted new value. Only an old score of
     * 0 checks for a row first; without one it inserts a row with user, word and score 1. Any
     * other score updates an existing row, and an update that matches no row changes nothing.
     * Example: score 4 writes score = 4+1 with the encrypted 5.
     */
    private void addOneScore(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        String score = computeSecretScore(wordInfo.getScore() + 1);
        // 跟新命令
        String updateSQL = String.format("update word_user_state set score=%d+1,score_secret='%s' where user_id=%d and word_id=%d ", wordInfo.getScore(), score, userId, wordInfo.getWordId());
        String sql = String.format(" select count(*) as count from word_user_state where user_id=%d and word_id=%d", userId, wordInfo.getWordId());
        // 数据库插入命令
        String insertSQL = String.format(" insert into word_user_state (user_id,word_id,score) values (%d,%d,%d)", userId, wordInfo.getWordId(), 1);
        DBManager db;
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
        // Encrypts the decimal text of the score, so 5 becomes the ciphertext of the string 5.
        // When encryption throws, null is returned, and the score helpers format it with %s as the
        // text null.
        String encrypt = null;
        try {
            encrypt = AESPlus.encrypt("" + score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    /**
     * Sets spell_state to 1 on the user's row for this word; a missing row stays missing.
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

    /**
     * Writes the local current time to remember_lasttime only. Every day-based test shifts this
     * value back three hours, so a remember at 02:00 counts toward the previous day.
     */
    private void updateRemberTime(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        String updateSQL = String.format("update word_user_state set remember_lasttime=datetime('now','localtime') where user_id=%d and word_id=%d ", userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("djdtyjd");
        database.execSQL(updateSQL);
        DBManager.close();
    }

    /**
     * Writes one local timestamp to both remember_lasttime and score_lasttime. The answer handlers
     * read equal timestamps as no remember-only update since the last score change.
     */
    private void updateRememberScoreTime(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        String updateSQL = String.format("update word_user_state set remember_lasttime=datetime('now','localtime') , score_lasttime=datetime('now','localtime') where user_id=%d and word_id=%d ", userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("tdyjtydej");
        database.execSQL(updateSQL);
        DBManager.close();
    }

    /**
     * Adds two to an existing row's score. Unlike addOneScore it does not insert, so the word must
     * already have a state row. Example: score 4 becomes 4+2 = 6 with the encrypted 6.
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
     * Adds three the same way; userRightHandel calls it only at score 3, giving 6.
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

    /**
     * correct = 2 keeps the word in the wrong queries (correct != 0) and out of the work and free
     * queries, which require 0 or exclude 1 and 2. userRightHandel uses it for the exempt hard
     * word.
     */
    private void stillStayInWrongZone(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        String updateSQL = String.format("update word_user_state set correct=2 where user_id=%d and word_id=%d ", userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("fsjnsryjnrsdfjyth");
        database.execSQL(updateSQL);
        DBManager.close();
    }

    /**
     * Marks the word wrong with correct = 1. A missing row is inserted with the current score. An
     * existing row is updated only when the object's wrong flag is 0; rows already flagged 1 or 2
     * are left as they are.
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

    /**
     * Clears the wrong mark, returning the word to the work and free queries that need correct =
     * 0.
     */
    private void moveFromWrongZone(ETTWordInfo wordInfo) {
        int userId = getSP("user_select_user_value");
        // 跟新命令
        String updateSQL = String.format("update word_user_state set correct=0 where user_id=%d and word_id=%d ", userId, wordInfo.getWordId());
        DBManager db = new DBManager(context);
        SQLiteDatabase database = db.getDatabase("ghkfdh");
        database.execSQL(updateSQL);
        DBManager.close();
    }



	

	/**
	 * 总的回答次数加1
	 */
	private void addOneTimeToTatal(){
		// Adds one attempt to the user's TBL_CORRECT_TOTAL row without touching the success count,
		// creating the row with TOLCOUNT 1 when absent. Example: 9 of 10 becomes 9 of 11, and
		// getTotalCorrectRate drops from 0.90 to about 0.82.
		int userId = this.getSP("user_select_user_value");
		int count = -1;
		String sqlInsert = String.format("insert into TBL_CORRECT_TOTAL (UID,TOLCOUNT) values (%d,%d)",
				userId,1);
		String sqlSelectCount = String.format("select count(*) as count from TBL_CORRECT_TOTAL where uid=%d ",
				userId );
		String sqlUpdate = String.format("update TBL_CORRECT_TOTAL set tolcount=tolcount+1 , MOD_TIME = datetime('now','localtime')  where uid=%d ",
				userId);


		DBManager dbm = new DBManager(context);
		SQLiteDatabase db = dbm.getDatabase("sthtrjrt5");
		Cursor c = db.rawQuery(sqlSelectCount, null);
		if(c.moveToNext()){
			count = c.getInt(c.getColumnIndex("count"));
		}
		c.close();
		dbm.close();
		
		if(count == 0){
			dbm = new DBManager(context);
			db = dbm.getDatabase("fsjfdtjtrnsryjnrsth");
			db.execSQL(sqlInsert);
			dbm.close();
		}else if(count > 0){
			dbm = new DBManager(context);
			db = dbm.getDatabase("fsjnsryjnrghksth");
			db.execSQL(sqlUpdate);
			dbm.close();
		}
	}

	/**
	 * 总的回答次数与回答正确次数各加1
	 */
	private void addOneTimeToTatalSuc(){
		// Adds one to both the attempt and success counts. A new row starts at 1 of 1, a rate of
		// 1.0, which selects the top level tier on the next pick.
		int userId = this.getSP("user_select_user_value");
		int count = -1;
		String sqlInsert = String.format(
				"insert into TBL_CORRECT_TOTAL (UID,TOLSUCCOUNT,TOLCOUNT) values (%d,%d,%d)",
				userId,1,1);
		String sqlSelectCount = String.format("select count(*) as count from TBL_CORRECT_TOTAL where uid=%d ",
				userId );
		String sqlUpdate = String.format("update TBL_CORRECT_TOTAL set tolcount=tolcount+1 , tolsuccount=tolsuccount+1 , MOD_TIME = datetime('now','localtime')  where uid=%d ",
				userId);
		DBManager dbm = new DBManager(context);
		SQLiteDatabase db = dbm.getDatabase("fsjnshgkhryjnrsth");
		Cursor c = db.rawQuery(sqlSelectCount, null);
		if(c.moveToNext()){
			count = c.getInt(c.getColumnIndex("count"));
		}
		c.close();
		dbm.close();
		
		if(count == 0){
			dbm = new DBManager(context);
			db = dbm.getDatabase("fsjnsrhgkyjnrsth");
			db.execSQL(sqlInsert);
			dbm.close();
		}else if(count > 0){
			dbm = new DBManager(context);
			db = dbm.getDatabase("fsjnsghliyryjnrsth");
			db.execSQL(sqlUpdate);
			dbm.close();
		}
	}

	/**
	 * 某种题型第一次回答的次数加1
	 */
	private void addOneTimeToFirstTatal(int type){
		// Per answer type, the memory mode passed in, adds one first attempt without a success.
		// The row is keyed by uid and type and is created with 0 successes of 1.
		int userId = this.getSP("user_select_user_value");

		int count = -1;

		String sqlInsert = String.format("insert into TBL_CORRECT_FIRST (UID,TYPE,FIRSUCCOUNT,FIRCOUNT) values (%d,%d,%d,%d)",
				userId,type,0,1);

		String sqlSelectCount = String.format("select count(*) as count from TBL_CORRECT_FIRST where uid=%d and type=%d",
				userId ,type);

		String sqlUpdate = String.format("update TBL_CORRECT_FIRST set fircount=fircount+1 , MOD_TIME = datetime('now','localtime') where uid=%d and type=%d",
				userId , type);


		DBManager dbm = new DBManager(context);
		SQLiteDatabase db = dbm.getDatabase("fsjnsryhgkhgkjnrsth");
		Cursor c = db.rawQuery(sqlSelectCount, null);
		if(c.moveToNext()){
			count = c.getInt(c.getColumnIndex("count"));
		}
		c.close();
		dbm.close();

		if(count == 0){
			dbm = new DBManager(context);
			db = dbm.getDatabase("fsjnsrfgktuyjnrsth");
			db.execSQL(sqlInsert);
			dbm.close();
		}else if(count > 0){
			dbm = new DBManager(context);
			db = dbm.getDatabase("fsjnsryjhkfnrsth");
			db.execSQL(sqlUpdate);
			dbm.close();
		}

	}

	/**
	 * 某种题型第一次回答正确，回答次数与正确次数各加1
	 */
	private void addOneTimeToFirstTatalSuc(int type){
		// Adds one first attempt and one success for the type, creating the row at 1 of 1.
		int userId = this.getSP("user_select_user_value");

		int count = -1;
		
		String sqlInsert = String.format("insert into TBL_CORRECT_FIRST (UID,TYPE,FIRSUCCOUNT,FIRCOUNT) values (%d,%d,%d,%d)",
				userId,type,1,1);

		String sqlSelectCount = String.format("select count(*) as count from TBL_CORRECT_FIRST where uid=%d and type=%d",
				userId ,type);

		String sqlUpdate = String.format("update TBL_CORRECT_FIRST set fircount=fircount+1 , firsuccount=firsuccount+1 , MOD_TIME = datetime('now','localtime') where uid=%d and type=%d",
				  userId , type);

		DBManager dbm = new DBManager(context);
		SQLiteDatabase  db = dbm.getDatabase("fsjnsryfhkuyjnrsth");
		Cursor c = db.rawQuery(sqlSelectCount, null);
		if(c.moveToNext()){
			count = c.getInt(c.getColumnIndex("count"));
		}
		c.close();
		dbm.close();
		
		if(count == 0){
			dbm = new DBManager(context);
			db = dbm.getDatabase("fsjnsryjfhknrsth");
			db.execSQL(sqlInsert);
			dbm.close();
		}else if(count > 0){
			dbm = new DBManager(context);
			db = dbm.getDatabase("fsjnsrhsryjnrsth");
			db.execSQL(sqlUpdate);
			dbm.close();
		}
	}

	/**
	 * 某种题型第一次回答的正确率
	 */
	private float getCorrectRateOfOneMold(int type){
		// Reads the first-attempt counts for one type. The rate stays 0.0 until the attempt count
		// is above Configs.FIRSTLEARNACCURACYBASICCOUNT, and also when no row exists, since
		// firTotal then stays -1. Example: 28 of 30 attempts above the threshold gives about
		// 0.933, which opens the userRightHandel branches that test type 2 for > 0.9.
		int userId = this.getSP("user_select_user_value");
		int firTotal = -1;
		int firSuc = 0;
		String  sqlSelectCount = String.format("select firsuccount,fircount from TBL_CORRECT_FIRST where uid=%d and type = %d",
				userId ,type);
		DBManager dbm = new DBManager(context);
		SQLiteDatabase db = dbm.getDatabase("fsjnsrjytkyjnrsth");
		Cursor c = db.rawQuery(sqlSelectCount, null);
		if(c.moveToNext()){
			firTotal = c.getInt(c.getColumnIndex("FIRCOUNT"));
			firSuc = c.getInt(c.getColumnIndex("FIRSUCCOUNT"));
		}
		c.close();
		dbm.close();
		
		float firRate = 0.0f;
		if(firTotal > Configs.FIRSTLEARNACCURACYBASICCOUNT){//大于20次才计算正确率,否则为0.0
			firRate = firSuc*1.0f/firTotal;
		}
		return firRate;
	}

	//总的正确率
	private float getTotalCorrectRate(){
		// Overall rate of successes over attempts from TBL_CORRECT_TOTAL. With no row, total stays
		// -1 and suc stays 0, so the division yields 0 (as negative zero) and the lowest tier
		// applies. Example: 95 of 100 gives 0.95, which is not above 0.95, so callers pick the
		// middle tier.
		int userId = this.getSP("user_select_user_value");
		int total = -1;
		int suc = 0;
		String sqlSelectCount = String.format("select tolsuccount,tolcount from TBL_CORRECT_TOTAL where uid=%d ",
				userId);
		DBManager dbm = new DBManager(context);
		SQLiteDatabase db = dbm.getDatabase("fsjnsrykutjtdjnrsth");
		Cursor c = db.rawQuery(sqlSelectCount, null);
		if(c.moveToNext()){
			total = c.getInt(c.getColumnIndex("TOLCOUNT"));
			suc = c.getInt(c.getColumnIndex("TOLSUCCOUNT"));
		}
		c.close();
		dbm.close();

		float rate = 0.0f;
		if(total == 0){
			rate = 0.0f;
		}else{
			rate = suc*1.0f/total;
		}

		return rate;
	}

	/**
	 * 给当前用户加分值
	 * @param score
	 */
	public void addScoreToUser(int score){
		// Adds points to the resultFlag 0 asset row and rewrites it; clearing aesStr makes
		// updateUserLocalInfo compute a fresh one from the new totals. Precondition: an asset row
		// for the stored db_seq must exist, since getUserLocalAssetInfo returns null otherwise.
		PersonLocalFormat pf = getUserLocalAssetInfo();
		PFDataFromat pdf = pf.getData();
		
		pdf.setScore( pdf.getScore() + score );
		pf.setAesStr(null);
		updateUserLocalInfo(pf,0);
	}
	/*
	 * 奖励钻石，宝石
	 * */
	public int  giveJewelToUser(ETTJewelProbability etj){

		// Rolls for a jewel after an answer. The user's day count picks the table: up to firCount
		// uses the first-tier rates, above firCount up to secCount the second-tier rates, and
		// beyond secCount nothing is awarded. p is uniform in 0 to secCount - 1, so secCount must
		// be positive. Returns 1 for diamond, 2 for red, 3 for blue and 0 for none.
		int first_end = etj.getFirCount();
		int MAX = etj.getSecCount();

		int number = rememberWordsCountOneDay();
		System.out.println("JJJJJJJ 1 "+ number);
		int ret  = 0;
		// A day count of -1, before any day row exists, is at or below any non-negative firCount
		// and so uses the first tier.
		if(number <= first_end){
			int p = ran.nextInt(MAX);
			System.out.println("JJJJJJJ 1 "+ etj.getFirDiaRate());
			// For ints, p > rate - 1 equals p >= rate, so the ranges stack as diamond [0, dia),
			// red [dia, dia+red), blue [dia+red, dia+red+blue); landing above all three awards
			// nothing. Example: dia 2, red 10, blue 20 gives red for p = 5 and nothing for p = 40.
			if(p < etj.getFirDiaRate()){//钻石
				ret = 1;
			addJewelCount("DIAMOND");
			}else if(p > (etj.getFirDiaRate() - 1) && p <(etj.getFirDiaRate()+ etj.getFirRedRate())){//红色
				ret = 2;
			addJewelCount("RED");
			}else if(p > (etj.getFirDiaRate()+ etj.getFirRedRate() -1 )&& p < (etj.getFirRedRate()+ etj.getFirBlueRate()+ etj.getFirDiaRate())){//蓝
				ret = 3;
				addJewelCount("BLUE");
			}
		}else if(number > first_end && number <= etj.getSecCount()){
			// The second tier uses the same stacked layout with the sec rates.
			int p = ran.nextInt(MAX);
			if(p < etj.getSecDiaRate()){//钻石
				ret = 1;
				addJewelCount("DIAMOND");
			}else if(p > (etj.getSecDiaRate()- 1) && p <( etj.getSecDiaRate()+ etj.getSecRedRate())){//红色
				ret = 2;
				addJewelCount("RED");
			}else if(p > (etj.getSecDiaRate()+ etj.getSecRedRate()- 1 )&& p < (etj.getSecRedRate()+ etj.getSecDiaRate()+ etj.getSecBlueRate())){//蓝
				ret = 3;
				addJewelCount("BLUE");
			}
		}
		return ret;
			
	}
	
	/**
	 * 从本地取对应的概率类型
	 */
	public ETTJewelProbability getJewelProb(){
		// Returns the first jewelProb row whose type is 1, or null when none exists.
		ETTJewelProbability etj = null;
		String jsql = "select * from jewelProb where type=1";
		DBManager dbm = new DBManager(context);
		SQLiteDatabase db = dbm.getDatabase("sdhrtsjhsrhsr");
		Cursor cursor = db.rawQuery(jsql, null);
		if(cursor.moveToNext()){
			etj =  ETTJewelProbability.initWithDic(cursor);
		}
		cursor.close();
		dbm.close();
		return etj;
	}
	
	/**
	 * 获取当前用户的本地资产信息
	 */
	public PersonLocalFormat getUserLocalAssetInfo(){
		// Loads the current user's resultFlag 0 asset row for the db_seq stored in preferences,
		// bound as a parameter. String.valueOf turns a missing preference into the text null,
		// which then matches only a row holding that text. Returns the first match, or null.
		int current_userId = getSP("user_select_user_value");
		String dbSeq = getSPS("user_select_user_dbseq");
		String sql = "select * from USER_ASSET_INFO where user_id=%d and db_seq = ? and resultFlag = 0 ";
		sql  =  String.format(sql,current_userId);
		DBManager dbm = new DBManager(context);
		PersonLocalFormat pf = null;
		SQLiteDatabase  db = dbm.getDatabase("PersonLocalFormat");
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(dbSeq)});
		if(cursor.moveToNext()){
			pf = PersonLocalFormat.initWithDic(cursor);
			 
		}
		cursor.close();
		dbm.close();
		return pf;
	}

	/**
	 *  获取指定用户的 db_seq
	 */
	public String getDbSeq(int userId){

		// Returns db_seq of the first resultFlag 0 row for the given user, with no filter on the
		// stored sequence; null when there is no row or no such column.
		String dbSeq = null;

		String sql = String.format("select * from USER_ASSET_INFO where user_id=%d and resultFlag = 0 ",userId);
		DBManager dbm = new DBManager(context);
		SQLiteDatabase  db = dbm.getDatabase("getDbSeq");
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToNext()){
			int dbSeqIndex = cursor.getColumnIndex("db_seq");
			if(dbSeqIndex != -1){

				dbSeq  =cursor.getString(dbSeqIndex);

			}
		}
		cursor.close();
		dbm.close();
		return dbSeq;

	}

	/**
	 * 判断本地资产是否存在
	 */
	public boolean checkLocalAssetExistsOrNot(){
		// True when at least one resultFlag 0 row exists for the current user and stored db_seq,
		// bound the same way as in getUserLocalAssetInfo.
		int userId = this.getSP("user_select_user_value");
		String dbSeq = getSPS("user_select_user_dbseq");
		String sql = String.format("select count(*) as count from USER_ASSET_INFO where user_id=%d and resultFlag = 0 and db_seq = ?",userId);
		int count = -1;
		DBManager dbm = new DBManager(context);
		SQLiteDatabase  db = dbm.getDatabase("checkLocalAssetExistsOrNot");
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(dbSeq)});
		if(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		dbm.close();
		return (count ==0 ? false : true);
	}

	/**
	 * 根据状态判断记录是否存在
	 * @param resultFlag
	 * @return boolean
	 */
	public boolean checkCurrentUserExistsOrNot(int resultFlag){
		// Counts the current user's rows with the given resultFlag across every db_seq.
		int userId = this.getSP("user_select_user_value");
		String sql = String.format("select count(*) as count from USER_ASSET_INFO where user_id=%d and resultFlag = '%d'",userId,resultFlag);
		int count = -1;
		DBManager dbm = new DBManager(context);
		SQLiteDatabase  db = dbm.getDatabase("checkCurrentUserExistsOrNot");
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		dbm.close();
		return (count ==0 ? false : true);
	}

	/**
	 * 判断当前用户有没有 db_seq
	 */
	public boolean checkCurrentUserWithDbSeqExistsOrNot(){
		// True when the user has a row with a non-empty db_seq; rows whose db_seq is NULL do not
		// match, since NULL != '' is not true in SQL.
		int userId = this.getSP("user_select_user_value");
		String sql = String.format("select count(*) as count from USER_ASSET_INFO where user_id=%d and db_seq != ''",userId);
		int count = -1;
		DBManager dbm = new DBManager(context);
 		SQLiteDatabase  db = dbm.getDatabase("checkCurrentUserExistsOrNot");
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		dbm.close();
		return (count ==0 ? false : true);
	}


	/**
	 * 修改当前用户的钻石、红宝石、蓝宝石的数量
	 * @param type    RED 代表  增加一个红宝石 , BLUE 代表 蓝宝石 增加一个 ，DIAMOND 代表 钻石  增加一个
	 */
	public void addJewelCount(String type){
		// Shortcut that writes to the resultFlag 0 row.
		this.addJewelCount(type, 0);
	}

	/**
	 * 修改当前用户的钻石、红宝石、蓝宝石的数量
	 * @param type   RED 代表  增加一个红宝石 , BLUE 代表 蓝宝石 增加一个 ，DIAMOND 代表 钻石  增加一个
	 * @param flag0Current1All   0 代表 修改  当前用户  ，1 代表  修改当前用户下的所有记录
	 */
	public void addJewelCount(String type,int flag0Current1All){
		// The current totals always come from the resultFlag 0 row, whatever flag is passed, and
		// the incremented totals are written to the row of the requested flag. An unknown type
		// changes no count but still rewrites the row with a fresh aes string. Nothing happens
		// when there is no asset row or no data.
		PersonLocalFormat pf = getUserLocalAssetInfo();
		if(pf != null && pf.getData() != null){
			PFDataFromat pd = pf.getData();
			if("RED".equals(type)){
				pd.setRed( pd.getRed() +1 );
			}else if("BLUE".equals(type)){
				pd.setBlue(pd.getBlue() +1);
			}else if("DIAMOND".equals(type)){
				pd.setDiamond(pd.getDiamond() +1);
			}
			pf.setAesStr(null);
			updateUserLocalInfo(pf,flag0Current1All);
		}
	}


	/**
	 * 判断当前用户的资产是否被改动过
	 * @return    true ---- 没有被改动过  false ---- 已经被改动过
	 */
	public boolean checkLocalAsset(){
		// Recomputes the aes string from the stored totals, db_seq and current token and compares
		// it with the stored aes_str. The result is false when no row exists, when either side is
		// null, or when any input differs, including a token changed since the string was written.
		// The test is plain string equality of the two ciphertexts.
		PersonLocalFormat pf = getUserLocalAssetInfo();
		String newAes = getAesStrFromLocalFormat(pf);
		String oldAes = getLocalAssetAesStr();
		return (newAes != null && oldAes != null && newAes.equals(oldAes)  ) ? true: false;
	}

	/**
	 * 获取本地数据的 AES 字符串
	 */
	public String getLocalAssetAesStr(){
		// Null when no asset row exists for the stored db_seq.
		PersonLocalFormat pf = getUserLocalAssetInfo();
		return (pf != null ? pf.getAesStr() : null);
	}

	/**
	 * 恢复 aesStr 恢复了数据，返回 true  ，否则 false
	 */
	public boolean restoreAesStr(){
		// Rebuilds the totals from the stored aes_str: it decrypts it, reads red, blue, diamond
		// and score from the JSON, and writes them to the resultFlag 0 row with the stored db_seq.
		// Returns false without writing when aes_str is empty or null, or when decryption or
		// parsing throws.
		boolean flag = false;
		String aesStr = getLocalAssetAesStr();
		if("".equals(aesStr) || aesStr == null ){
			return flag;
		}
			try {
				String str = AESPlus.decrypt(aesStr);
				JSONObject jo = new JSONObject(str);
				int redNumber = jo.getInt("red");
				int blueNumber = jo.getInt("blue");
				int diamondNumber = jo.getInt("diamond");
				int score = jo.getInt("score");

				String dbSeq = getSPS("user_select_user_dbseq");
				int userId = this.getSP("user_select_user_value");

				// A fresh object with a null aesStr, so updateUserLocalInfo encrypts a new payload
				// from the restored totals and the current token.
				PersonLocalFormat pf = new PersonLocalFormat();
				PFDataFromat pfd = new PFDataFromat();
				pfd.setRed(redNumber);
				pfd.setBlue(blueNumber);
				pfd.setDiamond(diamondNumber);
				pfd.setScore(score);
				pf.setData(pfd);
				pf.setUserId(userId);
				pf.setDbSeq(dbSeq);

				updateUserLocalInfo(pf,0);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		return flag;
	}

	
	 /**
	  * Writes a PersonLocalFormat to USER_ASSET_INFO as an upsert keyed by user id and resultFlag.
	  * A missing db_seq, aes string or user id is filled from preferences or computed, and each
	  * total is encrypted separately. The update's WHERE clause leaves out db_seq, so it rewrites
	  * every row of that user with that flag. pf.getData() must not be null.
	  */
	 public void updateUserLocalInfo(PersonLocalFormat pf, int flag0Current1All) {
	        PFDataFromat dataFromat = pf.getData();
	        String redJewelSecret = null;
	        String blueJewelSecret = null;
	        String diamondJewelSecret = null;
	        String totalScoreSecret = null;
	        
	        int uid = pf.getUserId();
	        String db_seq = pf.getDbSeq();
	        String aesStr = pf.getAesStr();
	        getToken();
	        
	        // The aes payload below is built from pf itself, so it carries pf's own db_seq, an
	        // empty string when null, not this fallback.
	        if ("".equals(db_seq) || db_seq == null) {
	        	db_seq = getSPS("user_select_user_dbseq");
	        }
	        
	        if (aesStr == null || "".equals(aesStr)) {
	        	aesStr = getAesStrFromLocalFormat(pf);
	        }
	        
	        // A user id of 0 on the object means unset and is replaced by the stored selection.
	        if (uid == 0) {
				uid = getSP("user_select_user_value");
			}
	        
	        // If one encryption throws, that value and every value after it stay null and are
	        // bound below as the text null.
	        try {
	            //加密
	            redJewelSecret = AESPlus.encrypt(dataFromat.getRed() + "");
	            blueJewelSecret = AESPlus.encrypt(dataFromat.getBlue() + "");
	            diamondJewelSecret = AESPlus.encrypt(dataFromat.getDiamond() + "");
	            totalScoreSecret = AESPlus.encrypt(dataFromat.getScore() + "");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        
	        // Only user id and flag are formatted into the SQL text; the six string values are
	        // bound in order red, blue, diamond, score, db_seq, aes.
	        String insertStr = String.format("insert into USER_ASSET_INFO (user_id,redJewelSecret,blueJewelSecret,diamondJewelSecret,totalScoreSecret,resultFlag,db_seq,aes_str) values (%d,?,?,?,?,%d, ?, ?)", uid,flag0Current1All);
	        Object[] insertArgs = new Object[]{String.valueOf(redJewelSecret), String.valueOf(blueJewelSecret), String.valueOf(diamondJewelSecret), String.valueOf(totalScoreSecret), String.valueOf(db_seq), String.valueOf(aesStr)};
	        String updateStr = String.format("update USER_ASSET_INFO set redJewelSecret=?,blueJewelSecret=?,diamondJewelSecret=?,totalScoreSecret = ?, db_seq = ?, aes_str = ? where user_id = %d and resultFlag = "+flag0Current1All,uid);
	        Object[] updateArgs = new Object[]{String.valueOf(redJewelSecret), String.valueOf(blueJewelSecret), String.valueOf(diamondJewelSecret), String.valueOf(totalScoreSecret), String.valueOf(db_seq), String.valueOf(aesStr)};
	        String querySortTable = String.format("select count(*) as count from USER_ASSET_INFO where user_id=%d and resultFlag = "+flag0Current1All,uid);
	
	        int count = -1;
	        new DBManager(context);
			SQLiteDatabase db = DBManager.getDatabase("tyejetyjetu");
			Cursor curTabelSort = db.rawQuery(querySortTable, null);
			if (curTabelSort.moveToNext()) {
				count = curTabelSort.getInt(curTabelSort.getColumnIndex("count"));
			}
			curTabelSort.close();
			DBManager.close();
	        // If the existence check reads no row, count stays -1 and nothing is written.
	        if (count == 0) {
	        	new DBManager(context);
	 			db = DBManager.getDatabase("mfyketyjrtkj");
	 			db.execSQL(insertStr, insertArgs);
				DBManager.close();
	        }
	        else if (count > 0) {
	 			new DBManager(context);
	 			db = DBManager.getDatabase("muy,metket");
	 			System.out.println("updateStr "+updateStr);
	 			System.out.println("updateStr "+insertStr);
	 			db.execSQL(updateStr, updateArgs);
				DBManager.close();
			}
	        
	    }
	 
	 /**
	  * Builds a JSON payload of red, blue, diamond, score, db_seq (an empty string when null) and
	  * token, and returns its AESPlus encryption. It returns null on null input or on any
	  * exception. The token comes from the device account when available, else from pf, and is
	  * written back into pf as a side effect.
	  */
	 public String getAesStrFromLocalFormat(PersonLocalFormat pf){
	    	if (pf == null) {
	    		return null;
			}
	    	String aesStr = null;
	    	String db_seq = null;
	    	String aesContent = null;
	    	pf.getUserId();
	    	String token = getToken();
	    	if (token == null) {
				token = pf.getToken();
			}
	    	pf.setToken(token);
	    	
	        if (pf.getDbSeq() == null) {
	        	db_seq = "";
			}else {
				db_seq = pf.getDbSeq();
			}
	        
	    	PFDataFromat data = pf.getData();
	    	JSONObject json = new JSONObject();
			try {
				json.put("red", data.getRed());
				json.put("blue", data.getBlue());
				json.put("diamond", data.getDiamond());
				json.put("score", data.getScore());
				json.put("db_seq", db_seq);
				json.put("token", token);
				
				aesContent = json.toString();
				
				aesStr = AESPlus.encrypt(aesContent);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        return aesStr;
	    }
	 
	 /**
	  * Looks through all device accounts for the app's account type and returns the authtoken user
	  * data of the last match. Returns null when no account of that type exists or the account
	  * holds no token.
	  */
	 private String getToken() {
		 AccountManager manager = AccountManager.get(context);
		 Account[] lAccounts = manager.getAccounts();
		 Account mAccount = null;
		 for(int i = 0; i < lAccounts.length; i++){
			 if(lAccounts[i].type.equals("com.fenvolio.android.word")){
				 mAccount = lAccounts[i];
			 }
		 }
		 String token = null;
		 if(mAccount != null){
			 token = manager.getUserData(mAccount,"authtoken");
		 }
		 return token;
		}
	 
	 /**
	  * Returns 1 and adds 40 points for the scores from which userRightHandel's steps reach 8.
	  * That is score 6 for spelling-mode words in the importance 2, type 3 or first-spell
	  * branches, and score 7 otherwise. Review words and the exempt hard word get 0.
	  */
	 public int whetherGiveScore(ETTWordInfo wi){
			int score = 0;
			int grade = getSP("user_select_category_grade");
			
			if (((grade > 0 && grade < 4 && wi.getSeniorImportance() == 2) || wi.getType() == 3) && wi.getRemMold() == 2) {
				//拼音
				if (wi.getScore() == 6 && wi.getFromReview() != 1) {
					//答对了 加分
					addScoreToUser(40);
					score = 1;
				}else {
					score = 0;
				}
				
			}else if (((grade > 3 && grade < 7 && wi.getJuniorImportance() == 2) || wi.getType() == 3) && wi.getRemMold() == 2) {
				//拼音
				if (wi.getScore() == 6 && wi.getFromReview() != 1) {
					//答对了 加分
					addScoreToUser(40);
					score = 1;
				}else {
					score = 0;
				}
				
			}else if(wi.getRemMold() == 2 && wi.getFirstSpell() == 1){
				// 是经过拼音的单次
				if (wi.getScore() == 6 && wi.getFromReview() != 1) {
					//答对了 加分
					addScoreToUser(40);
					score = 1;
				}else {
					score = 0;
				}
			}else {
				// This exemption checks both importance values without the grade band, so
				// importance 1 in either band qualifies.
				if ((wi.getDifficulty() == 3 && (wi.getJuniorImportance() == 1 || wi.getSeniorImportance() == 1)) && wi.getWrong() == 1) {
					// 是错词
					//不给分
				}else if (wi.getScore()== 7 && wi.getFromReview() != 1) {
					//答对了 加分
					addScoreToUser(40);
					score = 1;
				}else {
					score = 0;
				}
			}
			
			return score;
		}
	 
	 
	 /**
	  * Reads the user's remCount from day_word_count, -1 when the user has no row. Within this
	  * class the value is only increased, by updateDayWordCount.
	  */
	 public int rememberWordsCountOneDay() {
		 	int uid = getSP("user_select_user_value");
			int count = -1;
			String querySortTable = String.format("select remCount from day_word_count where user_id=%d ", uid);
			new DBManager(context);
			SQLiteDatabase db = DBManager.getDatabase("gfmnghdmnety");
			Cursor curTabelSort = db.rawQuery(querySortTable, null);
			if (curTabelSort.moveToNext()) {
				count = curTabelSort.getInt(curTabelSort.getColumnIndex("remCount"));
			}
			curTabelSort.close();
			DBManager.close();
			
			return count;
			
		}
	 
	 /**
	  * Upsert on day_word_count: inserts remCount 1 for a new user, otherwise adds one.
	  */
	 private void updateDayWordCount(){
			int uid = getSP("user_select_user_value");
			String insertStr = String.format("insert into day_word_count (user_id,remCount) values (%d,%d)",uid,1);
			String updateStr = String.format("update day_word_count set remCount = remCount+1 where user_id = %d ",uid);
			String querySortTable = String.format("select count(*) as count from day_word_count where user_id=%d ",uid);
			int count = -1;
			new DBManager(context);
			SQLiteDatabase db = DBManager.getDatabase("gmfghtjetyh");
			Cursor curTabelSort = db.rawQuery(querySortTable, null);
			if (curTabelSort.moveToNext()) {
				count = curTabelSort.getInt(curTabelSort.getColumnIndex("count"));
			}
			curTabelSort.close();
			DBManager.close();
			if (count == 0) {
				new DBManager(context);
				db = DBManager.getDatabase("gfmndfjrdstjhdrjyrdj");
				db.execSQL(insertStr);
				DBManager.close();
			}else if (count > 0) {
				new DBManager(context);
				db = DBManager.getDatabase("dfjdryhrtsherh");
				db.execSQL(updateStr);
				DBManager.close();
			}
			
		}
	 
	 /**
	  * Builds PFDataFromat from the first resultFlag 0 row of the user, across every db_seq; null
	  * when none exists.
	  */
	 public PFDataFromat getUserJewelInfo()
	    {
	        int uid = getSP("user_select_user_value");
	        PFDataFromat pfdata = null;
	        String querySortTable = String.format("select * from USER_ASSET_INFO where user_id=%d and resultFlag = 0",uid);
			new DBManager(context);
			SQLiteDatabase db = DBManager.getDatabase("tykjrtjetjwe5");
			Cursor curTabelSort = db.rawQuery(querySortTable, null);
			if (curTabelSort.moveToNext()) {
				pfdata = PFDataFromat.initWithDic(curTabelSort);
			}
			curTabelSort.close();
			DBManager.close();
	        return pfdata;
	    }
	 
	 /**
	  * Blanks the four secret columns of the user's resultFlag 0 rows when any exist. db_seq and
	  * aes_str stay, so restoreAesStr can still rebuild the totals from aes_str afterwards.
	  */
	 public void deleteUserJewelInfo(){
			int uid = getSP("user_select_user_value");
			int count = -1;
			String updateStr = String.format("update USER_ASSET_INFO set redJewelSecret = \"%s\",blueJewelSecret = \"%s\",diamondJewelSecret =\"%s\",totalScoreSecret = \"%s\" where user_id = %d and resultFlag = 0","","","","",uid);
			String querySortTable = String.format("select count(*) as count from USER_ASSET_INFO where user_id=%d and resultFlag = 0",uid);
			new DBManager(context);
			SQLiteDatabase db = DBManager.getDatabase("tyjrtjet");
			Cursor curTabelSort = db.rawQuery(querySortTable, null);
			if (curTabelSort.moveToNext()) {
				count = curTabelSort.getInt(curTabelSort.getColumnIndex("count"));
			}
			curTabelSort.close();
			DBManager.close();
			if (count > 0) {
					new DBManager(context);
					db = DBManager.getDatabase("trkjetje56uj");
					db.execSQL(updateStr);
					DBManager.close();
				
			}
		}
	 
	 /**
	  * Upsert for the resultFlag 1 row with the four encrypted totals. Unlike updateUserLocalInfo
	  * it writes no db_seq or aes_str, and it formats the ciphertexts into the SQL inside single
	  * quotes.
	  */
	 public void updateUserJewelInfo(PFDataFromat pf)
	    {
		 int uid= getSP("user_select_user_value");
	        String redJewelSecret = null;
	        String blueJewelSecret = null;
	        String diamondJewelSecret = null;
	        String totalScoreSecret = null;
	        try {
	            //加密
	            redJewelSecret = AESPlus.encrypt(pf.getRed() + "");
	            blueJewelSecret = AESPlus.encrypt(pf.getBlue() + "");
	            diamondJewelSecret = AESPlus.encrypt(pf.getDiamond() + "");
	            totalScoreSecret = AESPlus.encrypt(pf.getScore() + "");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        
	        String insertStr = String.format("insert into USER_ASSET_INFO (user_id,redJewelSecret,blueJewelSecret,diamondJewelSecret,totalScoreSecret,resultFlag) values (%d,'%s','%s','%s','%s',%d)", uid,redJewelSecret,blueJewelSecret,diamondJewelSecret,totalScoreSecret,1);
	        String updateStr = String.format("update USER_ASSET_INFO set redJewelSecret='%s',blueJewelSecret='%s',diamondJewelSecret='%s',totalScoreSecret = '%s' where user_id = %d and resultFlag = 1",redJewelSecret,blueJewelSecret,diamondJewelSecret,totalScoreSecret,uid);
	        String querySortTable = String.format("select count(*) as count from USER_ASSET_INFO where user_id=%d and resultFlag = 1",uid);
	
	        int count = -1;
	        new DBManager(context);
			SQLiteDatabase db = DBManager.getDatabase("tyejetyjetu");
			Cursor curTabelSort = db.rawQuery(querySortTable, null);
			if (curTabelSort.moveToNext()) {
				count = curTabelSort.getInt(curTabelSort.getColumnIndex("count"));
			}
			curTabelSort.close();
			DBManager.close();
			if (count == 0) {
	        	new DBManager(context);
	 			db = DBManager.getDatabase("mfyketyjrtkj");
	 			db.execSQL(insertStr);
				DBManager.close();
	        }
	        else if (count > 0) {
	 			new DBManager(context);
	 			db = DBManager.getDatabase("muy,metket");
	 			System.out.println("updateStr "+updateStr);
	 			System.out.println("updateStr "+insertStr);
	 			db.execSQL(updateStr);
				DBManager.close();
			}
	        
	    }
	 
	 /**
	  * GRADE_ID of the category with this id, or -1 when none exists.
	  */
	 public int getGradeIdOfBook(int bid){
		String queryStr = String.format("select GRADE_ID from CATEGORY WHERE id=%d ", bid);
		System.out.println("gggggggggggggggggg "+queryStr);
		new DBManager(context);
		SQLiteDatabase db = DBManager.getDatabase("rukrtrt");
		Cursor cursor = db.rawQuery(queryStr, null);
		int tempId = -1;
		if (cursor.moveToNext()) {
			tempId = cursor.getInt(cursor.getColumnIndex("GRADE_ID"));
		}
		cursor.close();
		DBManager.close();
		 return tempId;
	 }
	 
	 /**
	  * Checks sqlite_master for a table with this name, bound as a parameter; every path closes
	  * the cursor and the database before returning.
	  */
	 public boolean isTableOK(String tableName){
		 boolean flag = false;
		 new DBManager(context);
		 SQLiteDatabase db = DBManager.getDatabase("sjtykiylederg");
		 Cursor cursor = db.rawQuery("select count(*) as 'count' from sqlite_master where type ='table' and name = ?", new String[]{tableName});
		 if (cursor.moveToNext()) {
			int count = cursor.getInt(cursor.getColumnIndex("count"));
			if (count == 0) {
				cursor.close();
				DBManager.close();
			}else {
				cursor.close();
				DBManager.close();
				flag = true;
			}
		 } else {
			 cursor.close();
			 DBManager.close();
		 }
		return flag;
		 
	 }
	 
	 /**
	  * The composite primary key allows one star row per user and unit, and IF NOT EXISTS makes a
	  * repeat call do nothing.
	  */
	 private void createUserUnitStarTable(){
		 String userUnitStar = "CREATE TABLE IF NOT EXISTS USER_UNIT_STAR ( user_id INTEGER NOT NULL, unit_id INTEGER NOT NULL, star INTEGER DEFAULT 0, PRIMARY KEY (user_id, unit_id))";
		 new DBManager(context);
		 SQLiteDatabase db = DBManager.getDatabase("sjtykiyergfdshbd");
		 db.execSQL(userUnitStar);
		 DBManager.close();
	 }
	 
	 /**
	  * The unit query reads USER_UNIT_STAR in a subselect, so the table is created first when
	  * missing. A unit with no star row gets a NULL star, and units come in sequence order.
	  */
	 public ArrayList<ETTUnitInfo> getUnitListWithBookID(int bId){
		 ArrayList<ETTUnitInfo> unitListArr = new ArrayList<ETTUnitInfo>();
		 int uid = getSP("user_select_user_value");
		 String queryStr = String.format("SELECT a.*, ( SELECT star FROM USER_UNIT_STAR b WHERE a.ref = b.unit_id AND b.user_id =%d ) AS star FROM TBL_J_UNIT_CATEGORY a WHERE a.category_id = %d ORDER BY sequence", uid, bId);
		 String starTable="USER_UNIT_STAR";
		 System.out.println("sseeeeeeeeeeeeeeeeee "+isTableOK(starTable));
		 if (!isTableOK(starTable)) {
			 createUserUnitStarTable();
		 }
		 System.out.println("sseeeeeeeeeeeeeeeeee "+isTableOK(starTable));
		 new DBManager(context);
		 SQLiteDatabase db = DBManager.getDatabase("tdsjhytj");
		 Cursor cursor = db.rawQuery(queryStr, null);
		 while (cursor.moveToNext()) {
			unitListArr.add(ETTUnitInfo.initWithDic(cursor));
		 }
		 cursor.close();
		 DBManager.close();
		 return unitListArr;
	 }
	 
	 /**
	  * Works out a star level for a unit. wordSum counts the unit's words under the rate and grade
	  * tier. The checks then count the user's words at exactly 8 or -1, then 6 or -1, then 3 or
	  * -1, with only a nonzero-level filter. The first level whose count reaches wordSum is the
	  * candidate; it is stored and returned only when above oldStar, otherwise 0. Example: wordSum
	  * 20 with 12 words at 8, 20 at 6 and oldStar 1 gives 2; with oldStar 2 it gives 0.
	  */
	 public int starOfUnit(int unitId, int bid, int oldStar){
		 int star = 0;
		 int threeStarCount = 0;
		 int twoStarCount = 0;
		 int oneStarCount = 0;
		 int vid = getSP("user_select_edition_value");
		 
		 int wordSum = -1;
		 String queryStr = String.format("SELECT count(jwc.word_ID) as count FROM word w, TBL_J_WORD_CATEGORY jwc, CATEGORY c, TBL_J_WORD_UNIT jwu, TBL_J_UNIT_CATEGORY juc WHERE w.ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwc.word_ID = jwu.WORD_ID AND jwu.UNIT_ID = %d AND juc.category_id = jwc.CATEGORY_ID AND juc.ref = jwu.UNIT_ID ", bid, vid, unitId);
		 int gradeId = getSP("user_select_category_grade");
		 float rate = getTotalCorrectRate();
		 String rateStr = "";
		 if (rate > 0.95) {
			if (gradeId > 0 && gradeId < 4) {
				rateStr = " AND ( w.senior_level = 1 OR ( w.senior_level = 2 AND w.difficulty = 3 )) ";
			}else {
				rateStr = " AND ( w.junior_level = 1 OR ( w.junior_level = 2 AND w.difficulty = 3 )) ";
			}
		}else if (rate > 0.9) {
			if (gradeId > 0 && gradeId < 4) {
				rateStr = " AND (w.senior_level = 1 OR (w.senior_level = 2 and w.difficulty != 1)) ";
			}else {
				rateStr = " AND (w.junior_level = 1 OR (w.junior_level = 2 and w.difficulty != 1)) ";
			}
		}else {
			if (gradeId > 0 && gradeId < 4) {
				rateStr = " AND w.senior_level != 0";
			}else {
				rateStr = " AND w.junior_level != 0";
			}
		}
		 queryStr += rateStr;
		 new DBManager(context);
         SQLiteDatabase db = DBManager.getDatabase("tdsjhytj");
         Cursor sentCu = db.rawQuery(queryStr, null);
         if (sentCu.moveToNext()) {
        	 wordSum = sentCu.getInt(sentCu.getColumnIndex("count"));
         }
         sentCu.close();
         DBManager.close();
		 
		
		// Counts match exact scores, so a word at 8 adds nothing to the two-star count. An empty
		// unit gives wordSum 0, which any count meets, so it reaches three stars whenever oldStar
		// is below 3.
		threeStarCount = eightWordsCountOfUnit(unitId, bid, 3);
		if (threeStarCount >= wordSum) {
			if (oldStar < 3) {
				star = 3;
			}
		}else {
			twoStarCount = eightWordsCountOfUnit(unitId, bid, 2);
			if (twoStarCount >= wordSum) {
				if (oldStar < 2) {
					star = 2;
				}
			}else {
				oneStarCount = eightWordsCountOfUnit(unitId, bid, 1);
				if (oneStarCount >= wordSum) {
					if (oldStar < 1) {
						star = 1;
					}
				}
			}
		}
		if (star > 0) {
			updateUserUnitStar(unitId, star);
		}
		 return star;
	 }
	 
	 /**
	  * Upsert of the star for the current user and unit, creating USER_UNIT_STAR first if it is
	  * missing.
	  */
	 public void updateUserUnitStar(int unitId, int star){
		 int uid = getSP("user_select_user_value");
		 String insertStr = String.format("insert into USER_UNIT_STAR (user_id,unit_id,star) values (%d,%d,%d)",uid, unitId, star);
		 String updateStr = String.format("update USER_UNIT_STAR set star=%d where user_id = %d and unit_id = %d",star, uid, unitId);
		 String querySortTable = String.format("select count(*) as count from USER_UNIT_STAR where user_id=%d and unit_id = %d", uid, unitId);
		 int count = -1;
		 String starTable="USER_UNIT_STAR";
		 if (!isTableOK(starTable)) {
			 createUserUnitStarTable();
		 }
			 new DBManager(context);
			 SQLiteDatabase db = DBManager.getDatabase("rjekyulkr");
			 Cursor cursor = db.rawQuery(querySortTable, null);
			 if (cursor.moveToNext()) {
				 count = cursor.getInt(cursor.getColumnIndex("count"));
			 }
			 cursor.close();
			 DBManager.close();
			 new DBManager(context);
			 db = DBManager.getDatabase("strjrye");
			 if (count == 0) {
		 		db.execSQL(insertStr);
			 } else if (count > 0) {
				db.execSQL(updateStr);			
			 }
			 DBManager.close();
	 }


    /**
     * 根据用户选择的单元、年级和正确率查询数据库可用的单词总数
     */
    public int getWordsTotalCountWithBid(int bid,int vid) {

        // Counts the book's words for an edition, or for one unit when uId is not 0, under the
        // rate and grade tier filter; the unit variant ties the unit to the book through
        // TBL_J_UNIT_CATEGORY.ref.
        String sqlStr = null;
        int alCount = 0;

        if (uId == 0) { //全部单元
            sqlStr = String.format("SELECT count(*) AS count FROM word w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE jwc.CATEGORY_ID = %d AND jwc.word_ID = w.ID AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID =%d",
                    bid, vid);
            
        }else {//非全部单元
            sqlStr = String.format("SELECT count(*) AS count FROM word w, TBL_J_WORD_CATEGORY jwc, CATEGORY c, TBL_J_WORD_UNIT jwu, TBL_J_UNIT_CATEGORY juc WHERE jwc.CATEGORY_ID = %d AND jwc.word_ID = w.ID AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwu.UNIT_ID = %d AND jwu.WORD_ID = w.ID AND jwu.UNIT_ID = juc.ref AND juc.category_id = %d",
                    bid, vid, uId, bid);

        }

        String sqlWhereStr = null;

        int grade = getSP("user_select_category_grade");

        float rateF = getTotalCorrectRate();
        if (rateF > 0.95) {

            if (grade > 0 && grade < 4) { // 根据年级取出相应等级的单词

                sqlWhereStr = " AND ( w.senior_level = 1 OR ( w.senior_level = 2 AND w.difficulty = 3 )) ";

            }else {

                sqlWhereStr = " AND ( w.junior_level = 1 OR ( w.junior_level = 2 AND w.difficulty = 3 )) ";

            }

        }else if (rateF > 0.9) {

            if (grade > 0 && grade < 4) { // 根据年级取出相应等级的单词

                sqlWhereStr = " AND (w.senior_level = 1 OR (w.senior_level = 2 and w.difficulty != 1)) ";

            }else {

                sqlWhereStr = " AND (w.junior_level = 1 OR (w.junior_level = 2 and w.difficulty != 1)) ";

            }

        }else {

            if (grade > 0 && grade < 4) { // 根据年级取出相应等级的单词

                sqlWhereStr = " AND w.senior_level != 0 ";

            }else {

                sqlWhereStr = " AND w.junior_level != 0 ";

            }

        }

        sqlStr = sqlStr + sqlWhereStr;

        new DBManager(context); // 初始化数据库管理对象

        SQLiteDatabase db = DBManager.getDatabase("rjekyutyjrwyjtelkr"); // 数据库连接

        Cursor cursor = db.rawQuery(sqlStr, null); // 执行查询，获取单词结果集

        if (cursor.moveToNext()) {

            alCount = cursor.getInt(cursor.getColumnIndex("count"));

        }

        cursor.close(); // 关闭结果集

        DBManager.close(); // 关闭数据库连接

        System.out.println("ssssssssssssssa1 " + sqlStr);
        System.out.println("ssssssssssssssa2 " + alCount);
        
        return alCount;

    }

	/**
     *  根据用户选择的字典获取所有未学习的单词总数
     */
	public int getWordsWaitingForStudy(int bid,int vid) {

        // The total is tier-filtered while the studying and done counts are not, so the
        // subtraction can drop below zero. Example: 120 - 30 - 100 = -10, floored to 0.
        int waiting = 0;

        int all = getWordsTotalCountWithBid(bid,vid); // 所有符合条件的单词数
        int studying = getStudyingWordsCount(); // 学习中的生词数
        int done = getDoneWordsCount(); // 已经学习过的生词数

        waiting = all - studying - done; // 计算未学习单词总数

        System.out.println("ssssssssssssssa3 " + all + " " + studying + " " + done + " ");
        
        if (waiting < 0) {

            waiting = 0; // 防止waiting为负数

        }

        return waiting;

    }
	
	/**
	 * Lists the user's tasks newest id first. It keeps tasks with progress of at least 30 and
	 * tasks whose start time is overdue, and skips a task below 30 that started in the current
	 * window.
	 */
	public ArrayList<TaskFormat>  getRecentTaskListArray(){
		
		ArrayList<TaskFormat> recentTaskArr = new  ArrayList<TaskFormat>();
		
		String sqlPre="SELECT * FROM TASK where uid = %d ORDER BY id DESC";
		
		String sqlStatementStr = String.format(sqlPre, getSP("user_select_user_value"));
		
		 new DBManager(context); // 初始化数据库管理对象

			SQLiteDatabase db = DBManager.getDatabase("sdhstrseth"); // 数据库连接
		
			Cursor cursor = db.rawQuery(sqlStatementStr, null); // 执行查询
			
			while (cursor.moveToNext()) {
				// getSTART_TIME is read as epoch milliseconds by isOverdueWithLastTaskStartTime.
				TaskFormat taskInfo = TaskFormat.initWithTaskDic(cursor);
				
				// 进度不足30且未过期的任务不列入
				if (taskInfo.getPROGRESS() < 30 && ( ! isOverdueWithLastTaskStartTime(taskInfo.getSTART_TIME()) ) ) {
					continue;
				}
				
				recentTaskArr.add(taskInfo);
			}

			cursor.close(); // 关闭结果集

			DBManager.close(); // 关闭数据库连接
			
			return recentTaskArr;
		
	}
	
	/**
	 * Compares local calendar fields through the deprecated Date getters. On a different date the
	 * task is overdue. On the same date it is overdue only if it started before 03:00 and it is
	 * now 03:00 or later. Example: started 02:10 and now 08:00 the same day is overdue; started
	 * 23:30 yesterday and now 01:00 is overdue because the dates differ.
	 */
	public boolean  isOverdueWithLastTaskStartTime(long startTime){
		
		boolean overdue = false;
		
		Date nowDate = new Date(System.currentTimeMillis());
		
		Date startDate = new Date(startTime);
		
		if (nowDate.getDate() == startDate.getDate() && nowDate.getMonth() == startDate.getMonth() && nowDate.getYear() == startDate.getYear()) {
			
			// 同一天内以凌晨3点为分界
			if (startDate.getHours() < 3 && nowDate.getHours() >=3 ) {
				overdue = true;
			}
			
			
		}else {
			overdue = true;
		}
		
		return overdue;
		
	}
	
	/**
	 * Counts the user's words in one unit of the book and edition whose score is exactly 8, 6 or 3
	 * for flags 3, 2 and 1, each also counting -1. Any other flag adds no score filter. Only a
	 * nonzero-level filter for the grade band applies, without the rate tiers.
	 */
	private int eightWordsCountOfUnit(int unitId,int bid,int flag){
    	
    	int alCount = -1;

        String sqlStr = null;
        
        int vid = getSP("user_select_edition_value");
        
        int uid = getSP("user_select_user_value");
        
        // Placeholders run user, book, edition, unit; TBL_J_UNIT_CATEGORY ties the unit to the
        // book.
        String sqlPre = "SELECT count(*) AS count FROM word w, WORD_USER_STATE wu, TBL_J_WORD_CATEGORY jwc, CATEGORY c, TBL_J_WORD_UNIT jwu, TBL_J_UNIT_CATEGORY juc WHERE w.ID = jwc.word_ID AND wu.word_id = w.ID and wu.user_id=%d AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwc.word_ID = jwu.WORD_ID AND jwu.UNIT_ID = %d AND juc.category_id = jwc.CATEGORY_ID AND juc.ref = jwu.UNIT_ID ";

        sqlStr = String.format(sqlPre, uid, bid, vid, unitId);

        String sqlExp = "";
    	
    	if (flag == 3) {
    		
    		sqlExp = sqlExp + "AND (wu.score = 8 or wu.score = -1 )";
           
		}else if(  flag == 2 ){
			
			sqlExp = sqlExp + "AND (wu.score = 6 or wu.score = -1 )";

		}else if( flag == 1 ){
			
			sqlExp = sqlExp + "AND (wu.score = 3 or wu.score = -1 )";
			
		}

        String sqlWhereStr = "";
        
        int grade = getSP("user_select_category_grade");

            if (grade > 0 && grade < 4) { // 根据年级取出相应等级的单词

                sqlWhereStr = " AND w.senior_level != 0 ";

            }else {

                sqlWhereStr = " AND w.junior_level != 0 ";

            }

        sqlStr = sqlStr + sqlExp + sqlWhereStr;

        new DBManager(context); // 初始化数据库管理对象

        SQLiteDatabase db = DBManager.getDatabase("ghkmuttdytyty"); // 数据库连接

        Cursor cursor = db.rawQuery(sqlStr, null); // 执行查询，获取单词结果集

        if (cursor.moveToNext()) {

            alCount = cursor.getInt(cursor.getColumnIndex("count"));

        }

        cursor.close(); // 关闭结果集

        DBManager.close(); // 关闭数据库连接
        
        return alCount;
    	
    }
   
	
	/**
     * 根据用户选择的字典获取所有正在学习的生词总数
     */
    public int getStudyingWordsCount() {

        // Counts the user's started words in scope at scores 0 to 7; skipped (-1) and finished (8)
        // words are counted by getDoneWordsCount.
        int uid = getSP("user_select_user_value"); // 获取用户id
        
        int bid = getSP("user_select_category_value");
        
        int vid = getSP("user_select_edition_value");

        String sqlStr = null;
        int alCount = 0;

        if (uId == 0) { // 选择了“全部单元”
            sqlStr = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.user_id =%d AND jwc.CATEGORY_ID = %d AND jwc.word_ID = w.word_id AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND w.score >= 0 AND w.score < 8",
            		uid, bid,vid);

        }else { // 指定了词库的某个单元

            sqlStr = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c, TBL_J_WORD_UNIT jwu, TBL_J_UNIT_CATEGORY juc WHERE w.user_id =%d AND jwc.CATEGORY_ID =%d AND jwc.word_ID = w.word_id AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwu.UNIT_ID = %d AND jwu.WORD_ID = w.word_id AND jwu.UNIT_ID = juc.ref AND juc.category_id = %d AND w.score >= 0 AND w.score < 8",
            		uid, bid, vid, uId, bid );

        }

        new DBManager(context); // 初始化数据库管理对象

        SQLiteDatabase db = DBManager.getDatabase("ytkjedtykmyet"); // 数据库连接

        Cursor cursor = db.rawQuery(sqlStr, null); // 执行查询，获取单词结果集

        if (cursor.moveToNext()) {

            alCount = cursor.getInt(cursor.getColumnIndex("count"));

        }

        cursor.close(); // 关闭结果集

        DBManager.close(); // 关闭数据库连接

        return alCount;

    }
	
	/**
     * 根据用户选择的字典获取所有已经学习过的生词总数
     */
    public int getDoneWordsCount() {

        // Counts the user's words in scope at score 8 or -1, so skipped words count as done.
        int uid = getSP("user_select_user_value"); // 获取用户id
        
        int bid = getSP("user_select_category_value");
        
        int vid = getSP("user_select_edition_value");

        String sqlStr = null;
        int alCount = 0;

        if (uId == 0) { // 选择了“全部单元”

        	sqlStr = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE w.user_id =%d AND jwc.CATEGORY_ID = %d AND jwc.word_ID = w.word_id AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND (w.score = 8 or w.score=-1)",
                    uid, bid ,vid );

        }else { // 指定了词库的某个单元

            sqlStr = String.format("SELECT count(*) AS count FROM WORD_USER_STATE w, TBL_J_WORD_CATEGORY jwc, CATEGORY c, TBL_J_WORD_UNIT jwu, TBL_J_UNIT_CATEGORY juc WHERE w.user_id =%d AND jwc.CATEGORY_ID = %d AND jwc.word_ID = w.word_id AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwu.UNIT_ID = %d AND jwu.WORD_ID = w.word_id AND jwu.UNIT_ID = juc.ref AND juc.category_id = %d AND (w.score = 8 or w.score=-1)",
                    uid, bid, vid, uId, bid );

        }

        new DBManager(context); // 初始化数据库管理对象

        SQLiteDatabase db = DBManager.getDatabase("etkry5ke"); // 数据库连接

        Cursor cursor = null;

        // A failed query is swallowed, and the method returns its starting value of 0.
        try {

            cursor = db.rawQuery(sqlStr, null); // 执行查询，获取单词结果集

            if (cursor.moveToNext()) {

                alCount = cursor.getInt(cursor.getColumnIndex("count"));

            }

        }catch (Exception e) {

        }

        if (cursor != null) {

            cursor.close(); // 关闭结果集

        }
        DBManager.close(); // 关闭数据库连接
        System.out.println("ssssssssssssssb1 " + sqlStr);
        System.out.println("ssssssssssssssb2 " + alCount);
        return alCount;

    }
       
	
	/**
	 * Example: a stamp at 01:00 on the 5th shifts to the 4th, and a check at 10:00 on the 6th
	 * stays on the 6th, giving 2. Both sides are whole dates, so the difference is a whole number
	 * of days. When flag 5's key is missing, nothing is stored for it, and an unknown flag always
	 * takes the branch that stores nothing.
	 */
	public int checkIfUpdate(int flag) { /** 返回距上次记录时间戳的天数，无时间戳时记录当前时间并返回-1 */

        int result = -1;

        String goalStr = null;
        String currentDateStr = null;

        if (flag == 1) {
        	
        	currentDateStr = getSPS("TimeStampUserAsset");

        }else if (flag == 2) {

        	currentDateStr = getSPS("TimeStampWord");

        }else if (flag == 3) {
        	
        	currentDateStr = getSPS("TimeStampCategory");

        }else if (flag == 4) {
        	
        	currentDateStr = getSPS("TimeStampJewelProb");
        	
        } else if (flag == 5) {

        	currentDateStr = getSPS("TimeStampOfSelectWord");

        }

        if (currentDateStr != null ) { // 如果当前时间戳存在，则判断是否需要更新

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The stored value must be epoch milliseconds, or Long.parseLong throws
            // NumberFormatException. It is formatted in the device time zone.
            String timeStampFixStr = formatter.format(new Date(Long.parseLong(currentDateStr)));
            System.out.println("URL_WORD_UPDATE 1 " + timeStampFixStr);
            // The stored stamp gets the same three-hour shift as now but no localtime modifier,
            // because the formatter has already produced local time.
            goalStr = String.format("SELECT julianday( strftime('%%Y-%%m-%%d', datetime('now', 'localtime', '-3 hours'))) - julianday( strftime( '%%Y-%%m-%%d', datetime(('%s'), '-3 hours' ))) AS count", timeStampFixStr);

            new DBManager(context); // 初始化数据库管理对象

            SQLiteDatabase db = DBManager.getDatabase("fsjnsryjdfhsnrsth"); // 开启数据库连接

            System.out.println("积分同步queryStr = " + goalStr);
            Cursor cursor = db.rawQuery(goalStr, null);

            if (cursor.moveToNext()) { // 获取查询结果集

                result = cursor.getInt(cursor.getColumnIndex("count")); // 根据查询语句得到距离上次记录已过的天数

            }

            cursor.close(); // 关闭查询结果集

            DBManager.close(); // 关闭数据库连接

        }else {

        	String timeStr = System.currentTimeMillis() + "";

            if (flag == 1) {

                setSPS("TimeStampUserAsset", timeStr); // 存储用户资产更新时间戳

            }else if (flag == 2) {

                setSPS("TimeStampWord", timeStr); // 存储单词更新时间戳

            }else if (flag == 3) {

            	setSPS("TimeStampCategory", timeStr); // 存储词库更新时间戳

            }else if (flag == 4) {

            	setSPS("TimeStampJewelProb", timeStr); // 存储宝石概率更新时间戳

            }

        }

        return result;

    }
	
	/**
	 * Distinct category ids that have at least one word mapping, in the order SQLite returns them.
	 */
	public ArrayList<Integer> getAllBookIds(){
		
		ArrayList<Integer> bookArray = new ArrayList<Integer>();
		
		String sqlStr = String.format("select DISTINCT(CATEGORY_ID)  as category_id FROM TBL_J_WORD_CATEGORY JWC");
		
		new DBManager(context); // 初始化数据库管理对象

		SQLiteDatabase db = DBManager.getDatabase("fsjnsrydshsjnrsth"); // 数据库连接

		Cursor cursor = db.rawQuery(sqlStr, null); // 执行查询，获取词库结果集
		
		while (cursor.moveToNext()) {

			int bookId = cursor.getInt(cursor.getColumnIndex("category_id"));
			bookArray.add(bookId);
		}

		cursor.close(); // 关闭结果集

		DBManager.close(); // 关闭数据库连接
		
		return bookArray;
		
	}
	
	/**
	 * The update has no WHERE clause, so it overwrites every jewelProb row; getSecCount is stored
	 * in the tolCount column.
	 */
	public void updateJewelProbability(ETTJewelProbability jewelProb){
		
		String sqlStr = String.format("update jewelProb set firCount = %d,tolCount = %d,firRedRate = %d,firBlueRate = %d,firDiaRate = %d,secRedRate = %d,secBlueRate = %d,secDiaRate = %d",
				jewelProb.getFirCount(),jewelProb.getSecCount(),jewelProb.getFirRedRate(),jewelProb.getFirBlueRate(),
				jewelProb.getFirDiaRate(),jewelProb.getSecRedRate(),jewelProb.getSecBlueRate(),jewelProb.getSecDiaRate());
		
		new DBManager(context); // 初始化数据库管理对象

		SQLiteDatabase db = DBManager.getDatabase("fsjnsryjnsdhgrsth"); // 开启数据库连接
		
		db.execSQL(sqlStr);
		
		DBManager.close(); // 关闭数据库连接
		
	}
	
    /**
     * Every int read here comes from the user_select file with -1 as the default, so an unset
     * selection or counter reads as -1, not 0.
     */
    private int getSP(String key){
		SharedPreferences preferences=context.getSharedPreferences("user_select", Context.MODE_PRIVATE);
		return preferences.getInt(key, -1);
	}
	
	/**
	 * commit writes synchronously, and each counter change is its own commit, so the paired
	 * changes in the answer handlers are separate writes.
	 */
	private void setSP(String key, int value) {
		SharedPreferences sp = context.getSharedPreferences("user_select", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * The string default is null, which checkIfUpdate treats as no timestamp.
	 */
	private String getSPS(String key){
		SharedPreferences preferences=context.getSharedPreferences("user_select", Context.MODE_PRIVATE);
		return preferences.getString(key, null);
	}
	
	/**
	 * Synchronous string write, used here for the sync timestamps.
	 */
	private void setSPS(String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("user_select", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	

    /**
     * Writes an all-zero asset row for the stored user and db_seq under the given resultFlag; its
     * aes string is computed from those zeros and the current token.
     */
    public void initLocalAsset(int flag) {
    	
    	PersonLocalFormat localFormat = new PersonLocalFormat();
    	PFDataFromat data = new PFDataFromat(0, 0, 0, 0);
    	localFormat.setData(data);
    	localFormat.setDbSeq( getSPS("user_select_user_dbseq"));
    	localFormat.setUserId( getSP("user_select_user_value"));
    	localFormat.setAesStr(getAesStrFromLocalFormat(localFormat));
    	
    	updateUserLocalInfo(localFormat, flag);
    }
    
	

}
