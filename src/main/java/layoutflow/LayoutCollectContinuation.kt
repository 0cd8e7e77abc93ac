/*
 * Suspended state of ConstraintsCollector.emit. On resume it records the outcome and marks label
 * as a resumption. It then calls emit again, passing a null value and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layoutflow

import app.flow.ConstraintsCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LayoutCollectContinuation(
    val collector: ConstraintsCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation as Continuation<Any?>?) {

    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return collector.emit(null, this)
    }
}
