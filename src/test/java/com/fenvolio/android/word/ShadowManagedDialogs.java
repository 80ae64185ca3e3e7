package com.fenvolio.android.word;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host part (named in robolectric.properties): Robolectric's own showDialog calls only
 * onCreateDialog(int), so an activity that builds its managed dialogs in
 * onCreateDialog(int, Bundle), as Android calls it, gets none and its dismissDialog throws. Here
 * the framework's own showDialog and dismissDialog run.
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(Framework.class, realActivity).showDialog(id, args);
	}

	@Implementation
	protected void dismissDialog(int id) {
		reflector(Framework.class, realActivity).dismissDialog(id);
	}

	@ForType(Activity.class)
	interface Framework {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);
	}
}
