package com.fenvolio.android.word.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

import com.fenvolio.android.word.core.Login;
import com.fenvolio.android.word.core.Register;
import com.fenvolio.android.word.StandIn;
import com.fenvolio.android.word.util.Base64;
import com.fenvolio.android.word.util.Configs;
import com.fenvolio.android.word.util.Strings;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Register and login requests as RegisterActivity and BootstrapAuthenticatorActivity form them, and
 * the account they leave behind as ApiKeyProvider and LogoutService see it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	private static String b64(String text) {
		return new String(Base64.encode(text.getBytes()));
	}

	private static Register register(String name, String password) {
		String query = String.format("%s=%s&%s=%s&%s=%s", "uName", b64(name), "pwd", b64(password), "grade", "7");
		HttpRequest request = HttpRequest.get("http://word.example/Word//regist.jsp?" + query);
		assertTrue(request.ok());
		return new Gson().fromJson(Strings.toString(request.buffer()), Register.class);
	}

	private static Login login(String name, String password) {
		String query = String.format("%s=%s&%s=%s&type=%s", "uName", b64(name), "pwd", b64(password), 1);
		HttpRequest request = HttpRequest.get("http://word.example/Word//login.jsp?" + query);
		assertTrue(request.ok());
		return new Gson().fromJson(Strings.toString(request.buffer()), Login.class);
	}

	@Test
	public void registeredUserLogsInAndTheTokenIsStoredAndRemovedWithTheAccount() {
		// "+/" and "=" padding in the Base64 text must reach the server as sent
		Register registered = register("li.lei+7@school.example", "pw?~~~");
		assertEquals(1, registered.getResult());
		assertNotNull(registered.getMsg());

		Login login = login("li.lei+7@school.example", "pw?~~~");
		assertEquals("1", login.getCode());
		assertTrue(login.getData().getuId() > 0);
		assertNotNull(login.getData().getToken());
		assertEquals(login.getData().getToken(), login("li.lei+7@school.example", "pw?~~~").getData().getToken());

		// finishLogin keeps the token with the account; the service reads it from there
		AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
		Bundle userData = new Bundle();
		userData.putString(AccountManager.KEY_AUTHTOKEN, login.getData().getToken());
		accountManager.addAccountExplicitly(new Account(b64("li.lei+7@school.example"), Configs.BOOTSTRAP_ACCOUNT), "x", userData);
		Activity activity = Robolectric.setupActivity(Activity.class);
		ApiKeyProvider keyProvider = new ApiKeyProvider(accountManager);
		assertEquals(login.getData().getToken(), keyProvider.getAuthKey(activity));

		final boolean[] ran = { false };
		new LogoutService(accountManager).logout(new Runnable() {
			public void run() {
				ran[0] = true;
			}
		});
		assertTrue(ran[0]);
		assertNull(keyProvider.getAuthKey(activity));
	}

	@Test
	public void refusesATakenNameAndAWrongPassword() {
		assertEquals(1, register("han.mei@school.example", "secret").getResult());
		Register again = register("han.mei@school.example", "other");
		assertEquals(0, again.getResult());
		assertEquals("该用户名已被注册", again.getMsg());

		Login wrong = login("han.mei@school.example", "other");
		assertEquals("0", wrong.getCode());
		assertNull(wrong.getData());
		assertEquals("0", login("nobody@school.example", "secret").getCode());
	}
}
