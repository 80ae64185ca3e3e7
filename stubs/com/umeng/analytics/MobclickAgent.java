/*
 * Sessions and online settings go unrecorded here, unlike the Umeng SDK.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics, which no registry serves: every call does nothing.
 */
public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
