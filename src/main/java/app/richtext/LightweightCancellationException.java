/*
 * Cancellation exception that skips capturing a stack trace and leaves it empty, which makes
 * throwing it cheap.
 */
package app.richtext;

import java.util.concurrent.CancellationException;

public final class LightweightCancellationException extends CancellationException {

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
