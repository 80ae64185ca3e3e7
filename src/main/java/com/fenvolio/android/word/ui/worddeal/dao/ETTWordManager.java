package com.fenvolio.android.word.ui.worddeal.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;
import java.util.ArrayList;
import java.util.Random;

public class ETTWordManager {
	Context context;
	Random ran = new Random();
	ArrayList<String> areaArr;
	ArrayList<String> SelArr;
	int uId;
	ArrayList<String> MemArr;

	public ETTWordManager(Context ctx, int uId) {
		this.context = ctx;

		this.uId = uId;

	}

	public ETTWordInfo getWordToUser() {

		// 取词的机制
		ETTWordInfo aword = getWordFromArea();

		// 记忆类型为4的词过滤掉，重新取词
		if (aword != null) {
			if (aword.getRemMold() == 4) {
				// Words with remember mode 4 are never returned; the whole draw restarts from the
				// area choice until a different mode comes back.
				return getWordToUser();
			}
		}
		return aword;

	}

	private ETTWordInfo getWordFromArea() {
		ETTWordInfo wordInfo = null;

		// The area list is rebuilt on every call, so areas found empty in an earlier call are
		// tried again.
		areaArr = new ArrayList<String>();

		// MasteredArea is listed twice, so it wins half of the draws (2 of 4) while each other
		// area wins a quarter.
		areaArr.add("MasteredArea");
		areaArr.add("MasteredArea");
		areaArr.add("UnMasteredArea");
		areaArr.add("BasicMasteredArea");

		MemArr = new ArrayList<String>();
		MemArr.add("LISTEN");
		MemArr.add("EXPLAIN");

		// 最多尝试三次选区
		wordInfo = this.selectArea();
		if (wordInfo == null) {
			wordInfo = this.selectArea();
			if (wordInfo == null) {
				wordInfo = this.selectArea();
			}
		}
		if (wordInfo == null) {
			wordInfo = this.selectWordFromReviewArea();

			if (wordInfo == null) {
			} else {
				// MemArr has two entries, so review words get mode 2 or mode 1 with equal odds.
				int ran1 = ran.nextInt(MemArr.size());
				if (ran1 == 0) {
					wordInfo.setRemMold(2);
				} else {
					wordInfo.setRemMold(1);
				}
				wordInfo.setFromReview(1);
				wordInfo = this.setSelection(wordInfo);
			}
		} else {
			wordInfo = this.showWord(wordInfo);
		}
		return wordInfo;
	}

	private ETTWordInfo showWord(ETTWordInfo aword) {

		// Scores 0 and 3 map to mode 1, 1, 4 and 6 to mode 2, and 2, 5 and 7 to mode 3. Only modes
		// 1 and 2 get answer options. Any other score leaves the mode and options unchanged.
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

	private ETTWordInfo setSelection(ETTWordInfo aword) {
		// The index 0..3 places the correct meaning at A..D. The other three slots are redrawn
		// until they differ from one another.
		int local = setCorrectLocaltion();
		aword.setCorrectLocaltion(local);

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

		// The loop repeats until a drawn sequence yields a row. The query excludes the target word
		// by id, so drawing it forces another pass.
		do {
			Cursor mCursor = database.rawQuery(query, null);
			if (mCursor.moveToNext()) {
				max_seq = mCursor.getInt(mCursor.getColumnIndex("max_sequence"));
			}
			mCursor.close();

			// max_seq must be positive because Random.nextInt rejects 0. The shift gives a
			// sequence in 1..max_seq, so max_seq 300 yields 1..300.
			int ran1 = ran.nextInt(max_seq);
			ran1++;

			String sql = String
					.format("select w.explain as explain from word w,TBL_J_WORD_CATEGORY b where b.sequence = %d and w.ID = b.word_ID and w.id != %d",
							ran1, RightWordId);
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {

				str = cursor.getString(cursor.getColumnIndex("explain"));

			}
			cursor.close();
		} while (str == null);
		// The database is closed only once, after a distractor is found.
		DBManager.close();
		return str;

	}

	private int setCorrectLocaltion() {
		SelArr = new ArrayList<String>();
		SelArr.add("A");
		SelArr.add("B");
		SelArr.add("C");
		SelArr.add("D");
		int ran1 = ran.nextInt(SelArr.size());
		return ran1;
	}

	private ETTWordInfo selectArea() {
		ETTWordInfo wordInfo = null;
		String area = "";
		int ran0 = 0;
		if (areaArr.size() > 1) {
			ran0 = ran.nextInt(areaArr.size());
		} else {
			ran0 = 0;
		}
		area = areaArr.get(ran0);
		System.out.println("决定去" + area + "取词");
		System.out.println("算法输出 取词位置 决定去" + area + "取词");
		if (area.equals("MasteredArea")) {
			wordInfo = this.selectWordFromArea(1);
			if (wordInfo == null) {
				System.out.println("算法输出 取词位置 MasteredArea没有词");
				// remove(Object) drops only the first match, so both copies of MasteredArea must
				// be removed to take it out of the draw.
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

		ETTWordInfo wordInfo = null;
		int workNum = 0;
		if (area == 1) {
			// Work-area limits are 20 for mastered, 10 for basic-mastered and 5 for unmastered. At
			// or above the limit, the word always comes from the work zone.
			workNum = 20;
			System.out.println("算法输出 取词选区 掌握区");
			// Mastered and basic-mastered counts come from preferences cached by isMasterEmpty and
			// isBasicMasterEmpty, so those must have run first. The unmastered count is computed
			// on each call.
			if (getSP("MasterEmpty") > 0) {
				wordInfo = this.selectWordFromOneZone(area, workNum);
			}
		} else if (area == 2) {
			workNum = 10;
			System.out.println("算法输出 取词选区 基本掌握区");
			if (getSP("BasicMasterEmpty") > 0) {
				wordInfo = this.selectWordFromOneZone(area, workNum);
			}
		} else {
			workNum = 5;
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
			// This runs before the UnMaster counts are read from preferences. Its return value is
			// ignored.
			this.isFreeAreaEmpty(3);
			FreeNumber = getSP("getUnMasterFreeAreaWordNumber");
			WorkNumber = getSP("getUnMasterWorkAreaWordNumber");
			WrongNumber = getSP("getUnMasterWrongAreaWordNumber");
		}
		System.out.println("算法输出 取词属性 FreeNumber " + FreeNumber);
		System.out.println("算法输出 取词属性 WorkNumber " + WorkNumber);
		System.out.println("算法输出 取词属性 WrongNumber " + WrongNumber);
		if (WorkNumber < workNum) {
			// The wrong zone is used when the free zone is empty but wrong words exist, or when
			// both have words and isMoreTwentyInWrongArea holds. Otherwise a non-empty free zone
			// is used.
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

			if (wordInfo == null || wordInfo.getWordId() == 0) {
				System.out.println("算法输出 取词属性 工作区抽词");
				wordInfo = this.selectWordFromWorkZone(area);
				if (wordInfo != null) {
					wordInfo.setFromWorkArea(1);
				} else
					wordInfo = getWordToUser();

			}
		} else {
			System.out.println("算法输出 取词属性 工作区抽词");
			wordInfo = this.selectWordFromWorkZone(area);
			// When the work area is at its limit, the work zone is expected to return a word.
			wordInfo.setFromWorkArea(1);
		}

		wordInfo.setFromWhichArea(area);
		return wordInfo;

	}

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
		// A unit id of 0 counts across the selected category and edition. Any other value
		// restricts the count to that unit.
		if (unitId == 0) {
			// %% survives String.format as a single %, so SQLite receives '%Y-%m-%d'. Both times
			// are moved back 3 hours before being cut to a date, so a day starts at 03:00. A
			// review at 01:00 counts toward the previous day.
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

		Cursor mCursor = database.rawQuery(query, null);
		// count(*) without GROUP BY always returns one row, so the cached MasterEmpty is refreshed
		// each call. A positive result means the area has words.
		if (mCursor.moveToNext()) {
			number = mCursor.getInt(mCursor.getColumnIndex("count"));
			setSP("MasterEmpty", number);
		}
		mCursor.close();

		DBManager.close();

		return number;
	}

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

}
