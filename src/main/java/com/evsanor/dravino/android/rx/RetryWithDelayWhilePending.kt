package com.evsanor.dravino.android.rx

import a6.BridgeTask
import c70.a_2
import s20.l_2
import t20.f1_2
import java.util.concurrent.TimeUnit
import kotlin.math.max
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.functions.Function

class RetryWithDelayWhilePending(
    private val maxRetries: Int,
    private val retryDelayMillis: Int,
    private val pendingException: Class<*>,
    private val maxUnconditionalRetires: Int = 3
) : Function<Flowable<Throwable>, a_2<*>> {

    /**
     * Shared by every error this instance handles and never reset, so one instance should serve
     * only one retry sequence.
     */
    private var retryCount = 0

    override fun apply(throwableFlowable: Flowable<Throwable>): a_2<*> {
        // Example with maxUnconditionalRetires 3 and maxRetries 5: errors 1 and 2 always retry,
        // errors 3 and 4 retry only if they are the pending type, and error 5 stops.
        return throwableFlowable.e { throwable: Throwable ->
            // Retry unconditionally at first, afterwards only while the error is the pending one and retries remain
            if (++retryCount < maxUnconditionalRetires || (retryCount < maxRetries && pendingException.isInstance(throwable))) {
                val unit = TimeUnit.MILLISECONDS
                val scheduler = Schedulers.computation()
                ObjectHelper.requireNonNull(unit, "unit is null")
                ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                // A negative retryDelayMillis is clamped to zero, so the retry fires without a
                // delay.
                f1_2(max(0L, retryDelayMillis.toLong()), scheduler)
            } else {
                l_2(BridgeTask(throwable, 1), 1)
            }
        }
    }
}
