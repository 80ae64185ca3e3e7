/*
 * Serializable holder for one textbook choice; the constructor fills only BID, BNAME and IMG,
 * leaving GRADE_ID, VID and BORDER null until assigned directly.
 */
package com.fenvolio.android.word.model;

import java.io.Serializable;

public class ChooseTextbookBean implements Serializable{
	public static final long serialVersionUID = 1L;
	/** 
	 * BORDER : 5
BID : 1058
BNAME : 人教（新起点）
GRADE_ID : 
VID :用来判断是上册还是下册
IMG : 图标地址
	 */
	
	public int BID;
	public String BNAME;
	public String IMG;
	public String GRADE_ID;
	public String VID;
	public String BORDER;
	
	public ChooseTextbookBean(int bID,String bNAME ,String iMG ) {
	   this.BID = bID;
	   this.BNAME = bNAME;
		this.IMG = iMG;
		
	}
}
