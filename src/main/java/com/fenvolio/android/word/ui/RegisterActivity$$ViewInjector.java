/*
 * Copies the register screen's widgets into the matching fields of a RegisterActivity. Each view
 * id is looked up through the finder in the given source and cast to its widget type before being
 * stored. A layout view of another type fails here with a ClassCastException.
 */
package com.fenvolio.android.word.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.Views;

import com.fenvolio.android.word.R;

/**
 * 框架注释类
 */
public class RegisterActivity$$ViewInjector {
	public static void inject(Views.Finder finder, final RegisterActivity target, Object source) {
		View view;
		view = finder.findById(source, R.id.b_commit);
		target.c_register = (Button) view;
		view = finder.findById(source, R.id.able);
		target.able = (ImageButton) view;
		view = finder.findById(source, R.id.b_rule);
		target.c_rule = (Button) view;
		view = finder.findById(source, R.id.e_uName);
		target.e_uName = (EditText) view;
		view = finder.findById(source, R.id.pwd);
		target.pwd = (EditText) view;
		view = finder.findById(source, R.id.grade);
		target.grade = (Spinner) view;
	}
}
