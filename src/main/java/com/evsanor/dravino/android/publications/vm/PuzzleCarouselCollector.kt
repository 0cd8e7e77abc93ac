/*
 * Stores each puzzle carousel emission in the view model and rebuilds the hub sections only when
 * the stored value's data() is non-null, so states without data skip the rebuild.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import kotlinx.coroutines.flow.FlowCollector

internal class PuzzleCarouselCollector(
    private val viewModel: PublicationsHubViewModel
) : FlowCollector<Resource<PuzzleCarousel>> {
    override suspend fun emit(value: Resource<PuzzleCarousel>) {
        viewModel._puzzleCarousel.value = value
        // Rebuild the sections only once the carousel holds data.
        if (viewModel._puzzleCarousel.value.data() != null) {
            viewModel.rebuildSections()
        }
    }
}
