package pages

/**
 * The printed-edition screens PageTracker sends a page view for: the edition's front page, the
 * list of all publications, the search form and its results (the searched date range, as epoch
 * milliseconds; either bound may be missing).
 */
sealed class PageSection {
    data object Home : PageSection()

    data object AllPublications : PageSection()

    data object Search : PageSection()

    data class SearchResults(val startDate: Long?, val endDate: Long?) : PageSection()
}
