package com.fenvolio.android.word.ui;

import android.content.Context;

import com.fenvolio.android.word.util.Ln;
import com.github.kevinsawicki.wishlist.AsyncLoader;

/**
 * Loader that provides the option to return an exception when loadData throws one
 *
 * @param <D> generic type parameter
 */
public abstract class ThrowableLoader<D> extends AsyncLoader<D> {
    private final D data;

    private Exception exception;

    /**
     * data is the fallback result returned when loadData throws.
     */
    public ThrowableLoader(Context context, D data) {
        super(context);
        this.data = data;
    }

    @Override
    public D loadInBackground() {
        // Reset so that a successful reload does not keep the previous failure.
        exception = null;
        try {
            return loadData();
        } catch (Exception e) {
            Ln.d(e, "Exception loading data");
            exception = e;
            // Callers get the fallback, so getException is the only way to tell a failure apart
            // from a result.
            return data;
        }
    }

    /**
     * Get exception thrown when loading data, if any
     *
     * @return exception, null if none thrown
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Clear out the last thrown exception and return it
     *
     * @return exception, null if none thrown
     */
    public Exception clearException() {
        Exception throwable = exception;
        exception = null;

        return throwable;
    }

    /**
     * Override and load data, throwing an exception for any errors.
     */
    public abstract D loadData() throws Exception;
}
