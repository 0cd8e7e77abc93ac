/*
 * Coroutine exception handler that logs each failure it receives under the tag BaseViewModel and
 * does not rethrow it.
 */
package app.core.viewmodel;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ViewModelExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable exception) {
        Throwable cause = exception.getCause();
        // Only the cause's message is added; with no cause, or a cause without a message, the log
        // line ends in null.
        String message = cause != null ? cause.getMessage() : null;
        Log.e("BaseViewModel", "CoroutineExceptionHandler handled crash " + exception + " \n " + message);
    }

    public ViewModelExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }
}
