/*
 * Builds a BootstrapService from the auth key that ApiKeyProvider returns for the given activity,
 * plus the injected user agent provider. Both fields must be injected before getService is called.
 */
package com.fenvolio.android.word;

import android.accounts.AccountsException;
import android.app.Activity;

import com.fenvolio.android.word.authenticator.ApiKeyProvider;
import com.fenvolio.android.word.core.BootstrapService;
import com.fenvolio.android.word.core.UserAgentProvider;

import java.io.IOException;

import javax.inject.Inject;

public class BootstrapServiceProvider {
	@Inject ApiKeyProvider keyProvider;
	@Inject UserAgentProvider userAgentProvider;

	public BootstrapService getService(Activity activity)
			throws IOException, AccountsException {
		String authKey = keyProvider.getAuthKey(activity);
		return new BootstrapService(authKey,userAgentProvider);
	}

}
