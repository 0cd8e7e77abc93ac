/*
 * Loads the saved favourite news as a mutable list and deletes one entry, emitting a Boolean
 * result.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.news.NewsDetail
import io.reactivex.Observable

interface FavoriteRepository {
    fun recoverFavorites(): Observable<MutableList<NewsDetail>>
    fun deleteFavorite(newsDetail: NewsDetail): Observable<Boolean>
}
