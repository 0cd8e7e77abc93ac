/*
 * Logs any throwable that escapes a thread to the error sink of the runtime's logger, labelled
 * with the tag given at construction.
 */
package app.measurement;

import java.util.Objects;

public final class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final RuntimeHolder runtime;
    public final String tag;

    public AppExceptionHandler(RuntimeHolder runtime, String tag) {
        Objects.requireNonNull(runtime);
        this.runtime = runtime;
        this.tag = tag;
    }

    /**
     * Synchronized, so reports from several failing threads reach the logger one at a time.
     */
    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        MeasurementRuntime ctx = (MeasurementRuntime) this.runtime.runtime;
        RuntimeLogger logger = ctx.logger;
        MeasurementRuntime.requireLogger(logger);
        logger.errorSink.logError(tag, th);
    }
}
