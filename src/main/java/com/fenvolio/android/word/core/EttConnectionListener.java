package com.fenvolio.android.word.core;

/**
 * Receives the result of an EttAsynConnection request: the parsed answer, or the failure.
 */
public interface EttConnectionListener {

	void onSuccess(Object result);

	void onFailed(Exception e);
}
