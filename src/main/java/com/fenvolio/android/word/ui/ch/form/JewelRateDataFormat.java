/*
 * Holds the jewel-draw limits and weights with the same fields as ETTJewelProbability. It has
 * plain setters and getters and no cursor loader, so each field stays 0 until it is set. Values
 * are set one by one.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 宝石抽取比率
 * 
 *
 */
public class JewelRateDataFormat {

	
	 //单次取不到没得法,取不到上限
	int firCount;
	
	 //总次数取不到没得法,上限
	int secCount;
	
	//： 单次取宝石的权重，服务器算完再通过下面一个接口发回来
	int firRedRate;
	
	/**
	 * This is the first-draw weight for blue jewels, read alongside firRedRate and firDiaRate.
	 */
	int firBlueRate;
	
	int firDiaRate;
	
	 //： 总次数取得宝石的权重，服务器算完再通过下面一个接口发回来
	int secRedRate;
	
	/**
	 * This is the total-count weight for blue jewels, paired with secRedRate and secDiaRate.
	 */
	int secBlueRate;
	
	int secDiaRate;
	
	//: 服务器完成宝石权重更新
	int flag;

	/**
	 * The accessors below are plain field reads and writes, with no range check on counts or
	 * weights.
	 */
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
	
	
	
	
}
