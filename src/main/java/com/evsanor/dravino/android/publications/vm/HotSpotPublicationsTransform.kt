/*
 * Ignores the incoming value and forwards every item of the repository's hot spot featured
 * publications flow to the collector, handing it a callback that rebuilds the view model's
 * sections.
 */
package com.evsanor.dravino.android.publications.vm

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class HotSpotPublicationsTransform(
    private val model: PublicationsHubViewModel
) {
    suspend fun transform(collector: FlowCollector<Any?>, value: Any?) {
        return collector.emitAll(
            model.featuredContentRepository
                .getHotSpotFeaturedPublications(RebuildSectionsCallback(model))
        )
    }
}
