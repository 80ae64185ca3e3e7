/*
 * Checks ZipClass.upZipFile: a two-entry archive built in a temporary folder is unpacked under
 * that folder with each entry's bytes intact, and the handler's what-10 messages are summed and
 * compared with the archive's size.
 */
package com.fenvolio.android.word.ui.ch.md5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipClassTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void unzipsIntoTheFolderAndReportsTheArchiveSizeAsProgress() throws Exception {
		File zip = tmp.newFile("1f.zip");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		zos.putNextEntry(new ZipEntry("f/apple.mp3"));
		zos.write(new byte[3000]);
		zos.putNextEntry(new ZipEntry("f/book.mp3"));
		zos.write("book".getBytes());
		zos.close();
		// A one-element array, so the anonymous handler can add to it.
		final int[] progress = new int[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Only what-10 messages count; their arg1 values must total the zip file's length,
				// not the 3000 + 4 = 3004 bytes unpacked.
				if (msg.what == 10) {
					progress[0] += msg.arg1;
				}
			}
		};

		ZipClass.upZipFile(zip, tmp.getRoot().getPath() + "/", handler);
		// Idling delivers the posted messages before the sum is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(3000, new File(tmp.getRoot(), "f/apple.mp3").length());
		assertEquals("book", new String(Files.readAllBytes(new File(tmp.getRoot(), "f/book.mp3").toPath())));
		assertEquals(zip.length(), progress[0]);
	}
}
