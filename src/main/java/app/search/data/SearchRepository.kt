package app.search.data

import news.detail.NewsDetailRepository
import store.DataRepository

/**
 * The news search (the search screen's two use cases, Adapter2 kind 15 and Dispatcher2 kind 12,
 * hold it): [api] is the search client (NewsDetailRepository built on remote.SearchApi), whose
 * calls SearchQueryContinuation and LoadNextPageContinuation run.
 */
class SearchRepository(val api: NewsDetailRepository) : DataRepository
