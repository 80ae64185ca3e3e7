/*
 * Reaches the home screen through the real login screen, then opens each side-menu screen from its
 * menu item and checks titles, figures, stored settings and the way back home. setUp starts
 * StandIn and resets the ChContant statics so every test begins like a new launch. home()
 * registers the user straight through the register page when a name is given. open() builds
 * whichever activity the tapped item started. The tests wait with fixed StandIn.settle times
 * instead of polling, so each step waits for background answers before reading views.
 */
package com.fenvolio.android.word.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.StandIn;
import com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;
import com.fenvolio.android.word.util.Base64;
import com.github.kevinsawicki.http.HttpRequest;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens of the home screen's side menu: profile, settings, about, lucky and score, each
 * opened from the menu as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		ChContant.ISFIRST = true;
		ChContant.isAnim = true;
		ChContant.ISLOGOUT = 0;
		ChContant.isVisitorPage = -1;
	}

	/**
	 * Encoded the same way the register page expects names and passwords.
	 */
	private static String b64(String text) {
		return new String(Base64.encode(text.getBytes()));
	}

	/**
	 * The home screen reached from the launcher: logged in as name (registered first), or as a
	 * visitor when name is null; then the first edition and textbook.
	 */
	private static Activity home(String name) throws Exception {
		// Only a named user is registered first; a visitor goes straight to the login screen.
		if (name != null) {
			assertTrue(HttpRequest.post("http://word.example/Word//regist.jsp").form("uName", b64(name)).form("pwd", b64("secret"))
					.form("grade", 7).ok());
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), BootstrapAuthenticatorActivity.class);
		BootstrapAuthenticatorActivity login = Robolectric.buildActivity(BootstrapAuthenticatorActivity.class, intent)
				.setup().get();
		// Lets the login screen finish its start-up work before it is tapped.
		StandIn.settle(3000);
		if (name == null) {
			// The visitor button is taken to be the last child of the login button's parent.
			ViewGroup buttons = (ViewGroup) login.findViewById(R.id.b_login).getParent();
			buttons.getChildAt(buttons.getChildCount() - 1).performClick();
		} else {
			((TextView) login.findViewById(R.id.et_email)).setText(name);
			((TextView) login.findViewById(R.id.et_password)).setText("secret");
			// Logs in through the form, so the token and the user come from the server as they
			// would for a real user.
			login.findViewById(R.id.b_login).performClick();
			StandIn.settle(3000);
		}
		Activity edition = Robolectric.buildActivity(ChooseVersionActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		((ListView) edition.findViewById(R.id.chooseVersion)).performItemClick(null, 0, 0);
		// performItemClick with a null view picks row 0 by position alone: first the first
		// edition, then the first textbook.
		Activity textbook = Robolectric.buildActivity(ChooseTextbookActivity.class,
				shadowOf(edition).getNextStartedActivity()).setup().get();
		((ListView) textbook.findViewById(R.id.chooseTextbook)).performItemClick(null, 0, 0);
		Activity home = Robolectric.buildActivity(CarouselActivity.class, shadowOf(textbook).getNextStartedActivity())
				.setup().get();
		// The first start of the home screen downloads the word book, so this wait is longer than
		// for the other screens.
		StandIn.settle(3000);
		return home;
	}

	/** Taps the side menu's item and starts the screen it opens. */
	private static Activity open(Activity home, int item) throws Exception {
		home.findViewById(item).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Class.forName on the started component lets one helper open any menu screen.
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		StandIn.settle(1000);
		return screen;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the title's back button: the home screen comes back. Returns the intent that opens it. */
	private static Intent backGoesHome(Activity screen) {
		screen.findViewById(R.id.back_home).performClick();
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(CarouselActivity.class.getName(), home.getComponent().getClassName());
		// The screen finishes itself as it starts the home screen.
		assertTrue(screen.isFinishing());
		return home;
	}

	/** The text of the page below the title, when the page is one line of text. */
	private static String page(Activity screen) {
		// Reads the first child of the content view's root layout, which these one-line pages make
		// a TextView.
		ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) page.getChildAt(0)).getText().toString();
	}

	@Test
	public void profileShowsTheServersFiguresWithWhatWasEarnedHere() throws Exception {
		Activity home = home("profile.j9@school.example");
		// what the study screen does for a right answer that earns a ruby and points
		ETTWordManager words = new ETTWordManager(home, 0);
		// One ruby and 40 points, kept only on the device so far.
		words.addJewelCount("RED");
		words.addScoreToUser(40);

		Activity profile = open(home, R.id.sm_person);
		assertEquals("用户信息", text(profile, R.id.ch_title));
		assertEquals("profile.j9@school.example", text(profile, R.id.user_name));
		// The new user's server figures start at zero, so the 40 points and the one ruby must come
		// from what was earned here.
		assertEquals("40", text(profile, R.id.user_score));
		assertEquals("1个", text(profile, R.id.user_ruby));
		assertEquals("0个", text(profile, R.id.user_sapphire));
		assertEquals("0个", text(profile, R.id.user_diamond));
		// the server's answer is kept as the user's whole record
		assertTrue(new ETTWordManager(profile, 0).checkCurrentUserExistsOrNot(1));
		backGoesHome(profile);

		// no answer from the server
		System.setProperty("http.proxyPort", "1");
		// Port 1 is set as the proxy so the profile gets no answer; StandIn.start() runs again in
		// finally for the steps and tests that follow.
		try {
			Activity offline = Robolectric.buildActivity(UserPageActivity.class, new Intent(home, UserPageActivity.class))
					.setup().get();
			StandIn.settle(1000);
			// When nothing comes back, the name field shows the failure text and the score stays
			// empty.
			assertEquals("获取失败", text(offline, R.id.user_name));
			assertEquals("", text(offline, R.id.user_score));
		} finally {
			StandIn.start();
		}
	}

	@Test
	public void settingsChangeAreStoredAndShowAgain() throws Exception {
		Activity home = home(null);
		Activity settings = open(home, R.id.sm_setting);
		assertEquals("设置", text(settings, R.id.ch_title));
		ImageView middle = (ImageView) settings.findViewById(R.id.img_middle);
		// Middle speed is marked as chosen before anything is tapped.
		assertEquals(R.drawable.img_choised, shadowOf(middle.getDrawable()).getCreatedFromResId());

		settings.findViewById(R.id.time_fast).performClick();
		settings.findViewById(R.id.sound_weman).performClick();
		settings.findViewById(R.id.sound_word).performClick();
		settings.findViewById(R.id.sound_elp).performClick();
		// sound_elp is tapped twice and sound_word once; the stored values below are what those
		// taps leave.
		settings.findViewById(R.id.sound_elp).performClick();
		// stored where the study screen reads them
		SharedPreferences stored = settings.getSharedPreferences("user_select", 0);
		assertEquals(2, stored.getInt("user_set_sound_speech", -1));
		assertEquals(1, stored.getInt("user_set_sound_sex", -1));
		assertEquals(1, stored.getInt("user_set_sound_word", -1));
		assertEquals(0, stored.getInt("user_set_sound_elp", -1));
		backGoesHome(settings);

		// A newly built settings screen must mark its choices from the stored values, not from its
		// defaults.
		Activity again = Robolectric.buildActivity(SetActivity.class, new Intent(home, SetActivity.class)).setup().get();
		int[][] shown = { { R.id.img_fast, R.drawable.img_choised }, { R.id.img_middle, R.drawable.empty },
				{ R.id.img_weman, R.drawable.img_choised }, { R.id.img_man, R.drawable.empty },
				{ R.id.sound_word, R.drawable.bt_open }, { R.id.sound_elp, R.drawable.bt_close } };
		for (int[] view : shown) {
			ImageView image = (ImageView) again.findViewById(view[0]);
			assertEquals(view[1], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void aboutLuckyAndScoreShowTheirPages() throws Exception {
		Activity about = open(home(null), R.id.sm_about);
		assertEquals("关于软件", text(about, R.id.ch_title));
		assertTrue(page(about).contains("是一款专门为中小学生开发的背单词软件"));

		// Each later screen is opened from a home screen rebuilt with the intent the previous
		// screen's back button sent.
		Activity lucky = open(Robolectric.buildActivity(CarouselActivity.class, backGoesHome(about)).setup().get(),
				R.id.sm_lucky);
		assertEquals("竞拍抽奖", text(lucky, R.id.ch_title));
		assertEquals("敬请期待", page(lucky));

		Activity score = open(Robolectric.buildActivity(CarouselActivity.class, backGoesHome(lucky)).setup().get(),
				R.id.sm_score);
		assertEquals("积分排行", text(score, R.id.ch_title));
		assertEquals("敬请期待", page(score));
		// The last screen must also lead back home.
		backGoesHome(score);
	}
}
