/*
 * Gson fills these package-private fields from the JSON by name, so field names must match the
 * server's keys, and the getters only read them.
 */
package com.fenvolio.android.word.core;

/**
 * Answer of the login request: code "1" on success, with the user's id and token in data.
 */
public class Login {

	String code;

	UserData data;

	public String getCode() {
		return code;
	}

	public UserData getData() {
		return data;
	}

	/**
	 * The logged-in user's id and token.
	 */
	public static class UserData {

		int uId;

		String token;

		public int getuId() {
			return uId;
		}

		public String getToken() {
			return token;
		}
	}
}
