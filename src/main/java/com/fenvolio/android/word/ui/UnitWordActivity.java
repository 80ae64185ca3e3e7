/*
 * An activity with no members of its own, behaving as plain Activity.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;

public class UnitWordActivity extends Activity{

}
