/*
 * Removes the app's accounts from AccountManager, which also drops the token that ApiKeyProvider
 * reads, and then calls the caller back on the same thread.
 */
package com.fenvolio.android.word.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.fenvolio.android.word.util.Configs;

/**
 * Signs the user out by removing the app's accounts.
 */
public class LogoutService {

	private final AccountManager accountManager;

	public LogoutService(AccountManager accountManager) {
		this.accountManager = accountManager;
	}

	/**
	 * Removes every account of the app's type, then runs onSuccess.
	 */
	public void logout(Runnable onSuccess) {
		for (Account account : accountManager.getAccountsByType(Configs.BOOTSTRAP_ACCOUNT)) {
			accountManager.removeAccountExplicitly(account);
		}
		// Runs even when there was no account to remove.
		onSuccess.run();
	}
}
