package com.fenvolio.android.word.ui.worddeal.dao;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.fenvolio.android.word.ui.ch.form.ETTUnitInfo;
import com.fenvolio.android.word.ui.ch.form.PFDataFromat;
import com.fenvolio.android.word.ui.ch.form.PersonLocalFormat;
import com.fenvolio.android.word.ui.ch.md5.AESPlus;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;
import java.util.ArrayList;

import org.json.JSONObject;

public class ETTWordManager {
	Context context;
	
	 /**
	  * flag0Current1All picks the USER_ASSET_INFO row by resultFlag. Rows with 0 are read and
	  * blanked by getUserJewelInfo and deleteUserJewelInfo, and updateUserJewelInfo writes rows
	  * with 1. An empty db_seq, an empty aesStr or a uid of 0 is filled in before the write.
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
	        
	        if ("".equals(db_seq) || db_seq == null) {
	        	db_seq = getSPS("user_select_user_dbseq");
	        }
	        
	        if (aesStr == null || "".equals(aesStr)) {
	        	aesStr = getAesStrFromLocalFormat(pf);
	        }
	        
	        if (uid == 0) {
				uid = getSP("user_select_user_value");
			}
	        
	        // An exception is only printed. Values not yet encrypted stay null and still go
	        // through String.valueOf below.
	        try {
	            //加密
	            redJewelSecret = AESPlus.encrypt(dataFromat.getRed() + "");
	            blueJewelSecret = AESPlus.encrypt(dataFromat.getBlue() + "");
	            diamondJewelSecret = AESPlus.encrypt(dataFromat.getDiamond() + "");
	            totalScoreSecret = AESPlus.encrypt(dataFromat.getScore() + "");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        
	        // Only the int uid and flag are formatted into the SQL. The six string values are
	        // bound to the placeholders in column order, so insertArgs must follow that order.
	        String insertStr = String.format("insert into USER_ASSET_INFO (user_id,redJewelSecret,blueJewelSecret,diamondJewelSecret,totalScoreSecret,resultFlag,db_seq,aes_str) values (%d,?,?,?,?,%d, ?, ?)", uid,flag0Current1All);
	        Object[] insertArgs = new Object[]{String.valueOf(redJewelSecret), String.valueOf(blueJewelSecret), String.valueOf(diamondJewelSecret), String.valueOf(totalScoreSecret), String.valueOf(db_seq), String.valueOf(aesStr)};
	        String updateStr = String.format("update USER_ASSET_INFO set redJewelSecret=?,blueJewelSecret=?,diamondJewelSecret=?,totalScoreSecret = ?, db_seq = ?, aes_str = ? where user_id = %d and resultFlag = "+flag0Current1All,uid);
	        // Order must match the set clause: four secrets, then db_seq, then aes_str.
	        Object[] updateArgs = new Object[]{String.valueOf(redJewelSecret), String.valueOf(blueJewelSecret), String.valueOf(diamondJewelSecret), String.valueOf(totalScoreSecret), String.valueOf(db_seq), String.valueOf(aesStr)};
	        String querySortTable = String.format("select count(*) as count from USER_ASSET_INFO where user_id=%d and resultFlag = "+flag0Current1All,uid);
	
	        // If the count cursor has no row, count stays -1 and neither the insert nor the update
	        // runs.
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
	  * Returns null for a null pf, otherwise the encrypted JSON of red, blue, diamond, score,
	  * db_seq and token. It returns null if encryption throws. db_seq becomes "" when pf has none.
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
	    	// The account token wins over pf's own. The chosen token is written back into pf.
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
	  * The last account of the word app's type wins. Returns null when there is no such account or
	  * it has no "authtoken" entry.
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
	  * Returns 1 when 40 points were added through addScoreToUser, else 0. The first matching
	  * branch decides. The spelling branches (RemMold 2) need score 6, the last branch needs score
	  * 7, and an answer with fromReview 1 never scores. Type 3 words enter the first branch at any
	  * grade.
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
				// A difficulty-3 important word marked wrong earns nothing, even with score 7.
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
	 
	 
	 public int rememberWordsCountOneDay() {
		 	int uid = getSP("user_select_user_value");
			int count = -1;
			// The row is keyed only by user_id. Returns -1 when the user has no row.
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
	  * The first call for a user inserts remCount 1, and later calls add 1 to it.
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
	  * Returns null when the user has no resultFlag 0 row.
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
	  * Blanks the four secrets of the resultFlag 0 row but keeps the row. Does nothing when there
	  * is no row.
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
	  * Writes the resultFlag 1 row. Here the encrypted values are formatted into the SQL inside
	  * quotes, not bound.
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
	  * Returns -1 when no category has this id.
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
	  * The table name is bound as a parameter. Each branch closes the cursor and the database
	  * before returning.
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
	 
	 private void createUserUnitStarTable(){
		 // The composite key keeps one star row per user and unit, and IF NOT EXISTS lets repeated
		 // calls pass.
		 String userUnitStar = "CREATE TABLE IF NOT EXISTS USER_UNIT_STAR ( user_id INTEGER NOT NULL, unit_id INTEGER NOT NULL, star INTEGER DEFAULT 0, PRIMARY KEY (user_id, unit_id))";
		 new DBManager(context);
		 SQLiteDatabase db = DBManager.getDatabase("sjtykiyergfdshbd");
		 db.execSQL(userUnitStar);
		 DBManager.close();
	 }
	 
	 public ArrayList<ETTUnitInfo> getUnitListWithBookID(int bId){
		 ArrayList<ETTUnitInfo> unitListArr = new ArrayList<ETTUnitInfo>();
		 int uid = getSP("user_select_user_value");
		 // Units with no USER_UNIT_STAR row get a NULL star. Results follow the unit sequence.
		 String queryStr = String.format("SELECT a.*, ( SELECT star FROM USER_UNIT_STAR b WHERE a.ref = b.unit_id AND b.user_id =%d ) AS star FROM TBL_J_UNIT_CATEGORY a WHERE a.category_id = %d ORDER BY sequence", uid, bId);
		 String taCustomer="USER_UNIT_STAR";
		 System.out.println("sseeeeeeeeeeeeeeeeee "+isTableOK(taCustomer));
		 // The table must exist before the query runs, since the star subquery reads it.
		 if (!isTableOK(taCustomer)) {
			 createUserUnitStarTable();
		 }
		 System.out.println("sseeeeeeeeeeeeeeeeee "+isTableOK(taCustomer));
		 new DBManager(context);
		 SQLiteDatabase db = DBManager.getDatabase("tdsjhytj");
		 Cursor cursor = db.rawQuery(queryStr, null);
		 while (cursor.moveToNext()) {
			ETTUnitInfo info = ETTUnitInfo.initWithDic(cursor);
			unitListArr.add(info);
		 }
		 cursor.close();
		 DBManager.close();
		 return unitListArr;
	 }
	 
	 /**
	  * Only raises a star, from 3 down to 1, and stores it. It returns 0 when the level reached is
	  * not above oldStar, and lower levels are then not checked. Example: wordSum 20, level 3
	  * count 18, level 2 count 20, oldStar 1 gives star 2.
	  */
	 public int starOfUnit(int unitId, int bid, int oldStar){
		 int star = 0;
		 int wa = 0;
		 int ra = 0;
		 int er = 0;
		 int vid = getSP("user_select_edition_value");
		 
		 // If the count query yields no row, this stays -1, so every level count below meets it.
		 int wordSum = -1;
		 String queryStr = String.format("SELECT count(jwc.word_ID) as count FROM word w, TBL_J_WORD_CATEGORY jwc, CATEGORY c, TBL_J_WORD_UNIT jwu, TBL_J_UNIT_CATEGORY juc WHERE w.ID = jwc.word_ID AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwc.word_ID = jwu.WORD_ID AND jwu.UNIT_ID = %d AND juc.category_id = jwc.CATEGORY_ID AND juc.ref = jwu.UNIT_ID ", bid, vid, unitId);
		 int gradeId = getSP("user_select_category_grade");
		 float rate = getTotalCorrectRate();
		 String rateStr = "";
		 // A total correct rate above 0.95 counts only level-1 words and difficulty-3 level-2
		 // words. Above 0.9 it drops difficulty-1 level-2 words. Otherwise it counts every word
		 // whose level is not 0. Grades 1 to 3 use senior_level, all others junior_level.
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
		 
		
		wa = eightWordsCountOfUnit(unitId, bid, 3);
		if (wa >= wordSum) {
			if (oldStar < 3) {
				star = 3;
			}
		}else {
			ra = eightWordsCountOfUnit(unitId, bid, 2);
			if (ra >= wordSum) {
				if (oldStar < 2) {
					star = 2;
				}
			}else {
				er = eightWordsCountOfUnit(unitId, bid, 1);
				if (er >= wordSum) {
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
	  * One row per user and unit: updates when a row exists and inserts otherwise.
	  */
	 public void updateUserUnitStar(int unitId, int star){
		 int uid = getSP("user_select_user_value");
		 String insertStr = String.format("insert into USER_UNIT_STAR (user_id,unit_id,star) values (%d,%d,%d)",uid, unitId, star);
		 String updateStr = String.format("update USER_UNIT_STAR set star=%d where user_id = %d and unit_id = %d",star, uid, unitId);
		 String querySortTable = String.format("select count(*) as count from USER_UNIT_STAR where user_id=%d and unit_id = %d", uid, unitId);
		 int count = -1;
		 String taCustomer="USER_UNIT_STAR";
		 if (!isTableOK(taCustomer)) {
			 createUserUnitStarTable();
		 }else {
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
	 }

}
