/*
 * Merges eight flows into one Flow of transformed values by delegating to kotlinx combine, so
 * nothing is emitted until every flow has produced a value. Each collect starts a fresh combine,
 * which collects all upstream flows again.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

private class CombinedFlow<T1, T2, T3, T4, T5, T6, T7, T8, R>(
    private val flows: Array<out Flow<Any?>>,
    private val transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8) -> R
) : Flow<R> {
    /**
     * The casts are unchecked because of erasure, so a flow whose element type does not match its
     * position fails only where the value is used. The array must hold at least eight flows.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(downstream: FlowCollector<R>) {
        // Collects the latest value of every flow and passes them to the transform in order
        combine(*flows) { args ->
            transform(
                args[0] as T1,
                args[1] as T2,
                args[2] as T3,
                args[3] as T4,
                args[4] as T5,
                args[5] as T6,
                args[6] as T7,
                args[7] as T8
            )
        }.collect(downstream)
    }
}
