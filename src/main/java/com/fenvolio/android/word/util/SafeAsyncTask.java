/*
 * Subclasses put their work in call(). execute() submits it to a shared cached thread pool,
 * captures the result or the exception it throws, and posts finish() to the main looper. finish()
 * calls onSuccess or onException unless cancel() came first, and then calls onFinally.
 */
package com.fenvolio.android.word.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs call() on a background thread and hands its result or its failure to the callbacks on
 * the main thread, then onFinally(). A cancelled task calls neither onSuccess nor onException.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * This flag is volatile because cancel() may write it on one thread while finish() reads it on
	 * the main thread.
	 */
	private volatile boolean cancelled;

	private Future<?> future;

	public void execute() {
		future = EXECUTOR.submit(new Runnable() {
			public void run() {
				ResultT result = null;
				Exception failure = null;
				try {
					result = call();
				} catch (Exception e) {
					failure = e;
				}
				final ResultT r = result;
				final Exception f = failure;
				// The result and the failure are copied into final locals so the posted runnable
				// can capture them across the thread hop.
				handler.post(new Runnable() {
					public void run() {
						finish(r, f);
					}
				});
			}
		});
	}

	private void finish(ResultT result, Exception failure) {
		try {
			if (!cancelled) {
				if (failure == null) {
					onSuccess(result);
				} else {
					onException(failure);
				}
			}
		} catch (Exception e) {
			// An exception thrown by onSuccess or onException itself also reaches onThrowable,
			// which by default only logs it.
			onThrowable(e);
		} finally {
			onFinally();
		}
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		// If the future is cancelled before it runs, finish() is never posted, so in that case
		// onFinally is not called either.
		return future != null && future.cancel(mayInterruptIfRunning);
	}

	protected void onSuccess(ResultT result) throws Exception {
	}

	protected void onException(Exception e) throws RuntimeException {
		onThrowable(e);
	}

	protected void onThrowable(Throwable t) throws RuntimeException {
		Ln.d(t, "Throwable caught during background processing");
	}

	protected void onFinally() throws RuntimeException {
	}
}
