@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuation

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a suspended e call; first keeps its one saved local between resumptions.
 */
class StepContinuation(
    owner: ArticleStore,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    val owner: ArticleStore = owner

    var first: Any? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = label or Integer.MIN_VALUE
        return owner.e(this)
    }
}
