package com.fenvolio.android.word.model;

/**
 * errorCode is held as text, so the codes 1 to 6 listed below compare as strings.
 */
public class EttConnectionResult {
	/**
	 * {"errorCode": 0,"token": "<token>","message": ""}
	 */
	public String errorCode;
	public String token;
	public String message;
	
//	错误代码：
//	1：白名单错误
//	2：信息头错误
//	3：token不存在
//	4：参数错误
//	5：签名错误
//	6：未知错误
}
