/*
 * Stores tag content in the database and records each tag's uri with CacheExpiration on insert, so
 * isTagExpired can later report whether the content stored for that URL is still fresh.
 */
package com.jalrevex.jalrevex.data.cache.impl

import com.jalrevex.jalrevex.data.cache.CacheExpiration
import com.jalrevex.jalrevex.data.cache.JalreVexDatabase
import com.jalrevex.jalrevex.data.cache.TagCache
import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO
import io.reactivex.Observable

/**
 * Cache for Tag contents
 */
class TagCacheImpl(private val database: JalreVexDatabase,
                   private val cacheExpiration: CacheExpiration) : TagCache {
    /**
     * The query runs on subscription and emits the rows once without checking expiry, which is
     * reported separately through isTagExpired.
     */
    override fun getTagByUrl(url: String): Observable<List<TagContentDTO>>  = Observable.create<List<TagContentDTO>> {
            emitter -> emitter.onNext(
        database.tagContentDao().getTagByUrl(url))
        emitter.onComplete()
    }

    override fun insertTagContent(tagContentDTO: TagContentDTO): Long {
        cacheExpiration.insertTagDetail(tagContentDTO.uri)
        return database.tagContentDao().insertTagContent(tagContentDTO)
    }

    override fun isTagExpired(url: String): Boolean = cacheExpiration.isTagDetailExpired(url)
}
