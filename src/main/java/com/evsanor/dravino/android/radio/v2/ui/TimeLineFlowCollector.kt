/*
 * Collects the timeline flow into TimeLineCollector, so each pair reaches the fragment; invoke
 * suspends until the flow ends or is cancelled.
 */
package com.evsanor.dravino.android.radio.v2.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class TimeLineFlowCollector(val flow: Flow<Pair<Int, Int>>, val fragment: RadioFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(TimeLineCollector(fragment))
    }
}
