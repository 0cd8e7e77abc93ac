package app.events

/** The search results' page view (ResultsLoader): the printed edition's results page and its date range. */
typealias SearchResultsEvent = pages.PageSection.SearchResults
