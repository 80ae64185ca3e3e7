/*
 * Holds one locally stored user record: the user id, a db_seq string, an aes_str string, a token
 * and a PFDataFromat with the jewel counts and score. initWithDic reads these from the cursor's
 * current row and decrypts the four value columns with AESPlus. The token is not loaded from the
 * cursor and is only available after setToken.
 */
package com.fenvolio.android.word.ui.ch.form;

import android.database.Cursor;

import com.fenvolio.android.word.ui.ch.md5.AESPlus;

public class PersonLocalFormat {

	String db_seq;
	String aes_str;
	int user_id;
	PFDataFromat data;
	/**
	 * The token is private and set only through setToken; initWithDic leaves it null.
	 */
	private String token;

	public PFDataFromat getData() {
		return data;
	}
	public String getDbSeq() {
		return db_seq;
	}
	public String getAesStr() {
		return aes_str;
	}
	public int getUserId() {
		return user_id;
	}
	
	
	
	public void setData(PFDataFromat data) {
		this.data = data;
	}
	public void setDbSeq(String dbSeq) {
		this.db_seq = dbSeq;
	}
	public void setAesStr(String aesStr) {
		this.aes_str = aesStr;
	}
	public void setUserId(int userId) {
		this.user_id = userId;
	}
	public static PersonLocalFormat initWithDic(Cursor dic) {
		PersonLocalFormat format = new PersonLocalFormat();
		PFDataFromat user = new PFDataFromat();
		
		// A missing column gives an empty string. Below, an empty string becomes the count 0
		// without calling decrypt, unlike PFDataFromat, which decrypts its default.
		String redJewelSecret = dic.getColumnIndex("redJewelSecret") != -1 ? dic.getString(dic.getColumnIndex("redJewelSecret")) :"";
		String blueJewelSecret = dic.getColumnIndex("blueJewelSecret") != -1 ? dic.getString(dic.getColumnIndex("blueJewelSecret")) :"";
		String diamondJewelSecret = dic.getColumnIndex("diamondJewelSecret") != -1 ? dic.getString(dic.getColumnIndex("diamondJewelSecret")) :"";
		String totalScoreSecret = dic.getColumnIndex("totalScoreSecret") != -1 ? dic.getString(dic.getColumnIndex("totalScoreSecret")) :"";
		// A missing user_id column gives -1, so -1 marks a record with no user id.
		int user_id = dic.getColumnIndex("user_id") != -1 ? dic.getInt(dic.getColumnIndex("user_id")) :-1;
		String db_seq = dic.getColumnIndex("db_seq") != -1 ? dic.getString(dic.getColumnIndex("db_seq")) :"";
		String aes_str = dic.getColumnIndex("aes_str") != -1 ? dic.getString(dic.getColumnIndex("aes_str")) :"";

		String redJewel = null;
		String blueJewel = null;
		String diamondJewel = null;
		String totalScore = null;
		// Each decrypt has its own try, so a value that fails to decrypt stays null, which becomes 0
		// below, and the other values are still read.
		try{
				// "".equals(x) is false for null, so a null value from getString goes to decrypt
				// rather than becoming "0".
				if("".equals(redJewelSecret))
				{
					redJewel  ="0";
				}
				else
				{
					try{ redJewel = AESPlus.decrypt(redJewelSecret); }catch(Exception e){ System.out.println("PFDataFromat e "+e.toString()); }
				}
				
				if("".equals(blueJewelSecret))
				{
					blueJewel  ="0";
				}
				else
				{
					try{ blueJewel = AESPlus.decrypt(blueJewelSecret); }catch(Exception e){ System.out.println("PFDataFromat e "+e.toString()); }
				}
				
				
				if("".equals(diamondJewelSecret))
				{
					diamondJewel  ="0";
				}
				else
				{
					try{ diamondJewel = AESPlus.decrypt(diamondJewelSecret); }catch(Exception e){ System.out.println("PFDataFromat e "+e.toString()); }
				}
				
				
				if("".equals(totalScoreSecret))
				{
					totalScore  ="0";
				}
				else
				{
					try{ totalScore = AESPlus.decrypt(totalScoreSecret); }catch(Exception e){ System.out.println("PFDataFromat e "+e.toString()); }
				}

			}catch(Exception e)
			{
				System.out.println("PFDataFromat e "+e.toString());
			}
		
		System.out.println("PFDataFromat redJewel "+redJewel+" blueJewel "+blueJewel+" diamondJewel "+diamondJewel+" totalScore "+totalScore);
		
		// Parsing is outside every try block. Decrypted text that is not an integer throws
		// NumberFormatException out of initWithDic, while a null value becomes 0.
		user.setRed(redJewel!=null ? Integer.parseInt(redJewel) :0);
		user.setBlue(blueJewel!=null ? Integer.parseInt(blueJewel) :0);
		user.setDiamond(diamondJewel!=null ? Integer.parseInt(diamondJewel) :0);
		user.setScore(totalScore != null ? Integer.parseInt(totalScore) :0);
		
		
		// db_seq and aes_str are stored as read, without decryption.
		format.setData(user);
		format.setUserId(user_id);
		format.setDbSeq(db_seq);
		format.setAesStr(aes_str);
		
		return format;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
