@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuation

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a suspended c call; first, second and name keep locals between resumptions.
 */
class ProcessContinuation(
    owner: ArticleStore,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    val owner: ArticleStore = owner

    var first: Any? = null
    var second: Any? = null
    var name: String? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = label or Integer.MIN_VALUE
        return owner.c(null, null, this)
    }
}
