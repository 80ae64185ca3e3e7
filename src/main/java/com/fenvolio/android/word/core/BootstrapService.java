/*
 * Wraps each server endpoint in a method that builds a GET request on the shared base address,
 * sends it with the app's User-Agent, and parses the JSON body with Gson into the given response
 * class. Every public call goes through the private get helper, which also turns every failure
 * into null, so callers must check the result for null before reading its fields. The requests
 * block the calling thread; syncJewelAsync moves only the network work to another thread and still
 * waits for it.
 */
package com.fenvolio.android.word.core;

import com.fenvolio.android.word.ui.ch.form.AppVersionCheck;
import com.fenvolio.android.word.ui.ch.form.CEfromat;
import com.fenvolio.android.word.ui.ch.form.JewelRateFormat;
import com.fenvolio.android.word.ui.ch.form.PFDataFromat;
import com.fenvolio.android.word.ui.ch.form.PersonFormat;
import com.fenvolio.android.word.ui.ch.form.PronFormat;
import com.fenvolio.android.word.ui.ch.form.SyncFormat;
import com.fenvolio.android.word.ui.ch.form.UpdataFormat;
import com.fenvolio.android.word.ui.ch.form.WordFormat;
import com.fenvolio.android.word.util.Strings;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The app's calls to its server. Each call returns the parsed answer, or null when the request
 * fails or the server answers with an error status.
 */
public class BootstrapService {

	/**
	 * Every path passed to get is appended to this prefix.
	 */
	private static final String URL_BASE = "http://word.example/Word/";

	/**
	 * The token from ApiKeyProvider, possibly null; isLogin and getPersonMessage use it, while
	 * syncJewel takes its token as an argument.
	 */
	private final String authKey;

	private final UserAgentProvider userAgentProvider;

	/**
	 * Gson keeps no per-call state, so one instance serves all calls.
	 */
	private final Gson gson = new Gson();

	public BootstrapService(String authKey, UserAgentProvider userAgentProvider) {
		this.authKey = authKey;
		this.userAgentProvider = userAgentProvider;
	}

	/**
	 * True when a token is stored with the account; no request is made.
	 */
	public boolean isLogin() {
		return authKey != null;
	}

	public String getToken() {
		return authKey;
	}

	public AppVersionCheck getVersionCheck(int userId, String version) {
		return get("versionCheck.jsp", AppVersionCheck.class, "uId", userId, "version", version);
	}

	public UpdataFormat getUpdate(String version) {
		return get("update.jsp", UpdataFormat.class, "version", version);
	}

	/**
	 * Sends the jewels and score held here; the answer carries what the server keeps for the user.
	 */
	public SyncFormat syncJewel(PFDataFromat data, String token) {
		// The four values are read from data when the call is made and sent as query parameters
		// beside the token.
		return get("syncJewel.jsp", SyncFormat.class, "token", token, "red", data.getRed(),
				"blue", data.getBlue(), "diamond", data.getDiamond(), "score", data.getScore());
	}

	/**
	 * syncJewel for callers on the main thread: the request runs on another thread, which this
	 * one waits for.
	 */
	public SyncFormat syncJewelAsync(final PFDataFromat data, final String token) {
		// The task wraps syncJewel, so its result or any exception it throws is kept for
		// task.get().
		FutureTask<SyncFormat> task = new FutureTask<SyncFormat>(new Callable<SyncFormat>() {
			public SyncFormat call() {
				return syncJewel(data, token);
			}
		});
		new Thread(task).start();
		try {
			// task.get() blocks until the thread finishes, so the caller's thread still waits for
			// the whole request; an interrupt or a failure inside the task gives null, just as a
			// failed request does.
			return task.get();
		} catch (InterruptedException e) {
			return null;
		} catch (ExecutionException e) {
			return null;
		}
	}

	public PersonFormat getPersonMessage(String cipher) {
		return get("person.jsp", PersonFormat.class, "token", authKey, "aes", cipher);
	}

	/**
	 * The words of the given textbooks as they stand on date, the device's day of the check.
	 */
	public WordFormat getWordUpdate(String date, ArrayList<Integer> bookIds) {
		StringBuilder books = new StringBuilder();
		for (Integer id : bookIds) {
			// Joins the IDs with commas and no spaces: for IDs 3, 7 and 12 the parameter is
			// 3,7,12, and an empty list sends an empty value.
			books.append(books.length() > 0 ? "," : "").append(id);
		}
		return get("wordUpdate.jsp", WordFormat.class, "date", date, "books", books);
	}

	public CEfromat getCEWForUpdate(String date) {
		return get("cewUpdate.jsp", CEfromat.class, "date", date);
	}

	public JewelRateFormat getJewelRate(String date) {
		return get("jewelRate.jsp", JewelRateFormat.class, "date", date);
	}

	/**
	 * The whole word book of one textbook (category).
	 */
	public WordFormat stratDownWord(int categoryId) {
		return get("downWord.jsp", WordFormat.class, "categoryId", categoryId);
	}

	public PronFormat getPronUrl() {
		return get("pronUrl.jsp", PronFormat.class);
	}

	private <T> T get(String path, Class<T> type, Object... params) {
		try {
			// The true argument URL-encodes params, which alternate name then value; an odd count
			// throws, and the catch below turns that into null.
			HttpRequest request = HttpRequest.get(URL_BASE + path, true, params)
					.userAgent(userAgentProvider.get());
			// ok() is true only for status 200, so any other status, even another 2xx, returns
			// null.
			if (!request.ok()) {
				return null;
			}
			// The whole body is read before parsing, and fields absent from the JSON keep their
			// Java defaults.
			return gson.fromJson(Strings.toString(request.buffer()), type);
		} catch (RuntimeException e) {
			// HttpRequestException, a broken read or an answer that is not the expected JSON
			return null;
		}
	}
}
