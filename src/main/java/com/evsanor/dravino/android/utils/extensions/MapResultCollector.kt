/*
 * A collector that applies transform to each successful Result before passing it upstream.
 * Failures are forwarded as new failures carrying the same exception.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.flow.FlowCollector

private class MapResultCollector<T, R>(
    private val upstream: FlowCollector<Result<R>>,
    private val transform: suspend (value: T) -> R
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        val result = if (value.isFailure) {
            // The !! holds because isFailure guarantees a non-null exception. The transform is
            // skipped here, and an exception thrown by the transform propagates instead of
            // becoming a failure.
            Result.failure(value.exceptionOrNull()!!)
        } else {
            Result.success(transform(value.getOrThrow()))
        }

        return upstream.emit(result)
    }
}
