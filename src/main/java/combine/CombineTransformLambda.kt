package combine

import kotlin.coroutines.Continuation

/**
 * The combine transforms that R8 merged under one name, in their compiled shape
 * (arity, completion, kind). Kind 1 (app.images.DispatchFunction0 kind 5) pairs the latest value of
 * each flow.
 */
class CombineTransformLambda(
    val arity: Int,
    val completion: Continuation<Any?>?,
    val kind: Int
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        1 -> Pair(first, second)
        else -> throw UnsupportedOperationException("CombineTransformLambda kind $kind")
    }
}
