/*
 * Reads the auth token kept as user data on the app's account in AccountManager; BootstrapModule
 * makes one instance per graph.
 */
package com.fenvolio.android.word.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.fenvolio.android.word.util.Configs;

/**
 * Hands out the auth token that the login screen stored with the app's account.
 */
public class ApiKeyProvider {

	private final AccountManager accountManager;

	public ApiKeyProvider(AccountManager accountManager) {
		this.accountManager = accountManager;
	}

	/**
	 * The token stored with the last account of the app's type, or null when there is none. It
	 * only reads what is stored, so it never blocks.
	 */
	public String getAuthKey(Activity activity) {
		Account[] accounts = accountManager.getAccountsByType(Configs.BOOTSTRAP_ACCOUNT);
		if (accounts.length == 0) {
			return null;
		}
		// When there are several accounts of this type, the last one in the array is used; the
		// token is read as user data stored under the KEY_AUTHTOKEN name.
		return accountManager.getUserData(accounts[accounts.length - 1], AccountManager.KEY_AUTHTOKEN);
	}
}
