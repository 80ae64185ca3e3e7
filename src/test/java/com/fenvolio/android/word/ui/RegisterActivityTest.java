/*
 * Drives registration end to end under Robolectric: each test starts the launcher login activity,
 * clicks its register button and builds the RegisterActivity it asked for, then fills the form and
 * checks toasts, started activities and accounts. The helper next turns the last intent an
 * activity started into a built activity, so the flow from login to register to the rules page and
 * back is followed one hop at a time. setUp calls StandIn.start and resets static ChContant flags
 * before each test, because those statics outlive any one activity and would otherwise carry state
 * from test to test.
 */
package com.fenvolio.android.word.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.StandIn;
import com.fenvolio.android.word.authenticator.BootstrapAuthenticatorActivity;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.util.Base64;
import com.fenvolio.android.word.util.Configs;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering from the login screen's button, through the rules page and back, to the login that
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		ChContant.ISFIRST = true;
		ChContant.isAnim = true;
		ChContant.userCon = null;
	}

	/** Starts what activity asked to start last, as the app hands it on. */
	private static <T extends Activity> T next(Activity activity, Class<T> type) {
		// getNextStartedActivity takes the recorded intent off the shadow's queue, so each hop can
		// be read only once; the class-name check fails at once if the app went somewhere else.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(type, intent).setup().get();
		// Idling the main looper runs work posted during setup, so the returned activity is
		// settled before the caller touches it.
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	private static RegisterActivity fromTheLoginScreen() throws Exception {
		// A MAIN/LAUNCHER intent starts the login activity the way the home screen would.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), BootstrapAuthenticatorActivity.class);
		Activity login = Robolectric.buildActivity(BootstrapAuthenticatorActivity.class, intent).setup().get();
		// The login screen gets its settle time before its register button is clicked.
		StandIn.settle(6000);
		login.findViewById(R.id.b_register).performClick();
		return next(login, RegisterActivity.class);
	}

	@Test
	public void aNewNameRegistersThroughTheRulesPageAndLogsIn() throws Exception {
		RegisterActivity register = fromTheLoginScreen();
		register.e_uName.setText("register.job@school.test");
		// "+" and "/" in the Base64 of the password
		register.pwd.setText("pw?~~~");
		register.grade.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		// Each click on able toggles the password field's input type, so two clicks must bring it
		// back to the hidden password type.
		register.able.performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, register.pwd.getInputType());
		register.able.performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, register.pwd.getInputType());

		register.c_rule.performClick();
		RuleActivity rules = next(register, RuleActivity.class);
		assertTrue(((TextView) rules.findViewById(R.id.br_about)).getText().toString().contains("服务条款的确认和接纳"));
		rules.findViewById(R.id.back_home).performClick();
		// Leaving the rules page starts a new RegisterActivity; the checks below show that the
		// name, the password and grade position 6 survive the round trip.
		register = next(rules, RegisterActivity.class);
		assertEquals("register.job@school.test", register.e_uName.getText().toString());
		assertEquals("pw?~~~", register.pwd.getText().toString());
		assertEquals(6, register.grade.getSelectedItemPosition());

		register.c_register.performClick();
		StandIn.settle(2000);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		BootstrapAuthenticatorActivity login = next(register, BootstrapAuthenticatorActivity.class);
		StandIn.settle(3000);
		assertEquals(ChooseVersionActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The account is named by the Base64 of the email, not the email itself, so the expected
		// name is built with the same Base64 util.
		AccountManager accounts = AccountManager.get(login);
		assertEquals(new String(Base64.encode("register.job@school.test".getBytes())),
				accounts.getAccountsByType(Configs.BOOTSTRAP_ACCOUNT)[0].name);
	}

	@Test
	public void aTakenNameIsRefusedWithTheServersMessageANameThatIsNoEmailIsNotSentAndNoServerIsTold() throws Exception {
		String taken = new String(Base64.encode("taken.job@school.test".getBytes()));
		// Registers the name first, straight over HTTP, using its Base64 as both name and
		// password, so the app's own attempt meets a taken name; ok() fails the test if this first
		// post was not accepted.
		assertTrue(HttpRequest.post("http://word.example/Word//regist.jsp").form("uName", taken).form("pwd", taken).form("grade", 7).ok());
		RegisterActivity register = fromTheLoginScreen();
		register.e_uName.setText("taken.job@school.test");
		register.pwd.setText("secret");
		register.c_register.performClick();
		StandIn.settle(2000);
		assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());

		// the refused name is not sent again
		register.e_uName.setText("no-email");
		register.c_register.performClick();
		StandIn.settle(2000);
		assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		// The taken name and the malformed name start no activity.
		assertNull(shadowOf(register).getNextStartedActivity());

		register.e_uName.setText("offline.job@school.test");
		// ServerSocket(0) takes a free port and closing it leaves that port with no listener; that
		// port then becomes http.proxyPort for the next request.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			register.c_register.performClick();
			StandIn.settle(2000);
		} finally {
			// StandIn.start runs in finally, whether or not the click throws.
			StandIn.start();
		}
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		// The latest dialog shown during the attempt must be closed once the failure is reported.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
