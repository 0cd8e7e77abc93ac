/*
 * Holds the suspended state of x_2.M between resumptions. When resumed, it stores the outcome and
 * marks label as a resumption. It then calls M again, passing false, false, two nulls and itself.
 * The cancelled, scope and closed fields are extra slots kept with that state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package belromex

import com.google.firebase.messaging.x_2
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CoroutineScope

/** Continuation class for [x_2.M]. */
class SuggestContinuation(
    val owner: x_2,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {

    var cancelled: Boolean = false

    var scope: CoroutineScope? = null

    var closed: Boolean = false

    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit follows the standard coroutine pattern: it tells M that this is a
        // resumption, so M reuses this object rather than creating a new one.
        this.label = this.label or Integer.MIN_VALUE
        return owner.M(false, false, null, null, this)
    }
}
