/*
 * Shows each sections resource on the fragment, and clears the adapter's states when the resource
 * holds no data or an empty list.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter
import com.evsanor.dravino.android.publications.model.HubItemView

internal class SectionsResourceCollector(private val fragment: PublicationsHubFragment) {
    suspend fun emit(value: Resource<List<HubItemView<*>>>) {
        fragment.showSections(value)
        if (value.data().isNullOrEmpty()) {
            (fragment.publicationSections?.adapter as? PublicationsAdapter)?.clearStates()
        }
    }
}
