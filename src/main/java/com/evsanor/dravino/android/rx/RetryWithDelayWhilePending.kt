/*
 * Supplies the retry decision for a retryWhen-style chain. Each upstream error is mapped either to
 * a delayed timer emission, which triggers a resubscribe, or to an error that ends the stream. A
 * single retry count is kept across every error this instance sees.
 */
package com.evsanor.dravino.android.rx

import java.util.concurrent.TimeUnit
import kotlin.math.max
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import org.reactivestreams.Publisher
import io.reactivex.functions.Function

class RetryWithDelayWhilePending(
    private val maxRetries: Int,
    private val retryDelayMillis: Int,
    private val pendingException: Class<*>,
    private val maxUnconditionalRetires: Int = 3
) : Function<Flowable<Throwable>, Publisher<*>> {

    private var retryCount = 0

    override fun apply(throwableFlowable: Flowable<Throwable>): Publisher<*> {
        return throwableFlowable.flatMap { throwable: Throwable ->
            // Retry unconditionally at first, afterwards only while the error is the pending one and retries remain
            if (++retryCount < maxUnconditionalRetires || (retryCount < maxRetries && pendingException.isInstance(throwable))) {
                val unit = TimeUnit.MILLISECONDS
                val scheduler = Schedulers.computation()
                ObjectHelper.requireNonNull(unit, "unit is null")
                ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                // A negative delay is clamped to zero, so the retry fires at once instead of
                // failing.
                Flowable.timer(max(0L, retryDelayMillis.toLong()), unit, scheduler)
            } else {
                // This is typed as Long so both branches match the timer's element type for
                // flatMap.
                Flowable.error<Long>(throwable)
            }
        }
    }
}
