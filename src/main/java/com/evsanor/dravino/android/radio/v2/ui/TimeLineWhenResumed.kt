/*
 * Runs TimeLineFlowCollector each time the owner reaches RESUMED and cancels it when the owner
 * leaves that state, so timeline pairs are collected afresh on every resume; invoke returns once
 * the lifecycle is destroyed.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class TimeLineWhenResumed(
    val lifecycleOwner: LifecycleOwner,
    val flow: Flow<Pair<Int, Int>>,
    val fragment: RadioFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, TimeLineFlowCollector(flow, fragment))
    }
}
