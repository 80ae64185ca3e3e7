/*
 * Supplies the Context and AccountManager that BootstrapModule's providers ask for; both come from
 * the application object, so BootstrapApplication.onCreate must have set its instance before any
 * injection.
 */
package com.fenvolio.android.word;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application context and the system services taken from it.
 */
@Module(complete = false, library = true)
public class AndroidModule {

	@Provides
	@Singleton
	Context provideAppContext() {
		return BootstrapApplication.getInstance().getApplicationContext();
	}

	@Provides
	@Singleton
	AccountManager provideAccountManager(Context context) {
		return AccountManager.get(context);
	}
}
