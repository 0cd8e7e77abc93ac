@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuation

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a suspended load call; output keeps the ArticleStore across resumption.
 */
class LoadContinuation(
    owner: RequestLoader,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    val owner: RequestLoader = owner

    var input: Any? = null
    var output: ArticleStore? = null
    var state: Any? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = label or Integer.MIN_VALUE
        // Null takes the input's place; the saved input field carries what resumption needs.
        return owner.load(null, this)
    }
}
