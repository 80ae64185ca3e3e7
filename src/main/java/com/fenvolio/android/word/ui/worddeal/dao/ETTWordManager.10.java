package com.fenvolio.android.word.ui.worddeal.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolio.android.word.ui.ch.form.ETTJewelProbability;
import com.fenvolio.android.word.ui.ch.form.PFDataFromat;
import com.fenvolio.android.word.ui.ch.form.PersonLocalFormat;
import com.fenvolio.android.word.ui.ch.form.TaskFormat;
import com.fenvolio.android.word.ui.ch.sql.DBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ETTWordManager {

    Context context;
    int uId;

    /**
     * 根据用户选择的单元、年级和正确率查询数据库可用的单词总数
     */
    public int getWordsTotalCountWithBid(int bid,int vid) {

        String sqlStr = null;
        int alCount = 0;

        // uId is 0 for all units. Any other value restricts the count to that unit through
        // TBL_J_WORD_UNIT and TBL_J_UNIT_CATEGORY.
        if (uId == 0) { //全部单元
            sqlStr = String.format("SELECT count(*) AS count FROM word w, TBL_J_WORD_CATEGORY jwc, CATEGORY c WHERE jwc.CATEGORY_ID = %d AND jwc.word_ID = w.ID AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID =%d",
                    bid, vid);
            
        }else {//非全部单元
            sqlStr = String.format("SELECT count(*) AS count FROM word w, TBL_J_WORD_CATEGORY jwc, CATEGORY c, TBL_J_WORD_UNIT jwu, TBL_J_UNIT_CATEGORY juc WHERE jwc.CATEGORY_ID = %d AND jwc.word_ID = w.ID AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwu.UNIT_ID = %d AND jwu.WORD_ID = w.ID AND jwu.UNIT_ID = juc.ref AND juc.category_id = %d",
                    bid, vid, uId, bid);

        }

        String sqlWhereStr = null;

        // Grades 1 to 3 use the senior_level column. Everything else, including -1 when no grade
        // is stored, uses junior_level.
        int grade = getSP("user_select_category_grade");

        // Above 0.95, only level-1 words and level-2 words of difficulty 3 count. Above 0.9,
        // level-2 words of difficulty 1 are dropped. Otherwise any word with a nonzero level
        // counts.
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

        // Each query constructs DBManager with the context before the static getDatabase call and
        // calls DBManager.close afterwards. Keep that pairing.
        new DBManager(context); // 初始化数据库管理对象

        SQLiteDatabase db = DBManager.getDatabase("rjekyutyjrwyjtelkr"); // 数据库连接

        Cursor cursor = db.rawQuery(sqlStr, null); // 执行查询，获取单词结果集

        // count(*) yields one row, so this reads the count. The initial 0 remains if no row comes
        // back.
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

        int waiting = 0;

        int all = getWordsTotalCountWithBid(bid,vid); // 所有符合条件的单词数
        int studying = getStudyingWordsCount(); // 学习中的生词数
        int done = getDoneWordsCount(); // 已经学习过的生词数

        // The total is filtered by level and correct rate, but the studying and done counts are
        // not. Those two also read bid and vid from preferences rather than the parameters, so the
        // difference can drop below zero.
        waiting = all - studying - done; // 计算未学习单词总数

        System.out.println("ssssssssssssssa3 " + all + " " + studying + " " + done + " ");
        
        if (waiting < 0) {

            waiting = 0; // 防止waiting为负数

        }

        return waiting;

    }
	
	public ArrayList<TaskFormat>  getRecentTaskListArray(){
		
		ArrayList<TaskFormat> recentTaskArr = new  ArrayList<TaskFormat>();
		
		// Only tasks of the user stored in preferences, newest id first.
		String sqlPre="SELECT * FROM TASK where uid = %d ORDER BY id DESC";
		
		String sqlStatementStr = String.format(sqlPre, getSP("user_select_user_value"));
		
		 new DBManager(context); // 初始化数据库管理对象

			SQLiteDatabase db = DBManager.getDatabase("sdhstrseth"); // 数据库连接
		
			Cursor cursor = db.rawQuery(sqlStatementStr, null); // 执行查询
			
			// Every task with progress 30 or more is kept. Below 30, a task is kept only when it
			// is overdue.
			while (cursor.moveToNext()) {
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
	
	public boolean  isOverdueWithLastTaskStartTime(long startTime){
		
		boolean overdue = false;
		
		Date nowDate = new Date(System.currentTimeMillis());
		
		Date startDate = new Date(startTime);
		
		// When these Date fields differ, the task counts as overdue. On a matching day it is
		// overdue only if it started before 3:00 and now is 3:00 or later.
		if (nowDate.getDay() == startDate.getDay() && nowDate.getMonth() == startDate.getMonth() && nowDate.getYear() == startDate.getYear()) {
			
			// 同一天内以凌晨3点为分界
			if (startDate.getHours() < 3 && nowDate.getHours() >=3 ) {
				overdue = true;
			}
			
			
		}else {
			overdue = true;
		}
		
		return overdue;
		
	}
	
	private int eightWordsCountOfUnit(int unitId,int bid,int flag){
    	
    	// Stays -1 only when the count query returns no row.
    	int alCount = -1;

        String sqlStr = null;
        
        int vid = getSP("user_select_edition_value");
        
        int uid = getSP("user_select_user_value");
        
        String sqlPre = "SELECT count(*) AS count FROM word w, WORD_USER_STATE wu, TBL_J_WORD_CATEGORY jwc, CATEGORY c, TBL_J_WORD_UNIT jwu, TBL_J_UNIT_CATEGORY juc WHERE w.ID = jwc.word_ID AND wu.word_id = w.ID and wu.user_id=%d AND jwc.CATEGORY_ID = %d AND jwc.CATEGORY_ID = c.ID AND c.EDITION_ID = %d AND jwc.word_ID = jwu.WORD_ID AND jwu.UNIT_ID = %d AND juc.category_id = jwc.CATEGORY_ID AND juc.ref = jwu.UNIT_ID ";

        sqlStr = String.format(sqlPre, uid, bid, vid, unitId);

        String sqlExp = "";
    	
    	// Flags 1, 2 and 3 keep scores 3, 6 and 8 respectively, each together with -1. Any other
    	// flag adds no score filter.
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

        int uid = getSP("user_select_user_value"); // 获取用户id
        
        int bid = getSP("user_select_category_value");
        
        int vid = getSP("user_select_edition_value");

        String sqlStr = null;
        int alCount = 0;

        if (uId == 0) { // 选择了“全部单元”
            // Studying means a score from 0 to 7, while done means 8 or -1, so the two counts
            // never share a word.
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

        // A failed query is swallowed and the method returns 0.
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
	 * Flags 1 to 5 select which timestamp key is read.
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
            // The stored value is epoch milliseconds as text. A non-numeric value throws
            // NumberFormatException. It is formatted in local time to match 'now', 'localtime'.
            String timeStampFixStr = formatter.format(new Date(Long.parseLong(currentDateStr)));
            System.out.println("URL_WORD_UPDATE 1 " + timeStampFixStr);
            // Both times are moved back 3 hours and cut to a date, so a day starts at 3:00 and the
            // julianday difference is whole days. For example, stored 02:00 and now 04:00 on the
            // same date gives 1; stored 04:00 and now 23:00 gives 0. '%%' is how String.format
            // emits the '%' strftime needs.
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

        	// With no stored timestamp, the current time is saved and -1 is returned, so the first
        	// call only records a start point. Flag 5 is read above but never written here. Any
        	// other flag reads nothing, writes nothing and returns -1.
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
	
	public ArrayList<Integer> getAllBookIds(){
		
		ArrayList<Integer> bookArray = new ArrayList<Integer>();
		
		// DISTINCT keeps each category id once, even though many words share one.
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
	
	public void updateJewelProbability(ETTJewelProbability jewelProb){
		
		// With no WHERE clause, every row of jewelProb receives these values.
		String sqlStr = String.format("update jewelProb set firCount = %d,tolCount = %d,firRedRate = %d,firBlueRate = %d,firDiaRate = %d,secRedRate = %d,secBlueRate = %d,secDiaRate = %d",
				jewelProb.getFirCount(),jewelProb.getSecCount(),jewelProb.getFirRedRate(),jewelProb.getFirBlueRate(),
				jewelProb.getFirDiaRate(),jewelProb.getSecRedRate(),jewelProb.getSecBlueRate(),jewelProb.getSecDiaRate());
		
		new DBManager(context); // 初始化数据库管理对象

		SQLiteDatabase db = DBManager.getDatabase("fsjnsryjnsdhgrsth"); // 开启数据库连接
		
		db.execSQL(sqlStr);
		
		DBManager.close(); // 关闭数据库连接
		
	}
	
    /**
     * All settings live in the "user_select" preferences. A missing int reads as -1.
     */
    private int getSP(String key){
		SharedPreferences preferences=context.getSharedPreferences("user_select", Context.MODE_PRIVATE);
		return preferences.getInt(key, -1);
	}
	
	private void setSP(String key, int value) {
		SharedPreferences sp = context.getSharedPreferences("user_select", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		// commit writes synchronously, so the value is on disk before the method returns.
		editor.commit();
	}
	
	private String getSPS(String key){
		SharedPreferences preferences=context.getSharedPreferences("user_select", Context.MODE_PRIVATE);
		// A missing string reads as null, which callers use as "not yet stored".
		return preferences.getString(key, null);
	}
	
	private void setSPS(String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("user_select", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	

    public void initLocalAsset(int flag) {
    	
    	PersonLocalFormat localFormat = new PersonLocalFormat();
    	// The asset data starts at zero in all four fields.
    	PFDataFromat data = new PFDataFromat(0, 0, 0, 0);
    	localFormat.setData(data);
    	localFormat.setDbSeq( getSPS("user_select_user_dbseq"));
    	localFormat.setUserId( getSP("user_select_user_value"));
    	// The AES string is computed from the format after data, dbSeq and user id are set, so
    	// those must be set first.
    	localFormat.setAesStr(getAesStrFromLocalFormat(localFormat));
    	
    	updateUserLocalInfo(localFormat, flag);
    }
    
	

}
