/*
 * Tests UpdateManager's prompt against a local HttpServer that serves a fixed APK body at
 * /word.apk and nothing else. Each test calls checkUpdateInfo with caller, whose handler records
 * every message's what, then clicks a dialog button and waits until caller hears something.
 * Whether the user picks later, a download that works or one that fails, caller must get exactly
 * one message, 13; only the working download starts an install intent.
 */
package com.fenvolio.android.word.ui.ch.updata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	private static final byte[] APK = "new version".getBytes();

	private final List<Integer> received = new ArrayList<Integer>();
	private final Handler caller = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			received.add(msg.what);
		}
	};
	private HttpServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 on loopback takes a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Only /word.apk is handled, so a request for /missing.apk gets the server's 404.
		server.createContext("/word.apk", exchange -> {
			exchange.sendResponseHeaders(200, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.start();
		// A plain Activity hosts the dialogs and records any intent they start.
		activity = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void tearDown() {
		// stop(0) shuts the server down without waiting for open exchanges.
		server.stop(0);
	}

	private String url(String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	/** Clicks a button of the dialog now shown, then runs the main looper until the caller hears. */
	private void answer(int button) throws InterruptedException {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Polls up to 500 times with 10 ms sleeps, about 5 s in all, and stops as soon as received
		// is non-empty; the real sleeps give the reply time to be posted to the main looper.
		for (int i = 0; i < 500 && received.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void laterLetsTheHomeScreenGoOnAtOnce() throws Exception {
		new UpdateManager(activity, url("/word.apk")).checkUpdateInfo(caller);
		Dialog ask = ShadowDialog.getLatestDialog();
		answer(R.id.dialog_negative);
		// Later sends 13 and closes the prompt without starting anything.
		assertEquals(Arrays.asList(13), received);
		assertFalse(ask.isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void updateDownloadsTheApkStartsItsInstallThenGoesOn() throws Exception {
		new UpdateManager(activity, url("/word.apk")).checkUpdateInfo(caller);
		answer(R.id.dialog_positive);
		assertEquals(Arrays.asList(13), received);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data points at the saved file, whose bytes must equal what the
		// server sent.
		assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void failedDownloadIsReportedAndTheHomeScreenGoesOn() throws Exception {
		new UpdateManager(activity, url("/missing.apk")).checkUpdateInfo(caller);
		answer(R.id.dialog_positive);
		assertEquals(Arrays.asList(13), received);
		// The 404 leaves no install intent, yet 13 is still sent, and the latest dialog is then
		// the failure alert.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("下载新版本失败！",
				((TextView) alert.findViewById(R.id.dialog_message)).getText().toString());
	}
}
