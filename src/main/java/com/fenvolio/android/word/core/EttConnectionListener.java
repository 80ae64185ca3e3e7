/*
 * Generic over the parsed answer type, so one listener interface serves every response class.
 */
package com.fenvolio.android.word.core;

/**
 * Receives the parsed answer of an EttAsynConnection request, or the failure.
 */
public interface EttConnectionListener<T> {

	void onSuccess(T result);

	void onFailed(Exception e);
}
