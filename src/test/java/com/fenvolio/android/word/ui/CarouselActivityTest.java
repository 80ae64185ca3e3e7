/*
 * Walks the app's screens the way a user does. Each activity is built with Robolectric from the
 * intent the previous screen started, and the test then checks the database, the shared
 * preferences, the files on external storage and the dialogs that result. Every test starts as a
 * new device: newDevice calls StandIn.start() and StandIn.emptyCard() and resets the ChContant
 * statics, and freshProcess repeats that reset when a test needs a second cold start. Background
 * work is awaited by polling in waitFor and through StandIn.settle. Some tests steer the network
 * through the http.proxyPort property, a bare ServerSocket or a null active network, and call
 * StandIn.start() again afterwards.
 */
package com.fenvolio.android.word.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.StandIn;
import com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.sql.DBManager;
import com.fenvolio.android.word.util.Configs;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Permission;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the launcher as a new visitor through the edition and textbook lists to the home screen,
 * its first-start downloads, pages, side menu, weekly refresh and exit, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselActivityTest {

	/**
	 * Every helper gets its preferences, database and system services from this Robolectric
	 * application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void newDevice() throws Exception {
		StandIn.start();
		StandIn.emptyCard();
		freshProcess();
	}

	/**
	 * ChContant's fields are static, so they keep whatever the last activity left in them.
	 * Resetting them lets a second start in the same run behave like a cold launch, which the
	 * weekly-refresh test relies on.
	 */
	private void freshProcess() throws Exception {
		StandIn.start();
		// what a new process starts with
		ChContant.ISFIRST = true;
		ChContant.IsCheckUp = true;
		ChContant.ISLOGOUT = 0;
		ChContant.PronUrl = "";
		ChContant.CANCLIKE = false;
		ChContant.isVisitorPage = -1;
	}

	@Test
	public void editionAndTextbookComeFromTheDatabaseWithCoversAndTheChoiceLeadsHome() throws Exception {
		// visitor() returns the intent the login screen sends for a visitor, so the edition list
		// opens as it would after the launcher.
		Activity editions = start(ChooseVersionActivity.class, visitor());
		ListView list = (ListView) editions.findViewById(R.id.chooseVersion);
		assertEquals("外研版", text(list, 1, R.id.version_txt));
		// Row 1 is the second edition, and its ID 2 is passed on to the textbook list.
		Intent toBooks = click(editions, R.id.chooseVersion, 1);
		assertEquals(2, toBooks.getIntExtra("ID", -1));

		final Activity books = start(ChooseTextbookActivity.class, toBooks);
		list = (ListView) books.findViewById(R.id.chooseTextbook);
		assertEquals(1, list.getCount());
		assertEquals("七年级上册", text(list, 0, R.id.txt));
		// Covers load in the background, so the test polls the first row's image until the
		// server's bitmap has replaced the loading picture.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ImageView cover = (ImageView) ((ListView) books.findViewById(R.id.chooseTextbook)).getChildAt(0).findViewById(R.id.img);
				// the stand-in's covers are 90 x 120, the loading picture is not
				return cover.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 90;
			}
		});
		// Choosing the book opens the home screen and stores edition 2, category 3 and grade 7 in
		// the user_select preferences.
		assertEquals(CarouselActivity.class.getName(), click(books, R.id.chooseTextbook, 0).getComponent().getClassName());
		assertEquals(2, prefs().getInt("user_select_edition_value", -1));
		assertEquals(3, prefs().getInt("user_select_category_value", -1));
		assertEquals(7, prefs().getInt("user_select_category_grade", -1));
	}

	@Test
	public void aRecycledTextbookRowShowsTheUnitMarkAndCoverOfItsNewBookOnly() throws Exception {
		// Only book ID 2, the second row, loses its unit mark. A row view recycled from the first
		// book to the second must therefore hide unit_img.
		exec("update CATEGORY set ISUNIT = 0 where ID = 2");
		final ListView list = (ListView) start(ChooseTextbookActivity.class, click(start(ChooseVersionActivity.class, visitor()), R.id.chooseVersion, 0)).findViewById(R.id.chooseTextbook);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 2 && coverWidth(list.getChildAt(0)) == 90 && coverWidth(list.getChildAt(1)) == 90;
			}
		});
		// Lets any remaining cover loads for the shown rows finish before the proxy is redirected.
		StandIn.settle(500);
		// the first book's cover is still on its way when its row view goes to the second book
		ServerSocket slow = new ServerSocket(0);
		// accept() gives up after one minute, so the run cannot hang forever.
		slow.setSoTimeout(60000);
		// With the proxy pointed at a socket that never replies, the next cover request stays
		// open.
		System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
		final View row = list.getAdapter().getView(0, null, list);
		// accept() returns only once the first row's cover request has connected, so that request
		// is in flight before the row is reused.
		Socket late = slow.accept();
		// StandIn.start() runs again before the second book's cover is requested, and the waitFor
		// below needs that cover to arrive.
		StandIn.start();
		assertEquals(View.VISIBLE, row.findViewById(R.id.unit_img).getVisibility());
		// Passing row as the convertView makes the adapter reuse it for position 1.
		list.getAdapter().getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.unit_img).getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return coverWidth(row) == 90;
			}
		});
		// Closing both sockets ends the stalled first request. After the settle, the row must
		// still show the second book's 90-pixel cover.
		slow.close();
		late.close();
		StandIn.settle(1000);
		assertEquals(90, coverWidth(row));
	}

	@Test
	public void firstStartLoadsTheWordBookAndTheThreeSoundPacksWithProgress() throws Exception {
		CarouselActivity home = firstStart(true);
		// After book 1's first start there are 8 word links and 2 units. The counts are joined
		// into one string so one() returns a single cell.
		assertEquals("8/2", one("select (select count(*) from TBL_J_WORD_CATEGORY where CATEGORY_ID = 1) || '/' || (select count(*) from TBL_J_UNIT_CATEGORY where category_id = 1)"));
		assertEquals("neɪm", one("select pronunciation from word where word = 'name'"));
		for (String pack : new String[] { "word_1_m", "word_1_f", "usage_1_f" }) {
			// Each pack is unpacked into its own folder under ettword, holding 8 files.
			assertEquals(pack, 8, new File(Environment.getExternalStorageDirectory(), "ettword/" + pack).list().length);
		}
		Dialog progress = home.customDialog;
		assertFalse(progress.isShowing());
		// The progress text still holds a whole-number percentage after the dialog is hidden.
		assertTrue(((TextView) progress.findViewById(R.id.progress_text)).getText().toString().matches("\\d+%"));
		assertEquals(1, home.pager.getCurrentItem());
	}

	@Test
	public void aNewerVersionIsOfferedFirstAndLaterGoesOnToTheWordBook() throws Exception {
		// Version name 0.9 makes the installed app older than the server's, so the update offer
		// appears first.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		Activity books = start(ChooseTextbookActivity.class, click(start(ChooseVersionActivity.class, visitor()), R.id.chooseVersion, 0));
		start(CarouselActivity.class, click(books, R.id.chooseTextbook, 0));
		waitFor(dialogSays("发现新版本，是否更新？"));
		// While the offer is showing there are no word rows yet: the word book download waits for
		// an answer.
		assertEquals("0", one("select count(*) from TBL_J_WORD_CATEGORY"));
		// The negative button puts the update off. The word book then downloads and the usage-pack
		// question follows.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
		waitFor(dialogSays("是否在非wifi网络下下载语音包？"));
		assertEquals("8", one("select count(*) from TBL_J_WORD_CATEGORY"));
	}

	@Test
	public void withoutANetworkAtTheUsagePackThePagesShowWithoutTheProgress() throws Exception {
		Activity books = start(ChooseTextbookActivity.class, click(start(ChooseVersionActivity.class, visitor()), R.id.chooseVersion, 0));
		// The network is removed only after both lists were filled, so it is missing only when the
		// home screen starts.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CarouselActivity home = start(CarouselActivity.class, click(books, R.id.chooseTextbook, 0));
		waitFor(dialogSays("未连接网络"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		StandIn.settle(500);
		// The pages are built even though nothing was downloaded, and no progress dialog is left
		// open.
		assertFalse(home.customDialog.isShowing());
		assertNotNull(home.pager.getAdapter());
	}

	@Test
	public void homePagesOpenTheStudyScreenATaskAndItsResults() throws Exception {
		CarouselActivity home = firstStart(false);
		assertFalse(home.customDialog.isShowing());
		// firstStart(false) declined the usage pack, so its folder must not exist.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ettword/usage_1_f").exists());
		assertEquals("8", ((TextView) home.findViewById(R.id.will_text)).getText().toString());
		assertEquals("七年级上册", ((TextView) home.findViewById(R.id.title_tt)).getText().toString());
		assertTrue(shows(home.getWindow().getDecorView(), "挑战模式敬请期待"));

		// The second grid cell opens the study screen for unit 102, with no stars yet and its
		// words attached.
		Intent study = click(home, R.id.gd, 1);
		assertEquals(WordActivity.class.getName(), study.getComponent().getClassName());
		assertEquals(102, study.getIntExtra("unit_id", -1));
		assertEquals(0, study.getIntExtra("star", -1));
		assertNotNull(study.getSerializableExtra("word"));

		// a visitor logs in while this home waits behind the login screen
		ActivityController<CarouselActivity> shown = Robolectric.buildActivity(CarouselActivity.class, new Intent(app, CarouselActivity.class).putExtra("page", 2)).setup();
		StandIn.settle(500);
		home = shown.get();
		home.findViewById(R.id.task_start).performClick();
		// A visitor's tap only brings up the login-needed message.
		assertEquals("登录才能开启任务模块", dialogMessage());
		signIn();
		// Pausing and resuming this same home screen comes before the task can start; the test
		// only expects the task after this step.
		shown.pause().resume();
		StandIn.settle(500);
		home.findViewById(R.id.task_start).performClick();
		Intent task = shadowOf(home).getNextStartedActivity();
		assertEquals(1, task.getIntExtra("isTask", -1));
		// The start time passed to the study screen is the one stored in the Task row for user 42
		// at difficulty 0.
		assertEquals(task.getStringExtra("StartTime"), one("select START_TIME from Task where UID = 42 and Difficulty = 0"));

		// the study screen ends the task at noon with 1 wrong of 30
		exec("update Task set PROGRESS = 30, Wrong_Num = 1, END_TIME = strftime('%s', date('now', 'localtime') || ' 12:00:00', 'utc') * 1000");
		// and yesterday's hard task earned three stars
		exec("insert into Task (UID, PROGRESS, Wrong_Num, Has_Add_Score, Difficulty, START_TIME, END_TIME) select 42, 30, 0, 1, 2, START_TIME - 86400000, END_TIME - 86400000 from Task");
		// The END_TIME written above is today's local noon. date('now','localtime') gives the
		// local date, the 'utc' modifier turns that local noon into UTC, %s gives epoch seconds,
		// and the * 1000 turns them into milliseconds. The copied row is exactly 86400000 ms, one
		// day, earlier.
		home = start(CarouselActivity.class, new Intent(app, CarouselActivity.class).putExtra("page", 2));
		StandIn.settle(500);
		// One wrong answer out of 30 shows as 96 points, marked as done.
		assertEquals("96分（完成）", ((TextView) home.findViewById(R.id.task_over_score)).getText().toString());
		home.findViewById(R.id.t_r).performClick();
		Activity results = start(TRActivity.class, shadowOf(home).getNextStartedActivity());
		ListView list = (ListView) results.findViewById(R.id.tb_list);
		// Both today's task and the copied task from the day before are listed.
		assertEquals(2, list.getCount());
		// the three-star row's view recycled for today's one-star task
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.st_3).getVisibility());
		// When the view is reused for the one-star row, it must hide the third star that the
		// previous row had turned on.
		list.getAdapter().getView(1, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.st_1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.st_2).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.st_3).getVisibility());

		// at half past one in the night, a task ended half an hour ago shows its score
		TimeZone zone = TimeZone.getDefault();
		long now = System.currentTimeMillis();
		// The offset puts local time at 01:30 of the current UTC day. For example, with now %
		// 86400000 = 36000000 (10:00 UTC), the offset is 5400000 - 36000000 = -30600000, so local
		// time is 10:00 - 8:30 = 01:30.
		TimeZone.setDefault(new SimpleTimeZone((int) (5400000 - now % 86400000), "night"));
		try {
			// The task ends at 01:00 local time, on the same local day as now, so its score must
			// still be shown.
			exec("update Task set END_TIME = " + (now - 1800000) + " where Difficulty = 0");
			home = start(CarouselActivity.class, new Intent(app, CarouselActivity.class).putExtra("page", 2));
			StandIn.settle(500);
			assertEquals("96分（完成）", ((TextView) home.findViewById(R.id.task_over_score)).getText().toString());
		} finally {
			// The real default time zone comes back even if an assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void sideMenuOpensEachScreenChecksForUpdatesAndLogsOut() throws Exception {
		CarouselActivity home = firstStart(false);
		home.findViewById(R.id.sm_person).performClick();
		// A visitor's profile tap only shows a message.
		assertEquals("请先登录", dialogMessage());
		home.findViewById(R.id.sm_update).performClick();
		// The update item answers with a dialog once the server has replied.
		waitFor(dialogSays("已是最新版本！"));
		// items and screens are paired by index.
		int[] items = { R.id.sm_score, R.id.sm_lucky, R.id.sm_about, R.id.sm_setting };
		Class<?>[] screens = { ScoreActivity.class, LuckyActivity.class, AboutActivity.class, SetActivity.class };
		for (int i = 0; i < items.length; i++) {
			home.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// Once a user id is stored, the profile item opens the profile screen instead of the
		// message.
		signIn();
		home.findViewById(R.id.sm_person).performClick();
		assertEquals(UserPageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.sm_login).performClick();
		assertEquals("是否注销？", dialogMessage());
		// There is one account of the app's type before logging out is confirmed and none after.
		assertEquals(1, AccountManager.get(app).getAccountsByType(Configs.BOOTSTRAP_ACCOUNT).length);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(BootstrapAuthenticatorActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(0, AccountManager.get(app).getAccountsByType(Configs.BOOTSTRAP_ACCOUNT).length);
		// The textbook choice is reset to -1. The default 0 passed to getInt shows that -1 was
		// actually written, not just missing.
		assertEquals(-1, prefs().getInt("user_select_category_value", 0));
	}

	@Test
	public void aWeekLaterTheNextStartRefreshesEachBooksWordsTheCatalogueAndJewelOdds() throws Exception {
		CarouselActivity home = firstStart(false);
		// Edition row 1 with book row 0 is category 3, so the device ends up with two books to
		// refresh.
		home.findViewById(R.id.bt_choise).performClick();
		Activity books = start(ChooseTextbookActivity.class, click(start(ChooseVersionActivity.class, shadowOf(home).getNextStartedActivity()), R.id.chooseVersion, 1));
		start(CarouselActivity.class, click(books, R.id.chooseTextbook, 0));
		waitFor(dialogSays("是否在非wifi网络下下载语音包？"));
		// A word, a category and an edition are given stale values that the refresh must
		// overwrite.
		exec("update word set explain = '旧', pronunciation = '旧' where ID = 1");
		exec("update CATEGORY set CATEGORY = '旧' where ID = 3");
		exec("update EDITION set name = '旧' where ID = 2");
		// 8 × 24 × 3600 × 1000 = 691200000 ms, eight days back, more than a week.
		final String weekAgo = String.valueOf(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
		prefs().edit().putString("TimeStampWord", weekAgo).putString("TimeStampCategory", weekAgo)
				.putString("TimeStampJewelProb", weekAgo).commit();

		// A second cold start on the same device, database and preferences.
		freshProcess();
		home = start(CarouselActivity.class, visitor());
		// Each stamp changes only when its refresh has run, so the test waits for all three.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !weekAgo.equals(prefs().getString("TimeStampWord", null))
						&& !weekAgo.equals(prefs().getString("TimeStampCategory", null))
						&& !weekAgo.equals(prefs().getString("TimeStampJewelProb", null));
			}
		});
		assertEquals("n. 名字；名称 neɪm", one("select explain || ' ' || pronunciation from word where ID = 1"));
		// The jewel odds row of type 1 is filled from the refresh.
		assertEquals("3/10/60/15", one("select firCount || '/' || tolCount || '/' || firRedRate || '/' || secDiaRate from jewelProb where type = 1"));
		// each book keeps its own units and words
		assertEquals("2/2/8/8", one("select (select count(*) from TBL_J_UNIT_CATEGORY where category_id = 1) || '/' || (select count(*) from TBL_J_UNIT_CATEGORY where category_id = 3)"
				+ " || '/' || (select count(*) from TBL_J_WORD_CATEGORY where CATEGORY_ID = 1) || '/' || (select count(*) from TBL_J_WORD_CATEGORY where CATEGORY_ID = 3)"));
		// A plain intent reopens the home screen on the stored choice.
		home = start(CarouselActivity.class, new Intent(app, CarouselActivity.class));
		assertEquals("8", ((TextView) home.findViewById(R.id.will_text)).getText().toString());
		home.findViewById(R.id.bt_choise).performClick();
		Activity editions = start(ChooseVersionActivity.class, shadowOf(home).getNextStartedActivity());
		assertEquals("外研版", text((ListView) editions.findViewById(R.id.chooseVersion), 1, R.id.version_txt));
		books = start(ChooseTextbookActivity.class, click(editions, R.id.chooseVersion, 1));
		assertEquals("七年级上册", text((ListView) books.findViewById(R.id.chooseTextbook), 0, R.id.txt));
	}

	@Test
	public void withoutTheServerANewTextbookFallsBackToTheLastOne() throws Exception {
		CarouselActivity home = firstStart(false);
		home.findViewById(R.id.bt_choise).performClick();
		Activity books = start(ChooseTextbookActivity.class, click(start(ChooseVersionActivity.class, shadowOf(home).getNextStartedActivity()), R.id.chooseVersion, 0));
		Intent toHome = click(books, R.id.chooseTextbook, 1);
		// Binding a ServerSocket and then closing it leaves a free port with nothing listening, so
		// every request sent through it is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			home = start(CarouselActivity.class, toHome);
			waitFor(dialogSays("获取单词库失败！请检查网络连接或服务器设置！"));
		} finally {
			// StandIn.start() runs again whether or not the dialog appeared.
			StandIn.start();
		}
		// The failed download leaves the choice on book 1, already on the device, instead of the
		// newly tapped row.
		assertEquals(1, prefs().getInt("user_select_category_value", -1));
		// The pages are still built from the earlier book.
		assertNotNull(home.pager.getAdapter());
	}

	@Test
	public void backOnceHintsAndTwiceExits() throws Exception {
		CarouselActivity home = firstStart(false);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed and only shows the hint toast.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再次按下返回键退出软件", ShadowToast.getTextOfLatestToast());
		SecurityManager before = System.getSecurityManager();
		// This manager allows everything but exit, so the exit call inside onKeyDown throws
		// instead of ending the JVM, and its status ends up in the message.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// Reached only if the second press returned without exiting.
			throw new AssertionError("the second press did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous manager is put back; the empty checkPermission is what allows this
			// call.
			System.setSecurityManager(before);
		}
	}

	/** Launcher, then the visitor button: the intent the login screen sends on. */
	private Intent visitor() throws Exception {
		// The same launcher intent the home screen's menu would be reached from, aimed at the
		// login screen.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, BootstrapAuthenticatorActivity.class);
		Activity login = start(BootstrapAuthenticatorActivity.class, launcher);
		// The visitor button is found by its exact label anywhere in the window.
		find(login.getWindow().getDecorView(), "游客登录").performClick();
		return shadowOf(login).getNextStartedActivity();
	}

	/** As a login leaves it (the login itself is another job's). */
	private void signIn() {
		// Writes only the user id 42, which the Task rows in these tests are keyed by.
		prefs().edit().putInt("user_select_user_value", 42).commit();
	}

	/** The first edition and textbook, then the first start of the home up to the usage-pack question. */
	private CarouselActivity firstStart(final boolean usagePack) throws Exception {
		Activity books = start(ChooseTextbookActivity.class, click(start(ChooseVersionActivity.class, visitor()), R.id.chooseVersion, 0));
		CarouselActivity home = start(CarouselActivity.class, click(books, R.id.chooseTextbook, 0));
		waitFor(dialogSays("是否在非wifi网络下下载语音包？"));
		// The positive button accepts the usage pack and the negative button declines it.
		ShadowDialog.getLatestDialog().findViewById(usagePack ? R.id.dialog_positive : R.id.dialog_negative).performClick();
		final File usage = new File(Environment.getExternalStorageDirectory(), "ettword/usage_1_f");
		final CarouselActivity shown = home;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Done once the pager has an adapter. When the pack was accepted, the test also
				// waits until its folder exists and the progress dialog is gone.
				return shown.pager.getAdapter() != null && (!usagePack || usage.exists() && !shown.customDialog.isShowing());
			}
		});
		StandIn.settle(500);
		return home;
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Gives the new activity's background start-up time to run before the test reads it.
		StandIn.settle(300);
		return activity;
	}

	/** Taps a row of a list or grid and returns what the activity started. */
	private static Intent click(Activity activity, int listId, int row) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// The row's view is built fresh through getView, and row serves as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static int coverWidth(View row) {
		Drawable cover = ((ImageView) row.findViewById(R.id.img)).getDrawable();
		// -1 when the drawable is null or not a BitmapDrawable, because instanceof is false for
		// null.
		return cover instanceof BitmapDrawable ? ((BitmapDrawable) cover).getBitmap().getWidth() : -1;
	}

	private static String text(ListView list, int row, int id) {
		// Reads from a newly built row view, not from the one on screen.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> dialogSays(final String message) {
		return new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// True only for a dialog that is still showing and whose message matches exactly.
				return dialog != null && dialog.isShowing() && message.equals(dialogMessage());
			}
		};
	}

	private static String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times, each poll followed by StandIn.settle(200).
		for (int i = 0; i < 100 && !condition.call(); i++) {
			StandIn.settle(200);
		}
		// The final check is what fails the test when the condition never came true.
		assertTrue(condition.call());
	}

	private SharedPreferences prefs() {
		// The same user_select file the screens read and write, opened in private mode (0).
		return app.getSharedPreferences("user_select", 0);
	}

	private String one(String sql) {
		// A DBManager is built with the application before its static getDatabase is used, and it
		// is closed again after each query.
		new DBManager(app);
		Cursor cursor = DBManager.getDatabase("test").rawQuery(sql, null);
		// Returns the first column of the first row.
		cursor.moveToNext();
		String value = cursor.getString(0);
		cursor.close();
		DBManager.close();
		return value;
	}

	private void exec(String sql) {
		new DBManager(app);
		DBManager.getDatabase("test").execSQL(sql);
		DBManager.close();
	}

	private static View find(View view, String text) {
		// Buttons extend TextView, so a button also matches by its label.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Searches depth-first, child by child, and returns the first match.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean shows(View view, String text) {
		return find(view, text) != null;
	}
}
