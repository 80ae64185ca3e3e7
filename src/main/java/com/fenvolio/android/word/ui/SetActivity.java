/*
 * Lets the user pick speech speed, voice and two sound switches, all stored as ints in the private
 * user_select preferences. onCreate reads the four saved values, defaulting to 0, and marks the
 * matching rows. Each click handler writes its key, commits at once and updates only the images it
 * affects. Speed uses 0 for middle, 1 for slow and 2 for fast; the voice key holds 0 for the
 * sound_man row and 1 for the sound_weman row; the word and elp keys use 0 for off and 1 for on.
 * Back leads to CarouselActivity.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.android.word.R;

public class SetActivity extends Activity {
	/**
	 * Clickable rows whose listeners change the stored choice; the ImageViews below show which
	 * choice is active.
	 */
	View time_fast, time_slow, time_middle, sound_weman, sound_man;
	ImageView img_fast, img_slow, img_middle, img_man, img_weman, sound_word,
			sound_elp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.set_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);
		ImageButton backBt = (ImageButton) findViewById(R.id.back_home);
		TextView titles = (TextView) findViewById(R.id.ch_title);
		titles.setText("设置");
		backBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetActivity.this,
						CarouselActivity.class);
				startActivity(intent);
				SetActivity.this.finish();

			}
		});
		// One editor is shared by every handler. Each put is followed by commit, which writes to
		// storage synchronously before the images change.
		final SharedPreferences sp = getSharedPreferences("user_select",
				MODE_PRIVATE);
		final SharedPreferences.Editor ed = sp.edit();
		time_fast = findViewById(R.id.time_fast);
		time_slow = findViewById(R.id.time_slow);
		time_middle = findViewById(R.id.time_middle);
		sound_weman = findViewById(R.id.sound_weman);
		sound_man = findViewById(R.id.sound_man);
		img_fast = (ImageView) findViewById(R.id.img_fast);
		img_slow = (ImageView) findViewById(R.id.img_slow);
		img_middle = (ImageView) findViewById(R.id.img_middle);
		img_man = (ImageView) findViewById(R.id.img_man);
		img_weman = (ImageView) findViewById(R.id.img_weman);
		sound_word = (ImageView) findViewById(R.id.sound_word);
		sound_elp = (ImageView) findViewById(R.id.sound_elp);

		// Captured once for the initial display only. With nothing saved, all four are 0, meaning
		// middle speed, the man voice and both switches off.
		final int sound_speech = sp.getInt("user_set_sound_speech", 0);
		final int sound_sex = sp.getInt("user_set_sound_sex", 0);
		final int sound_words = sp.getInt("user_set_sound_word", 0);
		final int sound_elps = sp.getInt("user_set_sound_elp", 0);

		img_fast.setBackgroundColor(Color.TRANSPARENT);
		img_slow.setBackgroundColor(Color.TRANSPARENT);
		img_middle.setBackgroundColor(Color.TRANSPARENT);
		img_man.setBackgroundColor(Color.TRANSPARENT);
		img_weman.setBackgroundColor(Color.TRANSPARENT);
		sound_word.setBackgroundColor(Color.TRANSPARENT);
		sound_elp.setBackgroundColor(Color.TRANSPARENT);
		// A stored speed outside 0 to 2 leaves all three speed images as the layout defines them.
		if (sound_speech == 0) {
			img_middle.setImageResource(R.drawable.img_choised);
			img_slow.setImageResource(R.drawable.empty);
			img_fast.setImageResource(R.drawable.empty);
		} else if (sound_speech == 1) {
			img_middle.setImageResource(R.drawable.empty);
			img_slow.setImageResource(R.drawable.img_choised);
			img_fast.setImageResource(R.drawable.empty);
		} else if (sound_speech == 2) {
			img_middle.setImageResource(R.drawable.empty);
			img_slow.setImageResource(R.drawable.empty);
			img_fast.setImageResource(R.drawable.img_choised);
		}
		// Any nonzero voice value marks the weman row.
		if (sound_sex == 0) {
			img_man.setImageResource(R.drawable.img_choised);
			img_weman.setImageResource(R.drawable.empty);
		} else {
			img_man.setImageResource(R.drawable.empty);
			img_weman.setImageResource(R.drawable.img_choised);
		}
		if (sound_words == 0) {
			sound_word.setImageResource(R.drawable.bt_close);
		} else {
			sound_word.setImageResource(R.drawable.bt_open);
		}
		if (sound_elps == 0) {
			sound_elp.setImageResource(R.drawable.bt_close);
		} else {
			sound_elp.setImageResource(R.drawable.bt_open);
		}
		// Each speed row stores its code, sets its own image to img_choised and sets the other two
		// to empty, matching the branches above.
		time_fast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed.putInt("user_set_sound_speech", 2);
				ed.commit();
				img_fast.setImageResource(R.drawable.img_choised);
				img_middle.setImageResource(R.drawable.empty);
				img_slow.setImageResource(R.drawable.empty);
			}
		});

		time_middle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed.putInt("user_set_sound_speech", 0);
				ed.commit();
				img_slow.setImageResource(R.drawable.empty);
				img_middle.setImageResource(R.drawable.img_choised);
				img_fast.setImageResource(R.drawable.empty);
			}
		});
		time_slow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed.putInt("user_set_sound_speech", 1);
				ed.commit();
				img_slow.setImageResource(R.drawable.img_choised);
				img_middle.setImageResource(R.drawable.empty);
				img_fast.setImageResource(R.drawable.empty);
			}
		});
		sound_man.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed.putInt("user_set_sound_sex", 0);
				ed.commit();
				img_man.setImageResource(R.drawable.img_choised);
				img_weman.setImageResource(R.drawable.empty);
			}
		});
		sound_weman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed.putInt("user_set_sound_sex", 1);
				ed.commit();
				img_weman.setImageResource(R.drawable.img_choised);
				img_man.setImageResource(R.drawable.empty);
			}
		});
		sound_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the stored value again instead of using sound_words, which was captured
				// once and would be stale after the first press. For example, a stored 0 becomes 1
				// with bt_open, and the next press turns it back to 0 with bt_close.
				int soundWord = sp.getInt("user_set_sound_word", 0);
				if (soundWord == 0) {
					ed.putInt("user_set_sound_word", 1);
					ed.commit();
					sound_word.setImageResource(R.drawable.bt_open);
				} else {
					ed.putInt("user_set_sound_word", 0);
					ed.commit();
					sound_word.setImageResource(R.drawable.bt_close);
				}
			}
		});
		sound_elp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle as sound_word, on the user_set_sound_elp key.
				int soundElp = sp.getInt("user_set_sound_elp", 0);
				if (soundElp == 0) {
					ed.putInt("user_set_sound_elp", 1);
					ed.commit();
					sound_elp.setImageResource(R.drawable.bt_open);
				} else {
					ed.putInt("user_set_sound_elp", 0);
					ed.commit();
					sound_elp.setImageResource(R.drawable.bt_close);
				}
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back key event is consumed and leads to CarouselActivity, like the title back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			Intent it = new Intent(SetActivity.this, CarouselActivity.class);
			startActivity(it);
			finish();
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
