/*
 * Runs the launcher activity under Robolectric as a visual check rather than an assertion test.
 * StandIn routes HTTP to the local word server and mounts storage, and the activity is built
 * through setup() with the launcher intent. After settling, the window on top (the latest showing
 * dialog, otherwise the activity) has its visible texts printed and is drawn to target/start.png.
 */
package com.fenvolio.android.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app here as a device would: the stand-in server behind the JVM's proxy settings,
 * external storage mounted, and the launcher activity started by the launcher intent. Prints the
 * texts that show and saves a screenshot as target/start.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandIn.start();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), BootstrapAuthenticatorActivity.class);
		Activity activity = Robolectric.buildActivity(BootstrapAuthenticatorActivity.class, intent).setup().get();
		// About six seconds of looper time, with real sleeps between steps, let the start-up
		// requests and their posted callbacks finish before the screen is read.
		StandIn.settle(6000);
		View root = activity.getWindow().getDecorView();
		// A showing dialog covers the activity, so its decor view is printed and drawn instead.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			root = dialog.getWindow().getDecorView();
		}
		printTexts(root);
		// An exact 480×800 measure and layout gives the bitmap and the view tree the same fixed
		// size before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File("target/start.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start.png");
	}

	private static void printTexts(View view) {
		// isShown() is false when the view or any ancestor is not visible, so each hidden subtree
		// is skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint instead, so input fields still show what they ask
			// for.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println(shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
