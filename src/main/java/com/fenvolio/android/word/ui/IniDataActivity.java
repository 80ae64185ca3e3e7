/*
 * Shows the null_xml layout and nothing else.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;
import android.os.Bundle;

import com.fenvolio.android.word.R;

public class IniDataActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.null_xml);
	}
}
