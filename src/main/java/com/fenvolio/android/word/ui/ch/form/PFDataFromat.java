/*
 * Holds a user's red, blue and diamond jewel counts and total score as ints. initWithDic reads
 * four encrypted strings from the cursor's current row, decrypts each with AESPlus and parses the
 * result as an integer. A value that cannot be read or decrypted becomes 0. outPrint writes the
 * four fields to standard output.
 */
package com.fenvolio.android.word.ui.ch.form;

import android.database.Cursor;

import com.fenvolio.android.word.ui.ch.md5.AESPlus;

public class PFDataFromat {

	int red;
	int blue;
	int diamond;
	int score;

    public PFDataFromat() {

    }

    /**
     * The arguments are taken in the order red, blue, diamond, score, which differs from the order
     * used by the getters and outPrint.
     */
    public PFDataFromat(int red,int blue,int diamond ,int score) {
        this.red = red;
        this.blue = blue;
        this.diamond = diamond;
        this.score = score;
    }
	
	public int getBlue() {
		return blue;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}
	
	public static PFDataFromat initWithDic(Cursor dic) {
		PFDataFromat user = new PFDataFromat();
		 
		// A missing column gives the string "0", but it is still passed to decrypt below. It is
		// not used as the count directly.
		String redJewelSecret = dic.getColumnIndex("redJewelSecret") != -1 ? dic.getString(dic.getColumnIndex("redJewelSecret")) :"0";
		String blueJewelSecret = dic.getColumnIndex("blueJewelSecret") != -1 ? dic.getString(dic.getColumnIndex("blueJewelSecret")) :"0";
		String diamondJewelSecret = dic.getColumnIndex("diamondJewelSecret") != -1 ? dic.getString(dic.getColumnIndex("diamondJewelSecret")) :"0";
		String totalScoreSecret = dic.getColumnIndex("totalScoreSecret") != -1 ? dic.getString(dic.getColumnIndex("totalScoreSecret")) :"0";
		
		// This logs the encrypted strings. The later print logs their decrypted values.
		System.out.println("PFDataFromat redJewelSecret "+redJewelSecret+" blueJewelSecret "+blueJewelSecret+" diamondJewelSecret "+diamondJewelSecret+" totalScoreSecret "+totalScoreSecret);
		
		String redJewel = null;
		String blueJewel = null;
		String diamondJewel = null;
		String totalScore = null;
        // Each decrypt has its own try block, so one failure leaves only that value null while the
        // others are still decrypted.
        try {
            redJewel = AESPlus.decrypt(redJewelSecret);
        } catch (Exception e) {
            System.out.println("PFDataFromat e "+e.toString());
        }

        try {
            blueJewel = AESPlus.decrypt(blueJewelSecret);
        }catch (Exception e) {
            System.out.println("PFDataFromat e "+e.toString());
        }
        try {
            diamondJewel = AESPlus.decrypt(diamondJewelSecret);
        }catch (Exception e) {
            System.out.println("PFDataFromat e "+e.toString());
        }
        try {
            totalScore = AESPlus.decrypt(totalScoreSecret);
        }catch (Exception e) {
            System.out.println("PFDataFromat e "+e.toString());
        }


		
		System.out.println("PFDataFromat redJewel "+redJewel+" blueJewel "+blueJewel+" diamondJewel "+diamondJewel+" totalScore "+totalScore);
		
		// A null value becomes 0. However, decrypted text that is not a valid integer makes
		// parseInt throw NumberFormatException, which is not caught here and leaves initWithDic.
		user.setRed(redJewel!=null ? Integer.parseInt(redJewel) :0);
		user.setBlue(blueJewel!=null ? Integer.parseInt(blueJewel) :0);
		user.setDiamond(diamondJewel!=null ? Integer.parseInt(diamondJewel) :0);
		user.setScore(totalScore != null ? Integer.parseInt(totalScore) :0);
		
		return user;
	}
	
	public void outPrint() {
		System.out.println("PFDataFromat red "+red+" score "+score+" diamond "+diamond+" blue "+blue);
	}
	
}
