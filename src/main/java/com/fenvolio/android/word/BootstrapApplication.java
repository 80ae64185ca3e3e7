package com.fenvolio.android.word;

import android.app.Application;

/**
 * The application: keeps itself as the instance that activities inject through.
 */
public class BootstrapApplication extends Application {

	private static BootstrapApplication instance;

	public static BootstrapApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
