package com.fenvolio.android.word.ui.worddeal.dao;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolio.android.word.ui.ch.form.ETTJewelProbability;
import com.fenvolio.android.word.ui.ch.form.PFDataFromat;
import com.fenvolio.android.word.ui.ch.form.PersonLocalFormat;
import com.fenvolio.android.word.ui.ch.md5.AESPlus;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import java.util.Random;

import org.json.JSONObject;

/**
 * Reads and updates the current user's answer counters, correct rates, jewel counts and local
 * asset record. Each query opens its own DBManager and closes it before the next one.
 */
public class ETTWordManager {

	Random ran = new Random();

	Context context;
	

	/**
	 * 总的回答次数加1
	 */
	private void addOneTimeToTatal(){
		int userId = this.getSP("user_select_user_value");
		int count = -1;
		// TOLSUCCOUNT is not listed, so the new row takes that column's default.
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
		
		// count(*) always returns one row, so count is 0 or more. A row is inserted the first time
		// and incremented after that. The check and the write run on separate connections.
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
		int userId = this.getSP("user_select_user_value");

		int count = -1;

		// The first row records one attempt and no success.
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
		// Example: 14 correct out of 21 gives about 0.667, but 20 attempts always give 0.0. With
		// no row, firTotal stays -1 and the rate is 0.0.
		if(firTotal > 20){//大于20次才计算正确率,否则为0.0
			firRate = firSuc*1.0f/firTotal;
		}
		return firRate;
	}

	//总的正确率
	private float getTotalCorrectRate(){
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
		// With no row, total stays -1 and suc stays 0, so the division gives -0.0f. Example: 30
		// correct out of 40 gives 0.75.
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
		// Assumes the asset row exists. A null record or null data throws here.
		PersonLocalFormat pf = getUserLocalAssetInfo();
		PFDataFromat pdf = pf.getData();
		
		pdf.setScore( pdf.getScore() + score );
		updateUserLocalInfo(pf,0);
	}
	/*
	 * 奖励钻石，宝石
	 * */
	public int  giveJewelToUser(ETTJewelProbability etj){

		int first_end = etj.getFirCount();
		int MAX = etj.getSecCount();

		// The count from rememberWordsCountOneDay selects which rate set applies. Up to and
		// including firCount, the first-stage rates are used.
		int number = rememberWordsCountOneDay();
		System.out.println("JJJJJJJ 1 "+ number);
		int ret  = 0;
		if(number <= first_end){
			// p is drawn from [0, secCount), so secCount must be above zero or nextInt throws. The
			// bands are p < dia for a diamond (1), then dia <= p < dia+red for red (2), then up to
			// dia+red+blue for blue (3), else 0. Example: with rates 5, 10, 20 and secCount 100, p
			// 0–4 gives a diamond, 5–14 red, 15–34 blue, and 35–99 nothing.
			int p = ran.nextInt(MAX);
			System.out.println("JJJJJJJ 1 "+ etj.getFirDiaRate());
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
		ETTJewelProbability etj = null;
		// Only the first type 1 row is read. The result is null when the table has none.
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
		int current_userId = getSP("user_select_user_value");
		String dbSeq = getSPS("user_select_user_dbseq");
		String sql = "select * from USER_ASSET_INFO where user_id=%d and db_seq = ? and resultFlag = 0 ";
		sql  =  String.format(sql,current_userId);
		DBManager dbm = new DBManager(context);
		PersonLocalFormat pf = null;
		SQLiteDatabase  db = dbm.getDatabase("PersonLocalFormat");
		// The user id is formatted into the SQL and db_seq is bound as a parameter. A null db_seq
		// becomes the text "null" through String.valueOf. Only the first row with resultFlag 0 is
		// used, and the result is null when none matches.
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

		String dbSeq = null;

		// This does not filter on db_seq. It returns the first resultFlag 0 row's value, or null
		// when there is no row or no db_seq column.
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
		int userId = this.getSP("user_select_user_value");
		// NULL db_seq values are not counted either, since a comparison with NULL is never true.
		// resultFlag is not checked here.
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
		this.addJewelCount(type, 0);
	}

	/**
	 * 修改当前用户的钻石、红宝石、蓝宝石的数量
	 * @param type   RED 代表  增加一个红宝石 , BLUE 代表 蓝宝石 增加一个 ，DIAMOND 代表 钻石  增加一个
	 * @param flag0Current1All   0 代表 修改  当前用户  ，1 代表  修改当前用户下的所有记录
	 */
	public void addJewelCount(String type,int flag0Current1All){
		PersonLocalFormat pf = getUserLocalAssetInfo();
		// Nothing is written when the user has no asset row. An unknown type still goes on to the
		// write, with the counts left unchanged.
		if(pf != null && pf.getData() != null){
			PFDataFromat pd = pf.getData();
			if("RED".equals(type)){
				pd.setRed( pd.getRed() +1 );
			}else if("BLUE".equals(type)){
				pd.setBlue(pd.getBlue() +1);
			}else if("DIAMOND".equals(type)){
				pd.setDiamond(pd.getDiamond() +1);
			}
			// The AES string is cleared before the write so the value computed for the old counts
			// is not passed on with the new ones.
			pf.setAesStr(null);
			updateUserLocalInfo(pf,flag0Current1All);
		}
	}


	/**
	 * 判断当前用户的资产是否被改动过
	 * @return    true ---- 没有被改动过  false ---- 已经被改动过
	 */
	public boolean checkLocalAsset(){
		PersonLocalFormat pf = getUserLocalAssetInfo();
		String newAes = getAesStrFromLocalFormat(pf);
		String oldAes = getLocalAssetAesStr();
		// Returns false when either string is null, so a record without a stored AES string counts
		// as changed.
		return (newAes != null && oldAes != null && newAes.equals(oldAes)  ) ? true: false;
	}

	/**
	 * 获取本地数据的 AES 字符串
	 */
	public String getLocalAssetAesStr(){
		PersonLocalFormat pf = getUserLocalAssetInfo();
		return (pf != null ? pf.getAesStr() : null);
	}

	/**
	 * 恢复 aesStr 恢复了数据，返回 true  ，否则 false
	 */
	public boolean restoreAesStr(){
		boolean flag = false;
		String aesStr = getLocalAssetAesStr();
		// Returns false for an empty or null string before any decrypt.
		if("".equals(aesStr) || aesStr == null ){
			return flag;
		}
			try {
				// A failed decrypt, bad JSON or a missing red, blue, diamond or score key is
				// caught below and leaves the result false.
				String str = AESPlus.decrypt(aesStr);
				JSONObject jo = new JSONObject(str);
				int redNumber = jo.getInt("red");
				int blueNumber = jo.getInt("blue");
				int diamondNumber = jo.getInt("diamond");
				int score = jo.getInt("score");

				String dbSeq = getSPS("user_select_user_dbseq");
				int userId = this.getSP("user_select_user_value");

				// The rebuilt record carries only the four counts, the user id and db_seq. Its AES
				// string is not set.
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

}
