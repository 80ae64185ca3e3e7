/*
 * Robolectric tests of the launcher activity against the local word server. setUp points HTTP at
 * the server and resets the ChContant statics, which survive between tests in one JVM. launch()
 * starts the activity with the launcher intent and settles six seconds so the start-up checks
 * finish. registered() creates a real user over HTTP, so the tests can compare the server's token
 * and user id with what the activity stores in AccountManager and in the user_select preferences.
 */
package com.fenvolio.android.word.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.StandIn;
import com.fenvolio.android.word.core.Login;
import com.fenvolio.android.word.ui.CarouselActivity;
import com.fenvolio.android.word.ui.ChooseVersionActivity;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.worddeal.dao.ETTWordManager;
import com.fenvolio.android.word.util.Base64;
import com.fenvolio.android.word.util.Configs;
import com.fenvolio.android.word.util.Strings;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher screen: start-up checks, login, visitor entry.
 */
@RunWith(RobolectricTestRunner.class)
public class BootstrapAuthenticatorActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// These static flags are reset to the values every test expects at launch, since an
		// earlier test or launch may have changed them.
		ChContant.ISFIRST = true;
		ChContant.isAnim = true;
		ChContant.ISLOGOUT = 0;
	}

	private static String b64(String text) {
		// Names and passwords are Base64-encoded with the app's own encoder, as are the account
		// name and password stored at the start of the first test.
		return new String(Base64.encode(text.getBytes()));
	}

	/** A user the server knows, made as RegisterActivity makes one; returns the login answer. */
	private static Login registered(String name, String password) {
		// ok() requires HTTP 200 from the registration, so a failed registration stops the test
		// here instead of at a later login.
		assertTrue(HttpRequest.post("http://word.example/Word//regist.jsp").form("uName", b64(name)).form("pwd", b64(password))
				.form("grade", 7).ok());
		// The login reply is read whole and parsed with Gson into Login, whose token and uId the
		// tests check against what the activity stores.
		return new Gson().fromJson(Strings.toString(HttpRequest.post("http://word.example/Word//login.jsp").form("uName", b64(name))
				.form("pwd", b64(password)).form("type", 1).buffer()), Login.class);
	}

	private static BootstrapAuthenticatorActivity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), BootstrapAuthenticatorActivity.class);
		BootstrapAuthenticatorActivity activity = Robolectric.buildActivity(BootstrapAuthenticatorActivity.class, intent)
				.setup().get();
		StandIn.settle(6000);
		return activity;
	}

	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// This fails unless the latest dialog is still showing, and the message is read from the
		// custom dialog layout's dialog_message view.
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
	}

	@Test
	public void storedAccountLogsInByItselfAndGoesHome() throws Exception {
		Login login = registered("start.job@school.example", "secret");
		// what an earlier login left: the account with its token, the user id and the chosen textbook
		Bundle userData = new Bundle();
		// The stored token is one the server really issued for this user.
		userData.putString(AccountManager.KEY_AUTHTOKEN, login.getData().getToken());
		AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(
				new Account(b64("start.job@school.example"), Configs.BOOTSTRAP_ACCOUNT), b64("secret"), userData);
		// The preferences hold the user's id, edition 1 and category 2, and a stored user id is
		// what lets the start skip the login screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_select", 0).edit()
				.putInt("user_select_user_value", login.getData().getuId()).putInt("user_select_edition_value", 1)
				.putInt("user_select_category_value", 2).commit();

		BootstrapAuthenticatorActivity activity = launch();
		// getNextStartedActivity returns the first intent the activity started, and
		// CarouselActivity means the home screen was reached without a login.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarouselActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// no jewels kept here yet: the start synced them from the server
		assertTrue(new ETTWordManager(activity, 0).checkCurrentUserExistsOrNot(1));
		// The title set during start-up must match the stored edition 1 and category 2 choice.
		assertEquals("七年级下册", ChContant.user_title);
	}

	@Test
	public void withoutAnAccountTheLoginShowsAndANewerVersionIsOffered() throws Exception {
		BootstrapAuthenticatorActivity activity = launch();
		// With no account the login view stays visible and no activity is started.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_view).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).versionName = "0.9";
		launch();
		assertEquals("发现新版本 1.0，是否更新？", dialogMessage());
		assertEquals("立即更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive)).getText());
	}

	@Test
	public void withoutStorageTheAppSaysSo() throws Exception {
		// Storage is reported removed before launch, so start-up must stop at the missing-storage
		// dialog; the next setUp mounts it again.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		launch();
		assertEquals("找不到外部储存设备！！\n请插入SD卡已存放单词及语音资源！！", dialogMessage());
	}

	@Test
	public void loginStoresTheTokenSyncsJewelsAndGoesToTheEditionChoice() throws Exception {
		// "+" and "/" in the Base64 of the password reach the server as sent
		Login expected = registered("login.job@school.example", "pw?~~~");
		BootstrapAuthenticatorActivity activity = launch();
		// The fields are filled and the button clicked directly, then three seconds let the login
		// request, the token save and the sync run.
		activity.emailText.setText("login.job@school.example");
		activity.passwordText.setText("pw?~~~");
		activity.loginButton.performClick();
		StandIn.settle(3000);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseVersionActivity.class.getName(), next.getComponent().getClassName());
		AccountManager accounts = AccountManager.get(activity);
		// The only account of the bootstrap type is the one this login added, and its
		// KEY_AUTHTOKEN user data must equal the server's token.
		Account account = accounts.getAccountsByType(Configs.BOOTSTRAP_ACCOUNT)[0];
		assertEquals(expected.getData().getToken(), accounts.getUserData(account, AccountManager.KEY_AUTHTOKEN));
		// The default -1 would mean no user id was stored.
		assertEquals(expected.getData().getuId(),
				activity.getSharedPreferences("user_select", 0).getInt("user_select_user_value", -1));
		assertTrue(new ETTWordManager(activity, 0).checkCurrentUserExistsOrNot(1));
	}

	@Test
	public void anEmptyFieldKeepsLoginOffAndAWrongPasswordOrAFailingServerIsTold() throws Exception {
		registered("wrong.job@school.example", "secret");
		BootstrapAuthenticatorActivity activity = launch();
		activity.emailText.setText("wrong.job@school.example");
		// The button stays disabled until both fields hold text.
		assertFalse(activity.loginButton.isEnabled());
		activity.passwordText.setText("other");
		assertTrue(activity.loginButton.isEnabled());
		activity.loginButton.performClick();
		StandIn.settle(2000);
		// A wrong password shows the credentials toast and leaves the user on this screen.
		assertEquals("请输入正确的账户或密码！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// a server that answers with an error status
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(503, -1);
				exchange.close();
			}
		});
		failing.start();
		// Only the proxy port changes, so the next login reaches the failing server, and the
		// finally block stops it and points the proxy back even if the click throws.
		System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
		try {
			activity.loginButton.performClick();
			StandIn.settle(2000);
		} finally {
			failing.stop(0);
			StandIn.start();
		}
		// A server error shows a different toast from the wrong-password case, and again nothing
		// is started.
		assertEquals("用户名或密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void visitorGoesOnWithoutAnAccountAndIsNotLoggedInByItselfNextTime() throws Exception {
		BootstrapAuthenticatorActivity activity = launch();
		// The visitor entry is found by position as the fifth child of the login view, so its
		// label is checked to be sure the right view is clicked.
		View visitor = ((ViewGroup) activity.findViewById(R.id.login_view)).getChildAt(4);
		assertEquals("游客登录", ((TextView) visitor).getText());
		visitor.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseVersionActivity.class.getName(), next.getComponent().getClassName());
		// The visitor is stored as user id -1, which differs from the default of 0 read here.
		assertEquals(-1, activity.getSharedPreferences("user_select", 0).getInt("user_select_user_value", 0));

		// the visitor's stored token counts as logged in, but only a user id goes home by itself
		ChContant.isAnim = true;
		// The relaunch keeps the visitor's stored preferences, yet the login view shows and
		// nothing starts.
		activity = launch();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_view).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
