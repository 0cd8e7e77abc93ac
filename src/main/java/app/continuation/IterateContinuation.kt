/*
 * Keeps the state of ArticleStore.d across suspensions, including the list, its iterator, the
 * current item and a value, so the loop inside d can continue where it stopped when invokeSuspend
 * re-enters it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuation

import kotlin.coroutines.jvm.internal.ContinuationImpl

class IterateContinuation(
    owner: ArticleStore,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    val owner: ArticleStore = owner

    var first: Any? = null
    var list: List<Any?>? = null
    var iterator: Iterator<Any?>? = null
    var item: Any? = null
    var value: Any? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = label or Integer.MIN_VALUE
        return owner.d(this)
    }
}
