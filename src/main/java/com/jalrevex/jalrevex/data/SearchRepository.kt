/*
 * Runs a query and emits the first SearchResult. Further pages come from searchNext, given a URL.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.seach.SearchResult
import io.reactivex.Observable

interface SearchRepository {
    fun search(
        query: String,
        language: String,
        extraInfo: String
    ): Observable<SearchResult>

    /**
     * Takes a URL instead of the query, language and extraInfo arguments of search.
     */
    fun searchNext(url: String):
            Observable<SearchResult>
}
