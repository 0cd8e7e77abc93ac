/*
 * Returns trending-search suggestions from a fixed JSON array of seven entries, each with only a
 * "name". The array is parsed on each call, and each object is wrapped as a
 * Suggestion.TrendingItem; the result is a single list emitted by one Single.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.catalog.Suggestion
import io.reactivex.Observable
import io.reactivex.Single
class TrendingSearchesService {
    fun getTrendingSearches(): Single<List<Suggestion.TrendingItem>> =
        Single.fromObservable(
            Observable.just(
                JsonParser.parseString(("[{\"name\": \"Fernando Castillo\"}," +
                        "{\"name\": \"Andreas Pereira\"}," +
                        "{\t\"name\": \"Wall Street Journal\"}," +
                        "{\"name\": \"New York Times\"}," +
                        "{\"name\": \"Jodie comer\"}," +
                        "{\"name\": \"Donald trump\"}," +
                        "{\"name\": \"Poker\"}]"))
                    .asJsonArray.map { Suggestion.TrendingItem(it.asJsonObject) }
            )
        )
}
