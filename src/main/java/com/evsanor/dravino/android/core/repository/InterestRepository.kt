/*
 * Keeps the user's interest list and its selected subset, plus a separate set of picks made while
 * searching. loadInterests fills both lists from the user's saved interests and appends
 * recommended ones not already present, and loadMoreInterests appends further recommendations.
 * Search picks stay apart until addSearchResults moves them into the main lists, while
 * saveInterests sends the union of both selections. All state lives in plain mutable lists shared
 * by every method, and only searchMoreInterests is synchronized.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.onboarding.net.InterestService
import com.evsanor.dravino.android.core.onboarding.net.ServiceOptions
import io.reactivex.Completable
import io.reactivex.Single

class InterestRepository(private val service: Service) {

    private val pageSize = 150
    private val interestService: InterestService = InterestService(
        ServiceOptions(
            limit = pageSize
        )
    )

    private val _interests = arrayListOf<Interest>()
    val interests: List<Interest>
        get() = _interests

    private val _selectedInterests = arrayListOf<Interest>()
    val selectedInterests: List<Interest>
        get() = _selectedInterests

    /**
     * With inSearch set, the search-mode rules apply: a main-list pick counts as selected, and
     * deselecting in search also clears it from the main selection.
     */
    fun isInterestSelected(inSearch: Boolean, interest: Interest): Boolean {
        return if (inSearch)
            isInterestSelectedInSearch(interest)
        else
            isInterestSelected(interest)
    }

    fun setInterestSelected(inSearch: Boolean, interest: Interest, isSelected: Boolean) {
        if (inSearch)
            setInterestSelectedInSearch(interest, isSelected)
        else
            setInterestSelected(interest, isSelected)
    }

    private fun isInterestSelected(interest: Interest): Boolean {
        return _selectedInterests.contains(interest)
    }

    private fun setInterestSelected(interest: Interest, isSelected: Boolean) {
        if (isSelected) _selectedInterests.add(interest) else _selectedInterests.remove(interest)
    }

    private val _selectedInterestsInSearch = arrayListOf<Interest>()

    val searchPageSize: Int = pageSize
    private var searchInterestsOffset: Int = 0
    val searchInterests: MutableList<Interest> = mutableListOf()

    var searchInterestsQuery: String = ""

    private fun clearSearchInterests() {
        searchInterests.clear()
        searchInterestsOffset = 0
        searchInterestsQuery = ""
    }

    /**
     * An interest counts as selected here if it was picked in search or is already in the main
     * selection.
     */
    private fun isInterestSelectedInSearch(interest: Interest): Boolean {
        return _selectedInterestsInSearch.contains(interest) || _selectedInterests.contains(interest)
    }

    private fun setInterestSelectedInSearch(interest: Interest, isSelected: Boolean) {
        if (isSelected) {
            _selectedInterestsInSearch.add(interest)
        } else {
            // Deselecting during search also drops the interest from the main selection, so it
            // stays unselected after the search picks are merged.
            _selectedInterestsInSearch.remove(interest)
            if (_selectedInterests.contains(interest)) {
                _selectedInterests.remove(interest)
            }
        }
    }

    /**
     * Moves each search pick not already in the main selection into _interests and
     * _selectedInterests, then empties the search picks. Every item is inserted at the same index,
     * so later items land in front of earlier ones: picks [A, B] at position 2 give [.., B, A,
     * ..].
     */
    fun addSearchResults(afterPosition: Int): MutableList<Interest> {
        val addedItems = arrayListOf<Interest>()
        _selectedInterestsInSearch.forEach { interest ->
            if (!_selectedInterests.contains(interest)) {
                addedItems.add(interest)
                // Removing the existing copy first keeps the interest from appearing twice once it
                // is reinserted.
                if (_interests.contains(interest)) _interests.remove(interest)
            }
        }

        // An out-of-range position, such as -1 or anything past the end, falls back to appending
        // at the end.
        val position = if (afterPosition < 0 || afterPosition > _interests.size)
            _interests.size
        else
            afterPosition

        addedItems.forEach { interest ->
            _interests.add(position, interest)
            _selectedInterests.add(interest)
        }

        _selectedInterestsInSearch.clear()
        return addedItems
    }

    /**
     * Appends each new item that is not already in the target list and returns how many were
     * added; for [A, B] joined with [B, C, C] it adds C once and returns 1.
     */
    fun join(interests: MutableList<Interest>, newInterests: List<Interest>): Int {
        var count = 0
        newInterests.forEach {
            if (!interests.contains(it)) {
                interests.add(it)
                count++
            }
        }
        return count
    }

    /**
     * Both lists are cleared straight away, so they stay empty until the request succeeds.
     */
    fun loadInterests(): Single<List<Interest>> {
        _interests.clear()
        _selectedInterests.clear()

        val joinList = arrayListOf<Interest>()
        val selectedInterestList = arrayListOf<Interest>()

        return interestService.getUserInterests(service)
            .flatMap {
                joinList.addAll(it)
                // User interests come first in the list and also form the starting selection.
                selectedInterestList.addAll(it)
                interestService.getRecommendedInterests(
                    service,
                    it
                )
            }
            .map {
                join(joinList, it)
                _interests.addAll(joinList)
                _selectedInterests.addAll(selectedInterestList)

                interests
            }
    }

    /**
     * Recommendations are appended as returned, with no duplicate check.
     */
    fun loadMoreInterests() =
        interestService.getRecommendedInterests(service, _interests, _selectedInterests).map {
            _interests.addAll(it)
            return@map it
        }

    /**
     * The main selection plus any search picks not yet merged, without duplicates.
     */
    fun saveInterests(): Completable {
        val mergedList = arrayListOf<Interest>()
        mergedList.addAll(_selectedInterests)
        join(mergedList, _selectedInterestsInSearch)

        return interestService.replaceUserInterests(service, mergedList)
    }

    fun searchInterests(query: String): Single<List<Interest>> {
        clearSearchInterests()
        searchInterestsQuery = query
        return searchMoreInterests()
    }

    @Synchronized
    fun searchMoreInterests(): Single<List<Interest>> {
        if (searchInterestsQuery.isEmpty()) return Single.just(listOf())

        return interestService.searchForInterests(service, searchInterestsQuery, searchInterestsOffset)
            .map {
                // The offset moves only by the number of new unique results, so results already
                // held do not advance it.
                searchInterestsOffset += join(searchInterests, it)
                it
            }
    }
}
