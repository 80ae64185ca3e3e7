/*
 * Exercises WordActivity as reached from CarouselActivity. openHome writes a signed-in user into
 * the user_select preferences, seeds an all-zero asset row, opens the home screen, accepts the
 * download prompt and registers every downloaded audio file with ShadowMediaPlayer. Tests then
 * open the study screen from the grid or from the task button, answer through the answer helper,
 * and check visible views, the data source PlaySound last loaded, and rows in the local database
 * read by query. The static user counter gives each test a user id no earlier test used, so rows
 * those tests left behind don't match its queries.
 */
package com.fenvolio.android.word.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.StandIn;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.sound.PlaySound;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The study screen as the home screen opens it: a signed-in user (as login and the textbook choice
 * leave the preferences) starts the home screen, whose first start downloads book 1 and its voice
 * packs from the stand-in server; a unit of the grid or the task button opens WordActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WordActivityTest {

	/**
	 * Incremented before every test, so the first test runs as user 801, the next as 802, and so
	 * on.
	 */
	private static int user = 800;
	private Context context;
	private CarouselActivity home;
	private File packs;

	@Before
	public void openHome() throws Exception {
		StandIn.start();
		StandIn.emptyCard();
		context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("user_select", 0).edit().putInt("user_select_user_value", ++user)
				.putString("user_select_user_dbseq", "seq" + user).putInt("user_select_edition_value", 1)
				.putInt("user_select_category_value", 1).putInt("user_select_category_grade", 7).commit();
		// the asset row a first sync leaves: all counts zero
		new ETTWordManager(context, 0).initLocalAsset(0);
		// These ChContant statics persist across tests in the same JVM, so they are reset before
		// the home screen reads them.
		ChContant.ISFIRST = true;
		ChContant.IsCheckUp = false;
		ChContant.PronUrl = "";
		home = Robolectric.buildActivity(CarouselActivity.class, new Intent(context, CarouselActivity.class)).setup().get();
		StandIn.settle(5000);
		// not on wifi: the usage pack is asked for
		click(R.id.dialog_positive);
		StandIn.settle(3000);
		// packs is the folder the downloads landed in; the voice and usage paths below are
		// resolved under it.
		packs = new File(Environment.getExternalStorageDirectory().getPath() + ChContant.FILE_PATH);
		playable();
	}

	/** Robolectric's player plays only the files it is told of. */
	private void playable() {
		// Each file in each subfolder is registered with 500 ms of duration and no preparation
		// delay; plain files outside a subfolder are skipped.
		for (File dir : packs.listFiles()) {
			if (dir.isDirectory()) {
				for (File file : dir.listFiles()) {
					ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
				}
			}
		}
	}

	private WordActivity open(Intent intent) throws Exception {
		WordActivity activity = Robolectric.buildActivity(WordActivity.class, intent).setup().get();
		StandIn.settle(500);
		return activity;
	}

	private WordActivity openUnit() throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gd);
		// Position 0 of the home grid is the first unit; studyAUnitFromTheHomeGrid expects its
		// unit_id to be 101.
		grid.performItemClick(null, 0, 0);
		return open(shadowOf(home).getNextStartedActivity());
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog was ever shown or the latest one is closed, so loops can treat null
		// as "no prompt yet".
		return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString() : null;
	}

	private static void click(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** Answers the shown word right or wrong in its own kind of question. */
	private static void answer(WordActivity activity, boolean right) throws Exception {
		ETTWordInfo word = activity.word;
		// RemMold 3 is the spelling kind, where typing "x" is a wrong answer; every other kind is
		// answered in the four-row answer list.
		if (word.getRemMold() == 3) {
			((EditText) activity.findViewById(R.id.spell_ed)).setText(right ? word.getSpell() : "x");
			activity.findViewById(R.id.s_s).performClick();
		} else {
			// The wrong row is the next one round: with the correct row at 3, (3 + 1) % 4 picks
			// row 0.
			int choice = word.getCorrectLocaltion();
			((ListView) activity.findViewById(R.id.answer_list)).performItemClick(null, right ? choice : (choice + 1) % 4, 0);
		}
		StandIn.settle(300);
	}

	private static void next(WordActivity activity) throws Exception {
		activity.findViewById(R.id.an_b).performClick();
		StandIn.settle(300);
	}

	/**
	 * Binds every argument as a string and returns the first column of the first row, or null when
	 * there is no row.
	 */
	private String query(String sql, Object... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = String.valueOf(args[i]);
		}
		// A DBManager is constructed before getDatabase and closed after, so this helper's close
		// pairs with its own construction, which DBManagerTest shows is how the shared database
		// stays open for the app.
		DBManager manager = new DBManager(context);
		Cursor cursor = DBManager.getDatabase("test").rawQuery(sql, values);
		String result = cursor.moveToNext() ? cursor.getString(0) : null;
		cursor.close();
		manager.close();
		return result;
	}

	private DataSource voice(ETTWordInfo word) {
		// Built the same way playable registered the file, so it compares equal to the data source
		// the player was given.
		return DataSource.toDataSource(new File(packs, "word_1_m/" + word.getWordId() + ".dat").getPath());
	}

	private boolean shown(WordActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void studyAUnitFromTheHomeGrid() throws Exception {
		// the settings' "word sound" on: a word is spoken once answered
		context.getSharedPreferences("user_select", 0).edit().putInt("user_set_sound_word", 1).commit();
		WordActivity study = openUnit();
		assertEquals(101, study.getIntent().getIntExtra("unit_id", 0));
		assertEquals("单元背诵", ((TextView) study.findViewById(R.id.ch_title)).getText().toString());
		ListView list = (ListView) study.findViewById(R.id.answer_list);

		// a new word: its meaning among four
		ETTWordInfo first = study.word;
		assertEquals(1, first.getRemMold());
		assertEquals(4, list.getAdapter().getCount());
		// The four rows hold meanings, and the word's own meaning sits at getCorrectLocaltion.
		assertEquals(first.getExplain(), list.getAdapter().getItem(first.getCorrectLocaltion()));
		answer(study, true);
		assertTrue(shown(study, R.id.img_answer) && shown(study, R.id.relative5));
		// Because user_set_sound_word is 1, the right answer loaded this word's voice into
		// PlaySound's player.
		assertEquals(voice(first), shadowOf(PlaySound.mediaPlayer).getDataSource());
		// A first right answer leaves score 1 for this user and word.
		assertEquals("1", query("select score from WORD_USER_STATE where user_id = ? and word_id = ?", user, first.getWordId()));
		// the answer details: meaning and example
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("\t单词详解", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());

		// don't know: wrong; skip: known and left
		next(study);
		ETTWordInfo second = study.word;
		study.findViewById(R.id.n_b).performClick();
		// Read as successes/total: the first right answer plus this don't-know gives 1/2.
		assertEquals("1/2", query("select TOLSUCCOUNT || '/' || TOLCOUNT from TBL_CORRECT_TOTAL where UID = ?", user));
		next(study);
		ETTWordInfo third = study.word;
		study.findViewById(R.id.s_b).performClick();
		StandIn.settle(300);
		// A skipped word is stored with score -1.
		assertEquals("-1", query("select score from WORD_USER_STATE where user_id = ? and word_id = ?", user, third.getWordId()));
		// Each next or skip brought a different word.
		assertTrue(second.getWordId() != third.getWordId() && third.getWordId() != study.word.getWordId());

		// right at a word's last stage: the mark tells the 40 points that are added
		study.word.setScore(7);
		// With score forced to 7, this right answer awards points, and the asset score rises from
		// the seeded 0 to 40.
		answer(study, true);
		StandIn.settle(600);
		assertTrue(shown(study, R.id.give_score));
		assertEquals("+40 积分", ((TextView) study.findViewById(R.id.give_score)).getText().toString());
		assertEquals(40, new ETTWordManager(context, 0).getUserLocalAssetInfo().getData().getScore());
		next(study);

		// right answers until a listening and a spelling question have come, then the review prompt
		boolean listened = false;
		boolean spelt = false;
		// Capped at 20 rounds so the test ends even if the prompt never comes; the loop stops as
		// soon as dialogText turns non-null.
		for (int i = 0; i < 20 && dialogText() == null; i++) {
			ETTWordInfo word = study.word;
			if (word.getRemMold() == 2) {
				// A listening question (RemMold 2) has loaded its word's voice before it is
				// answered.
				assertEquals(voice(word), shadowOf(PlaySound.mediaPlayer).getDataSource());
				listened = true;
			}
			spelt |= word.getRemMold() == 3;
			answer(study, true);
			next(study);
		}
		assertTrue(listened && spelt);
		assertEquals("恭喜你！今天的学习任务已经全部完成！是否继续复习？", dialogText());
		click(R.id.dialog_negative);
		StandIn.settle(300);
		// After the negative button the next word comes from review, marked fromReview 1.
		assertEquals(1, study.word.getFromReview());

		// tapping the sound plays the word again
		PlaySound.stop();
		study.findViewById(R.id.word_sound).performClick();
		assertTrue(PlaySound.mediaPlayer.isPlaying());
	}

	@Test
	public void aTaskOfThirtyWordsIsScoredAndKept() throws Exception {
		home.findViewById(R.id.task_start).performClick();
		Intent sent = shadowOf(home).getNextStartedActivity();
		WordActivity task = open(sent);
		assertEquals("做任务", ((TextView) task.findViewById(R.id.ch_title)).getText().toString());
		// Thirty answers, the first four (i = 0 to 3) wrong and the rest right; no next follows
		// the thirtieth, so the task ends on it.
		for (int i = 0; i < 30; i++) {
			// the review prompt may come once
			if (dialogText() != null) {
				click(R.id.dialog_negative);
				StandIn.settle(300);
			}
			answer(task, i >= 4);
			if (i < 29) {
				next(task);
			}
		}
		// The StartTime extra the home screen put on the intent keys this task's row in Task.
		String start = sent.getStringExtra("StartTime");
		// PROGRESS 30 and Wrong_Num 4 match the thirty answers with four wrong.
		assertEquals("30 4", query("select PROGRESS || ' ' || Wrong_Num from Task where START_TIME = ?", start));
		assertNotNull(query("select END_TIME from Task where START_TIME = ?", start));
		// 100 - 4 x 4 = 84 passes the easy task: its score and one sapphire are kept
		ETTWordManager manager = new ETTWordManager(context, 0);
		assertEquals(84, manager.getUserLocalAssetInfo().getData().getScore());
		assertTrue(manager.getUserLocalAssetInfo().getData().getBlue() >= 1);
		// checkLocalAsset must accept the asset row the task updated.
		assertTrue(manager.checkLocalAsset());
		next(task);
		// Going on after the last word leaves the task, and the started intent carries page 2.
		assertEquals(2, shadowOf(task).getNextStartedActivity().getIntExtra("page", 0));
	}

	@Test
	public void aMissingVoicePackIsOfferedAndDownloaded() throws Exception {
		WordActivity study = openUnit();
		answer(study, true);
		File voice = new File(packs, "word_1_m/" + study.word.getWordId() + ".dat");
		// Every file in the voice folder is deleted after answering, so the sound button finds no
		// file.
		for (File file : voice.getParentFile().listFiles()) {
			file.delete();
		}
		study.findViewById(R.id.word_sound).performClick();
		StandIn.settle(300);
		assertEquals("未找到语音文件，是否下载？", dialogText());
		click(R.id.dialog_positive);
		// Accepting starts the download; after settling, the completion dialog shows and the voice
		// file exists again.
		StandIn.settle(5000);
		assertEquals("下载完成", dialogText());
		assertTrue(voice.exists());
	}

	@Test
	public void cancellingTheVoicePackPromptLetsTheCountdownGoOn() throws Exception {
		// the fastest speech setting gives 0.8 s a frame to a listening question
		context.getSharedPreferences("user_select", 0).edit().putInt("user_set_sound_speech", 2).commit();
		// The voices are deleted before the unit opens, so any listening question has nothing to
		// play.
		for (File file : new File(packs, "word_1_m").listFiles()) {
			file.delete();
		}
		WordActivity study = openUnit();
		// right answers until a listening question finds no voice; the review prompt may come first
		for (int i = 0; i < 30 && !"未找到语音文件，是否下载？".equals(dialogText()); i++) {
			if (dialogText() != null) {
				click(R.id.dialog_negative);
				StandIn.settle(300);
			} else {
				answer(study, true);
				next(study);
			}
		}
		assertEquals("未找到语音文件，是否下载？", dialogText());
		assertEquals(2, study.word.getRemMold());
		click(R.id.dialog_negative);
		// A real-time sleep followed by an idle; the answer area showing afterwards means the
		// countdown went on after the prompt was cancelled.
		Thread.sleep(10000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(study, R.id.img_answer) && shown(study, R.id.relative5));
	}

	@Test
	public void leavingTheScreenEndsTheUsageSound() throws Exception {
		// the settings' "usage sound" on: it plays once a word is answered, until the next word
		context.getSharedPreferences("user_select", 0).edit().putInt("user_set_sound_elp", 1).commit();
		WordActivity study = openUnit();
		// The threads alive before answering, so a thread started by the answer can be told apart.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		answer(study, true);
		assertEquals(DataSource.toDataSource(new File(packs, "usage_1_f/" + study.word.getWordId() + ".dat").getPath()),
				shadowOf(PlaySound.mediaPlayer).getDataSource());
		Thread sound = null;
		// The sound thread is the new one whose class is declared inside a method named
		// isPlaySound, that is, a local or anonymous class.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			Method starter = thread.getClass().getEnclosingMethod();
			if (!before.contains(thread) && starter != null && starter.getName().equals("isPlaySound")) {
				sound = thread;
			}
		}
		study.findViewById(R.id.back_home).performClick();
		// Going back home must end that thread within 2 s.
		sound.join(2000);
		assertFalse(sound.isAlive());
	}

	@Test
	public void theCountdownRunningOutIsWrongAndSpellingIsCheckedLoosely() throws Exception {
		// the fastest speech setting gives 1 s a frame to a meaning question
		context.getSharedPreferences("user_select", 0).edit().putInt("user_set_sound_speech", 2).commit();
		WordActivity study = openUnit();
		// At 1 s a frame the answer is still hidden at 9 s; by 12 s the countdown has run out, the
		// answer shows, and it counts as wrong, making the tally 0/1.
		Thread.sleep(9000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown(study, R.id.img_answer));
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(study, R.id.img_answer) && shown(study, R.id.relative5));
		assertEquals("0/1", query("select TOLSUCCOUNT || '/' || TOLCOUNT from TBL_CORRECT_TOTAL where UID = ?", user));

		ETTWordInfo word = new ETTWordInfo();
		word.setSpell("T-shirt");
		word.setOtherSpell("tee shirt|T shirt");
		// EqualAnswer is called directly: surrounding spaces and a trailing full stop are ignored,
		// runs of spaces collapse, an alternative from OtherSpell split on "|" counts, while a
		// changed case or an extra letter does not.
		assertTrue(study.EqualAnswer("  T-shirt. ", word));
		assertTrue(study.EqualAnswer("tee   shirt", word));
		assertFalse(study.EqualAnswer("t-shirt", word));
		assertFalse(study.EqualAnswer("T-shirts", word));
		word.setSpell("ice-cream...");
		word.setOtherSpell(null);
		// A spelling that itself ends in dots still matches itself when OtherSpell is null.
		assertTrue(study.EqualAnswer("ice-cream...", word));
	}

	@Test
	public void skippingEveryWordEndsTheUnit() throws Exception {
		WordActivity study = openUnit();
		// Four skips exhaust the unit and bring the end-of-unit prompt.
		for (int i = 0; i < 4; i++) {
			study.findViewById(R.id.s_b).performClick();
			StandIn.settle(300);
		}
		assertEquals("恭喜你！本单元学习任务已经全部完成！你可以重复记忆本单元所有单词，但不计分哟！当然，你也可以打开其它单元进行背诵！", dialogText());
		click(R.id.dialog_positive);
		// The page extra defaults to 1 here, so reading 0 shows the positive button really set it;
		// the activity also finishes.
		assertEquals(0, shadowOf(study).getNextStartedActivity().getIntExtra("page", 1));
		assertTrue(study.isFinishing());
	}
}
