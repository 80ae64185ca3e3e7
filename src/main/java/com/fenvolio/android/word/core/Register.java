/*
 * Filled by Gson by field name; result stays 0 when the key is missing, which reads as not added.
 */
package com.fenvolio.android.word.core;

/**
 * Answer of the register request: result 1 when the user was added, and a message to show.
 */
public class Register {

	int result;

	String msg;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}
}
