package com.jalrevex.jalrevex.data.cache

import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO
import io.reactivex.Observable

/**
 * Cache of tag pages (implemented by TagCacheImpl).
 */
interface TagCache {

    fun getTagByUrl(url: String): Observable<List<TagContentDTO>>

    fun insertTagContent(tagContentDTO: TagContentDTO): Long

    fun isTagExpired(url: String): Boolean
}
