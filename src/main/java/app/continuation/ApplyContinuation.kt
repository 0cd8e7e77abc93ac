/*
 * Holds the saved locals, resume label and last result for the suspending ArticleStore.a call, and
 * re-enters that call when the coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuation

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ApplyContinuation(
    owner: ArticleStore,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    val owner: ArticleStore = owner

    var first: Any? = null
    var second: Any? = null
    var name: String? = null
    var flag: Boolean? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        this.label = label or Integer.MIN_VALUE
        // Arguments are null because the resumed call reads its saved state back from this object.
        return ArticleStore.a(owner, null, null, this)
    }
}
