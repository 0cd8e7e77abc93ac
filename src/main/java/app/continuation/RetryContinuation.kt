@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuation

import app.handler.TaggedHandler
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a suspended delete2 call, so its fields carry locals between resumptions.
 */
class RetryContinuation(
    owner: TaggedHandler,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    val owner: TaggedHandler = owner

    var first: Any? = null
    var name: String? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = label or Integer.MIN_VALUE
        // Null takes the argument place; resumption relies on this object's saved state.
        return owner.delete2(null, this)
    }
}
