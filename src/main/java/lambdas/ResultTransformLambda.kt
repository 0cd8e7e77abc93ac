package lambdas

import feed.Result2
import kotlin.coroutines.Continuation

/** Maps each combined value to the shared one through [owner] (app.images.DispatchFunction0 kind 5). */
class ResultTransformLambda(
    val completion: Continuation<Any?>?,
    val owner: Result2
) : suspend (Any?) -> Any? {
    override suspend fun invoke(value: Any?): Any? = owner.toResult(value)
}
