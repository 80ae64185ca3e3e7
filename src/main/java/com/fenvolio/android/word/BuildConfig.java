package com.fenvolio.android.word;

public final class BuildConfig {
	public static final boolean DEBUG = false;

}
