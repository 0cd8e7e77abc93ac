package com.evsanor.dravino.android.rx

import a6.BridgeTask
import c70.a_2
import j20.i_2
import n20.g_2
import s20.l_2
import t20.f1_2
import java.util.concurrent.TimeUnit
import kotlin.math.max
import io.reactivex.schedulers.Schedulers

class RetryWithDelayWhilePending(
    private val maxRetries: Int,
    private val retryDelayMillis: Int,
    private val pendingException: Class<*>,
    private val maxUnconditionalRetires: Int = 3
) : g_2<i_2<Throwable>, a_2<*>> {

    /**
     * Shared by every error this instance handles and never reset, so one instance should serve
     * only one retry sequence.
     */
    private var retryCount = 0

    override fun apply(throwableFlowable: i_2<Throwable>): a_2<*> {
        // Example with maxUnconditionalRetires 3 and maxRetries 5: errors 1 and 2 always retry,
        // errors 3 and 4 retry only if they are the pending type, and error 5 stops.
        return throwableFlowable.e { throwable: Throwable ->
            // Retry unconditionally at first, afterwards only while the error is the pending one and retries remain
            if (++retryCount < maxUnconditionalRetires || (retryCount < maxRetries && pendingException.isInstance(throwable))) {
                val unit = TimeUnit.MILLISECONDS
                val scheduler = Schedulers.computation()
                p20.f_2.b(unit, "unit is null")
                p20.f_2.b(scheduler, "scheduler is null")
                // A negative retryDelayMillis is clamped to zero, so the retry fires without a
                // delay.
                f1_2(max(0L, retryDelayMillis.toLong()), scheduler)
            } else {
                l_2(BridgeTask(throwable, 1), 1)
            }
        }
    }
}
