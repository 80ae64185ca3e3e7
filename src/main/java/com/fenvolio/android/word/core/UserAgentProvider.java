/*
 * Builds the User-Agent string once and returns the cached copy afterwards; BootstrapService calls
 * get for every request.
 */
package com.fenvolio.android.word.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import javax.inject.Provider;

/**
 * The User-Agent that BootstrapService sends: the app's package and version and the Android
 * release.
 */
public class UserAgentProvider implements Provider<String> {

	private final Context context;

	private String userAgent;

	public UserAgentProvider(Context context) {
		this.context = context;
	}

	@Override
	public synchronized String get() {
		if (userAgent == null) {
			String version;
			try {
				version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// A package that cannot find its own info falls back to version 0, giving for
				// example name/0 (Android 10).
				version = "0";
			}
			userAgent = context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")";
		}
		return userAgent;
	}
}
