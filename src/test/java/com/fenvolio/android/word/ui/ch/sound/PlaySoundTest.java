/*
 * Checks PlaySound.play with a path relative to external storage plus ChContant.FILE_PATH: it
 * returns false while the file is missing, returns true and is playing once the file exists and
 * ShadowMediaPlayer knows it, and stop leaves the static mediaPlayer null.
 */
package com.fenvolio.android.word.ui.ch.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.fenvolio.android.word.ui.ch.contant.ChContant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PlaySoundTest {

	@Test
	public void missingFileAsksForDownloadAndPresentFilePlaysUntilStopped() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(PlaySound.play("word_1_m/7.dat", context));

		File file = new File(Environment.getExternalStorageDirectory().getPath()
				+ ChContant.FILE_PATH, "word_1_m/7.dat");
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		// The file can be empty because the shadow player plays from this registered 1000 ms
		// MediaInfo, not from the file's bytes.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		assertTrue(PlaySound.play("word_1_m/7.dat", context));
		assertTrue(PlaySound.mediaPlayer.isPlaying());

		PlaySound.stop();
		assertNull(PlaySound.mediaPlayer);
	}
}
