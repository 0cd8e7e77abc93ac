/*
 * On each resume, the Result wrapper is stored unopened in result, and fetchInfoTags is started
 * again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.continuation2

import app.deeplink.NotificationTagsProvider
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the resume state of NotificationTagsProvider.fetchInfoTags and re-enters it on resume.
class SuspendContinuation(
    val owner: NotificationTagsProvider,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {

    var label = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit and keeps the rest, so label 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        return owner::fetchInfoTags.startCoroutineUninterceptedOrReturn(this)
    }

}
