/*
 * Collects the sections flow into one collector that updates the fragment; collectLatest cancels
 * the handling of a value still running when a newer one arrives.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.model.HubItemView

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class SectionsCollection(
    private val flow: Flow<Resource<List<HubItemView<*>>>>,
    private val fragment: PublicationsHubFragment
) {
    suspend fun collect() {
        val collector = SectionsResourceCollector(fragment)
        flow.collectLatest { resource -> collector.emit(resource) }
    }
}
