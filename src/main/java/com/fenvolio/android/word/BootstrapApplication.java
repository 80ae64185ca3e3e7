/*
 * Builds the Dagger object graph once, in onCreate, and keeps the application in a static field so
 * that AndroidModule can reach its context.
 */
package com.fenvolio.android.word;

import android.app.Application;

import dagger.ObjectGraph;

/**
 * The application: keeps itself as the instance that activities inject through.
 */
public class BootstrapApplication extends Application {

	private static BootstrapApplication instance;

	private ObjectGraph objectGraph;

	public static BootstrapApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance() returns null until this line runs, and providers that call it during
		// injection rely on it being set.
		instance = this;
		objectGraph = ObjectGraph.create(new RootModule());
	}

	/**
	 * Fills the @Inject fields of an activity or fragment from the graph of {@link RootModule}.
	 */
	public void inject(Object object) {
		objectGraph.inject(object);
	}
}
