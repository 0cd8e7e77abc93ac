/*
 * Passes favorite calls through to FavCache: stored favorites are mapped to NewsDetail by
 * NewsMapper.transform, and deletion is keyed only by the item's uri, emitting the cache's
 * Boolean.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.FavoriteRepository
import com.jalrevex.jalrevex.data.cache.FavCache
import com.jalrevex.jalrevex.data.mapper.NewsMapper
import com.jalrevex.jalrevex.domains.news.NewsDetail
import io.reactivex.Observable

class FavoriteRepositoryImpl(private val favCache: FavCache) : FavoriteRepository {

    override fun recoverFavorites(): Observable<List<NewsDetail>> =
        favCache.recoverFavorites().map(NewsMapper::transform)

    override fun deleteFavorite(newsDetail: NewsDetail): Observable<Boolean> =
        favCache.deleteFavorite(newsDetail.uri)
}
