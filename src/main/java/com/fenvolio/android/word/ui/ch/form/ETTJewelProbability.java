/*
 * Holds jewel-draw counts and weights loaded from a database row. There is a first and a second
 * count, each paired with red, blue and diamond rates. initWithDic fills an instance from the
 * cursor's current row, using 0 for any column the cursor lacks, and prints every loaded value.
 * Apart from that loader, the class only has plain getters and setters.
 */
package com.fenvolio.android.word.ui.ch.form;

import android.database.Cursor;

public class ETTJewelProbability {

	int firCount;
	int secCount;
	int firRedRate;
	int firBlueRate;
	int firDiaRate;
	int secRedRate;
	int secBlueRate;
	int secDiaRate;
	int flag;
	
	public int getFirBlueRate() {
		return firBlueRate;
	}
	public void setFirBlueRate(int firBlueRate) {
		this.firBlueRate = firBlueRate;
	}
	public int getFirCount() {
		return firCount;
	}
	public void setFirCount(int firCount) {
		this.firCount = firCount;
	}
	public int getFirDiaRate() {
		return firDiaRate;
	}
	public void setFirDiaRate(int firDiaRate) {
		this.firDiaRate = firDiaRate;
	}
	public int getFirRedRate() {
		return firRedRate;
	}
	public void setFirRedRate(int firRedRate) {
		this.firRedRate = firRedRate;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getSecBlueRate() {
		return secBlueRate;
	}
	public void setSecBlueRate(int secBlueRate) {
		this.secBlueRate = secBlueRate;
	}
	public int getSecCount() {
		return secCount;
	}
	public void setSecCount(int secCount) {
		this.secCount = secCount;
	}
	public int getSecDiaRate() {
		return secDiaRate;
	}
	public void setSecDiaRate(int secDiaRate) {
		this.secDiaRate = secDiaRate;
	}
	public int getSecRedRate() {
		return secRedRate;
	}
	public void setSecRedRate(int secRedRate) {
		this.secRedRate = secRedRate;
	}
	
	/**
	 * The cursor must already be positioned on a row; getInt on a cursor before the first row or
	 * after the last throws. Each field looks up its column index twice, once to test for -1
	 * (column missing) and once to read it.
	 */
	public static ETTJewelProbability initWithDic(Cursor dic) {
		ETTJewelProbability probability = new ETTJewelProbability();
		probability.firCount = dic.getColumnIndex("firCount") != -1 ? dic.getInt(dic.getColumnIndex("firCount")) :0;
		// secCount is read from the column named tolCount. A column actually named secCount would
		// be ignored, and secCount would stay at its default of 0 if tolCount is absent.
		probability.secCount = dic.getColumnIndex("tolCount") != -1 ? dic.getInt(dic.getColumnIndex("tolCount")) :0;
		probability.firRedRate = dic.getColumnIndex("firRedRate") != -1 ? dic.getInt(dic.getColumnIndex("firRedRate")) :0;
		probability.firBlueRate = dic.getColumnIndex("firBlueRate") != -1 ? dic.getInt(dic.getColumnIndex("firBlueRate")) :0;
		probability.firDiaRate = dic.getColumnIndex("firDiaRate") != -1 ? dic.getInt(dic.getColumnIndex("firDiaRate")) :0;
		probability.secRedRate = dic.getColumnIndex("secRedRate") != -1 ? dic.getInt(dic.getColumnIndex("secRedRate")) :0;
		probability.secBlueRate = dic.getColumnIndex("secBlueRate") != -1 ? dic.getInt(dic.getColumnIndex("secBlueRate")) :0;
		// flag has no column read here, so on an instance from initWithDic it stays 0 unless
		// setFlag is called later.
		probability.secDiaRate = dic.getColumnIndex("secDiaRate") != -1 ? dic.getInt(dic.getColumnIndex("secDiaRate")) :0;
		
		// These lines go to standard output, which Android routes to logcat under the System.out
		// tag.
		System.out.println("firCount "+probability.firCount);
		System.out.println("secCount "+probability.secCount);
		System.out.println("firRedRate "+probability.firRedRate);
		System.out.println("firBlueRate "+probability.firBlueRate);
		System.out.println("firDiaRate "+probability.firDiaRate);
		System.out.println("secRedRate "+probability.secRedRate);
		System.out.println("secBlueRate "+probability.secBlueRate);
		System.out.println("secDiaRate "+probability.secDiaRate);
		return probability;
	}
}
