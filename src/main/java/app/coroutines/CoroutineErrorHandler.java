/*
 * Coroutine exception handler that logs an uncaught failure at error level under the BaseViewModel
 * tag instead of rethrowing it. The context key is supplied by the caller.
 */
package app.coroutines;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CoroutineErrorHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        StringBuilder sb = new StringBuilder("CoroutineExceptionHandler handled crash ");
        sb.append(throwable);
        sb.append(" \n ");
        Throwable cause = throwable.getCause();
        // With no cause, a null String is appended, which StringBuilder writes as the text null.
        sb.append(cause != null ? cause.getMessage() : null);
        String msg = sb.toString();
        Log.e("BaseViewModel", msg);
    }
}
