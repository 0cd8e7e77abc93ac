/*
 * Resumes a suspended SessionsConfigFetcher.fetchValue call: each resume keeps the delivered
 * result, sets the label's top bit and re-enters fetchValue with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package firebase.sessions

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PlayerTrackContinuation(
    private val owner: SessionsConfigFetcher,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    private var result: Any? = null
    private var label = 0

    override fun invokeSuspend(`$result`: Any?): Any? {
        result = `$result`
        label = label or Int.MIN_VALUE
        return owner.fetchValue(this)
    }
}
