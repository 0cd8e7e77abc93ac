/*
 * Picks which book search hits to highlight from a loaded search response and two locators that
 * bound the visible range. Each hit returned is recorded by id in shownSearchHighlight, so later
 * calls skip it until clear() empties the record. The filter therefore both selects hits and
 * changes state. Any resource that is not a non-empty Resource.Loaded, and any locator count other
 * than two, yields an empty BookSearchResult.
 */
package com.evsanor.dravino.android.publications.books

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import io.flowpub.androidsdk.publication.Locator

class BookSearchHelper {
    /**
     * Used as a set of hit ids already returned; the Unit values carry nothing.
     */
    val shownSearchHighlight = mutableMapOf<String, Unit>()

    fun getBookSearchResult(searchQueryResult: Resource<BookSearchResult>?, enhanceLocations: MutableList<Locator>): BookSearchResult {
        var resultsToHighlight: BookSearchResult

        if (
            searchQueryResult != null &&
            searchQueryResult is Resource.Loaded &&
            searchQueryResult.data.result.isNotEmpty()
        ) {
            resultsToHighlight = getBookSearchResult(
                searchQueryResult.data,
                enhanceLocations
            )
        } else resultsToHighlight = BookSearchResult()

        return resultsToHighlight
    }

    private fun getBookSearchResult(
        searchResult: BookSearchResult,
        enhanceLocations: MutableList<Locator>
    ): BookSearchResult {
        val resultsToHighlight = when {
            enhanceLocations.size == 2 -> {
                when {
                    // When both ends are in the same resource, only hits in that resource whose
                    // relative position lies between start and end, inclusive, are kept.
                    enhanceLocations[0].href == enhanceLocations[1].href -> {
                        BookSearchResult(
                            searchResult.query,
                            searchResult.result.filter {
                                val hasHrefs = it.href == enhanceLocations[0].href
                                val locationPositionStart =
                                    enhanceLocations[0].locations?.relativePosition
                                        ?: 0
                                val locationPositionEnd =
                                    enhanceLocations[1].locations?.relativePosition
                                        ?: 0
                                val searchResultPosition =
                                    it.searchQueryRelativePosition
                                val isResultPositionBetweenStartAndEnd = locationPositionStart <= searchResultPosition && searchResultPosition <= locationPositionEnd
                                val wasNotShowen = !shownSearchHighlight.containsKey(it.id)
                                val shouldBeShown = hasHrefs && isResultPositionBetweenStartAndEnd && wasNotShowen
                                // Because hits are marked inside the filter, each hit is returned
                                // at most once across calls until clear().
                                if (shouldBeShown) {
                                        shownSearchHighlight[it.id] = Unit
                                }
                                shouldBeShown
                            }
                        )
                    }
                    else -> {
                        // When the range spans two resources, hits are kept if they lie in the
                        // first resource from its start position up to its resource size, or in
                        // the second resource from 0 up to the end position.
                        BookSearchResult(
                        searchResult.query,
                        searchResult.result.filter {
                            val startLocationPosition =
                                enhanceLocations[0].locations?.relativePosition ?: 0
                            // A null size makes the first range start..0, which is empty for any
                            // positive start.
                            val startLocationRelativeSize =
                                enhanceLocations[0].resourceSize ?: 0
                            val endLocationPosition =
                                enhanceLocations[1].locations?.relativePosition ?: 0

                            val searchResultPosition =
                                it.searchQueryRelativePosition

                            val wasNotShowen = !shownSearchHighlight.containsKey(it.id)

                            val shouldBeShown =
                                (wasNotShowen) && ((it.href == enhanceLocations[0].href && searchResultPosition in startLocationPosition..startLocationRelativeSize) ||
                                        (it.href == enhanceLocations[1].href && searchResultPosition in 0..endLocationPosition))

                            if (shouldBeShown) {
                                shownSearchHighlight[it.id] = Unit
                            }
                            shouldBeShown
                        }
                        )
                    }
                }
            }
            else -> BookSearchResult()
        }
        return resultsToHighlight
    }

    /**
     * Empties the record so earlier hits can be highlighted again.
     */
    fun clear() {
        shownSearchHighlight.clear()
    }
}
