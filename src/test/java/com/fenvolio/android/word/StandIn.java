package com.fenvolio.android.word;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.robolectric.shadows.ShadowEnvironment;

import wordserver.WordServer;

/**
 * What the device and the network give the app here: the stand-in server behind the JVM's proxy
 * settings, mounted external storage, and time for the app's threads and main looper.
 */
public final class StandIn {

	/** One storage card for the JVM, as on a device: DownManager keeps its folder in a static field. */
	private static final File CARD = new File("target/sdcard").getAbsoluteFile();

	private static WordServer server;

	private StandIn() {
	}

	/** Starts the server once per JVM, points the proxy at it and mounts external storage. */
	public static WordServer start() throws Exception {
		if (server == null) {
			server = WordServer.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		ShadowEnvironment.setExternalStorageDirectory(CARD.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	/** Empties the storage card, as on a new device. */
	public static void emptyCard() {
		delete(CARD);
		CARD.mkdirs();
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	/** Lets background threads run while the main looper's clock moves on, for about millis. */
	public static void settle(int millis) throws InterruptedException {
		for (int i = 0; i < millis / 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
