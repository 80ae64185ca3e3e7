package com.fenvolio.android.word.authenticator;

import android.accounts.AccountAuthenticatorActivity;

/**
 * Base activity of the login screen. Android's AccountAuthenticatorActivity already keeps the
 * response from the intent's KEY_ACCOUNT_AUTHENTICATOR_RESPONSE extra and answers it with the
 * bundle given to setAccountAuthenticatorResult when the activity finishes.
 */
public class SherlockAccountAuthenticatorActivity extends AccountAuthenticatorActivity {
}
