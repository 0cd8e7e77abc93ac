/*
 * Runs as a two-argument suspend block taking a scope and a continuation, and reports the pager's
 * current page to the callback once. It finishes without suspending, and each invoke builds a
 * fresh instance through create before running it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.images

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState

internal class CountCallbackLambda(
    @JvmField val state: PagerState,
    completion: Continuation<Any?>?,
    @JvmField val callback: Function1<Any?, Any?>,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CountCallbackLambda(state, completion as Continuation<Any?>, callback)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The scope argument is dropped by create. Only the continuation and the captured state
        // and callback are carried into the new instance.
        return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as CountCallbackLambda)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows if the block was resumed with a failure, so the callback is skipped in that
        // case.
        result.getOrThrow()
        callback.invoke(state.currentPage)
        return Unit
    }
}
