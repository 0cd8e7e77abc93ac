/*
 * Holds the saved locals, resume label and last result for the suspending TaggedHandler.upsert2
 * call, and re-enters it when the coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuation

import app.handler.TaggedHandler
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ExecuteContinuation(
    owner: TaggedHandler,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    val owner: TaggedHandler = owner

    var first: Any? = null
    var second: Any? = null
    var name: String? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = label or Integer.MIN_VALUE
        // Arguments are null because the resumed call reads its saved state back from this object.
        return owner.upsert2(null, null, this)
    }
}
