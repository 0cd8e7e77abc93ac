/*
 * Connects two repository flows: each recommended publications emission cancels the running hot
 * spot collection and starts a fresh one, whose items reach the outer collector.
 */
package com.evsanor.dravino.android.publications.vm

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class RecommendedPublicationsCollector(
    private val model: PublicationsHubViewModel
) {
    // Emits the hot spot publications, restarted for each new recommended publications result
    suspend fun collect(collector: FlowCollector<Any?>, value: Any?) {
        return collector.emitAll(
            model.featuredContentRepository.getRecommendedPublications().transformLatest {
                // The recommended result is passed on here, but the transform does not use it.
                HotSpotPublicationsTransform(model).transform(this, it)
            }
        )
    }
}
