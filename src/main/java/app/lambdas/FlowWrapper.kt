/*
 * Wraps an upstream flow and picks its collection behaviour by kind when collected. Kinds 0 and 1
 * collect upstream through a SwitchingCollector, which runs a query or a push registration on each
 * element and emits the result. Any other kind passes upstream and value1 as a flow array, with
 * the function wrapped in TextStyle2, to u50.b_2.a.
 */
package app.lambdas

import app.bundle.TextStyle2
import app.data.RoomDatabaseOptions
import app.push.PushRegistrar
import app.query.QueryBlock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowWrapper : Flow<Any?> {

    private val kind: Int
    private val upstream: Flow<Any?>
    private val value1: Any?
    private val value2: Any?

    constructor(
        upstream: Flow<Any?>,
        state: t50.a1_2,
        function: Function3<Any?, Any?, Any?, Any?>,
    ) {
        // The three-argument constructor always selects the final branch of collect.
        kind = 2
        this.upstream = upstream
        value1 = state
        value2 = function
    }

    constructor(
        upstream: Flow<Any?>,
        value1: Any?,
        value2: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.upstream = upstream
        this.value1 = value1
        this.value2 = value2
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> upstream.collect(SwitchingCollector(collector, value1 as RoomDatabaseOptions, value2 as QueryBlock, 0))
            // Kind 1 here maps to SwitchingCollector kind 2, not kind 1.
            1 -> upstream.collect(SwitchingCollector(collector, value1 as PushRegistrar, value2 as List<Any>, 2))
            else -> u50.b_2.a(
                t50.v0.b,
                TextStyle2(value2 as Function3<Any?, Any?, Any?, Any?>, null),
                collector,
                arrayOf<Flow<*>>(upstream, value1 as t50.a1_2),
            )
        }
    }
}
