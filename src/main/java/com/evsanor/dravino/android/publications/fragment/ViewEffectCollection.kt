/*
 * Collects view effects into one collector that hands them to the fragment; collectLatest cancels
 * an effect still being handled when a newer one arrives.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class ViewEffectCollection(
    private val flow: Flow<PublicationsHubViewModel.ViewEffect>,
    private val fragment: PublicationsHubFragment
) {
    suspend fun collect() {
        val collector = PublicationsHubViewEffectCollector(fragment)
        flow.collectLatest { effect -> collector.emit(effect) }
    }
}
