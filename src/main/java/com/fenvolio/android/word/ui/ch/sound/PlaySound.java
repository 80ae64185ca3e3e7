package com.fenvolio.android.word.ui.ch.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;

import com.fenvolio.android.word.ui.ch.contant.ChContant;

import java.io.File;

/**
 * Plays one of the word and usage sound files unpacked under the app's folder on external
 * storage. Only one sound plays at a time: a new one stops the last.
 */
public class PlaySound {

	/**
	 * The player of the sound now playing, or null.
	 */
	public static MediaPlayer mediaPlayer;

	/**
	 * Plays the file at name below the app's folder, e.g. "word_1_m/12.dat". Returns false when
	 * the file is missing or cannot be played, so the caller can offer the download.
	 */
	public static synchronized boolean play(String name, Context context) {
		stop();
		File file = new File(Environment.getExternalStorageDirectory().getPath()
				+ ChContant.FILE_PATH, name);
		if (!file.exists())
			return false;
		MediaPlayer player = new MediaPlayer();
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(file.getPath());
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
			return false;
		}
		mediaPlayer = player;
		return true;
	}

	/**
	 * Stops and releases the sound now playing, if any.
	 */
	public static synchronized void stop() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
