/*
 * Supplies the three helpers that the listed activities and fragments inject: the account-backed
 * ApiKeyProvider and LogoutService, and the UserAgentProvider used for server calls. Its providers
 * take AccountManager and Context from AndroidModule, which must be in the same graph, and
 * @Singleton makes each helper once.
 */
package com.fenvolio.android.word;

import android.accounts.AccountManager;
import android.content.Context;

import com.fenvolio.android.word.authenticator.ApiKeyProvider;
import com.fenvolio.android.word.authenticator.LogoutService;
import com.fenvolio.android.word.core.UserAgentProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the account and server helpers. The activities and fragments it injects are listed in
 * BootstrapModule$$ModuleAdapter.
 */
@Module(complete = false)
public class BootstrapModule {

	@Provides
	@Singleton
	ApiKeyProvider provideApiKeyProvider(AccountManager accountManager) {
		return new ApiKeyProvider(accountManager);
	}

	@Provides
	@Singleton
	UserAgentProvider provideUserAgentProvider(Context context) {
		return new UserAgentProvider(context);
	}

	@Provides
	@Singleton
	LogoutService provideLogoutService(AccountManager accountManager) {
		return new LogoutService(accountManager);
	}
}
