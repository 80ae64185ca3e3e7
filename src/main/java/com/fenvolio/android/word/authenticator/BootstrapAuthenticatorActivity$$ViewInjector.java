/*
 * Looks up four login-screen views by resource id in source and assigns them, cast to their widget
 * types, to the target activity's fields.
 */
package com.fenvolio.android.word.authenticator;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Views;

import com.fenvolio.android.word.R;

public class BootstrapAuthenticatorActivity$$ViewInjector {
  /**
   * A view missing from the layout leaves its field null, and one of another widget type fails its
   * cast here.
   */
  public static void inject(Views.Finder finder, final BootstrapAuthenticatorActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.et_email);
    target.emailText = (AutoCompleteTextView) view;
    view = finder.findById(source, R.id.et_password);
    target.passwordText = (EditText) view;
    view = finder.findById(source, R.id.b_login);
    target.loginButton = (Button) view;
    view = finder.findById(source, R.id.b_register);
    target.registerButton = (Button) view;
  }
}
