/*
 * Posts login credentials as a form to a fixed endpoint on a background task and hands the parsed
 * reply to a listener. login stores the listener, fills the shared query map with Base64 forms of
 * the user name and password, then calls execute. execute builds a SafeAsyncTask whose call posts
 * that map, logs the status code and, on an OK status, turns the body into an instance of the
 * class passed to the constructor using Gson. The task's success and exception callbacks forward
 * to the stored listener, so _listener must be set before execute runs.
 */
package com.fenvolio.android.word.operation;

import com.fenvolio.android.word.core.EttConnectionListener;
import com.fenvolio.android.word.util.Base64;
import com.fenvolio.android.word.util.Ln;
import com.fenvolio.android.word.util.SafeAsyncTask;
import com.fenvolio.android.word.util.Strings;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class EttAsynConnection<T> {
	private static final String USERNAME_PARAMETER_KEY = "userName";
	private static final String PASSWORD_PARAMETER_KEY = "password";

	private Map<String, String> _connectionParameters = null;
	private EttConnectionListener _listener = null;
	private String _baseUrl = null;
	/**
	 * Target type for Gson, so the listener receives a T built from the JSON body.
	 */
	private Class<T> _objectClass = null;

	public EttAsynConnection(Class<T> objectClass) {
		_objectClass = objectClass;

	}

	/**
	 * Form fields sent by execute. The map is per instance and never cleared, so a second login on
	 * the same object overwrites the uName and pwd values.
	 */
	Map<String, String> query = new HashMap<String, String>();

	private void execute() {
		SafeAsyncTask<T> task = new SafeAsyncTask<T>() {
			public T call() throws Exception {
				T value = null;
				HttpRequest request = HttpRequest.post(_baseUrl).form(query);
				Ln.d("Authentication response=%s", request.code());
				// A non-OK status leaves value null, and that null reaches the listener through
				// onSuccess, not onFailed.
				if (request.ok())
					value = new Gson().fromJson(Strings.toString(request
							.buffer()), _objectClass);
				return value;
			}

			@Override
			protected void onSuccess(T result) throws Exception {
				super.onSuccess(result);
				_listener.onSuccess(result);

			}

			@Override
			protected void onException(Exception e) throws RuntimeException {

				super.onException(e);

				// Network errors and JSON parse errors thrown inside call end up here.
				_listener.onFailed(e);
			}

			@Override
			protected void onFinally() throws RuntimeException {

				super.onFinally();
			}
		};

		task.execute();
	}

	public void login(String userName, String password,
			EttConnectionListener listener) {

		_listener = listener;
		_baseUrl = "http://app.example/Word//login.jsp";
		_connectionParameters = new HashMap<String, String>();
		_connectionParameters.put(USERNAME_PARAMETER_KEY, Base64
				.enCodeHexString(userName.getBytes()));

		_connectionParameters.put(PASSWORD_PARAMETER_KEY, Base64
				.deCodeHexString(password.getBytes()));

		// Each value is the Base64 text of the string's bytes in the platform default charset.
		query.put("uName", new String(Base64.encode(userName.getBytes())));
		query.put("pwd", new String(Base64.encode(password.getBytes())));
		execute();
	}

	public void register(String userName, String password, String city,
			String nickName, EttConnectionListener _listener) {
	}

}
