package com.fenvolio.android.word.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the home screen: a support-library FragmentActivity, so the home pages can be
 * fragments. Views and Dagger members are injected by the subclass once its content is attached.
 */
public abstract class BootstrapFragmentActivity extends FragmentActivity {
}
