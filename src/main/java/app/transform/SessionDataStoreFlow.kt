package app.transform

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/**
 * The flows that R8 merged under one class (the inlined flow builders and operators of several
 * call sites); [kind] picks what [source] is and how it is collected:
 * - 0: [source] is a `flow { }` block, run for each collector (the session monitor's activity, the
 *   window layout tracker).
 * - 1: [source] is an array of constraint flows (WorkManager's constraints tracker): combined, the
 *   first state that is not ConstraintsMet, else ConstraintsMet. No flows: nothing is emitted.
 * - 2: [source] is a flow whose nulls are dropped (the express pager's current card).
 */
class SessionDataStoreFlow(val source: Any?, val kind: Int) : Flow<Any?> {

    /** Kind 0: a flow built from [block], like `flow(block)`. */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            1 -> {
                val flows = (source as Array<*>).map { it as Flow<Any?> }
                if (flows.isEmpty()) return
                combine(flows) { states ->
                    states.firstOrNull { it != ConstraintsState.ConstraintsMet } ?: ConstraintsState.ConstraintsMet
                }.collect(collector)
            }
            2 -> (source as Flow<Any?>).filterNotNull().collect(collector)
            else -> throw UnsupportedOperationException("SessionDataStoreFlow kind $kind")
        }
    }
}
