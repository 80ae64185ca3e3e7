/*
 * Empty bodies mean an anonymous subclass watching an EditText reacts only in the method it
 * overrides, and the other callbacks receive changes and ignore them.
 */
package com.fenvolio.android.word.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose methods do nothing, for callers that override only the one they need.
 */
public class TextWatcherAdapter implements TextWatcher {

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
	}
}
