/*
 * Extends a list of interests with the next page by merging through the repository's join, then
 * publishes a loaded state on the view model.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.repository.InterestRepository

internal class SearchMoreInterestsResultHandler(
    private val interestsOriginal: List<Interest>?,
    private val interestRepository: InterestRepository,
    private val viewModel: SearchViewModel,
): (List<Interest>) -> Unit{
    override fun invoke(interestsNext: List<Interest>) {
        val interests = mutableListOf<Interest>()
        interestsOriginal?.let(interests::addAll)
        interestRepository.join(interests, interestsNext)
        // The page counts as full when its size reaches searchPageSize. With a page size of 20,
        // returning 20 items marks more as available, while 19 marks the end.
        viewModel.interestsSearchResult.value = viewModel.interestsSearchResult.value?.toLoaded(
            interests, interestsNext.size >= interestRepository.searchPageSize
        )
    }
}
