/*
 * Collects the radio state flow into RadioStateCollector, so each value reaches the fragment;
 * invoke suspends until the flow ends or is cancelled.
 */
package com.evsanor.dravino.android.radio.v2.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class RadioStateFlowCollector(val flow: Flow<RadioState>, val fragment: RadioFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(RadioStateCollector(fragment))
    }
}
