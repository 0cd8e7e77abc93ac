/*
 * Keeps the suspended state of x_2.x. On resume it records the result, sets the sign bit of label
 * and calls x again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package belromex

import com.google.firebase.messaging.x_2
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation class for [x_2.x]. */
class TagFetchContinuation(
    val owner: x_2,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {

    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.x(this)
    }
}
