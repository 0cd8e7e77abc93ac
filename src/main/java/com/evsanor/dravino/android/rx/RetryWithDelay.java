/*
 * Turns a stream of errors into retry signals: each error maps either to a one-shot timer that
 * fires after the fixed delay, or to that same error once the retry budget is used up. The count
 * of errors seen is held in the instance and shared by every stream it handles.
 */
package com.evsanor.dravino.android.rx;

import org.reactivestreams.Publisher;


import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

public class RetryWithDelay implements Function {

    private final int mMaxRetries;
    private final int mRetryDelayMillis;
    /**
     * Counts errors over the object's whole life and is never reset, so reusing one instance
     * shares a single budget.
     */
    private int mRetryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        mMaxRetries = maxRetries;
        mRetryDelayMillis = retryDelayMillis;
        mRetryCount = 0;
    }

    @Override
    public Object apply(Object inputObservable) {
        return apply((Flowable) inputObservable);
    }

    public Publisher apply(Flowable inputObservable) {
        return inputObservable.flatMap(error -> handleError((Throwable) error));
    }

    /** The flatMap step of apply (MultiTaskDispatcher's ValueMapper): a delayed retry or the error. */
    public static Publisher<?> applyDelay(RetryWithDelay retry, Throwable throwable) {
        return retry.handleError(throwable);
    }

    private Publisher<?> handleError(Throwable throwable) {
        // The count is incremented before the comparison, so maxRetries 3 allows two delayed
        // retries: the errors give counts 1 and 2, both below 3, and the third error gives 3 and
        // is passed on.
        if (++mRetryCount < mMaxRetries) {
            long delay = mRetryDelayMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            ObjectHelper.requireNonNull(unit, "unit is null");
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // Negative delays are clamped to zero; the timer emits once on the computation
            // scheduler, which is the retry signal.
            return Flowable.timer(Math.max(0L, delay), unit, scheduler);
        } else {
            ObjectHelper.requireNonNull(throwable, "throwable is null");
            return Flowable.error(throwable);
        }
    }
}
