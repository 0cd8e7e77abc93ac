package com.jalrevex.jalrevex.data.repository.datasource.source

import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO
import io.reactivex.Observable

/**
 * A source of tag pages (CloudTagDataStore reads them from the REST api).
 */
interface TagDataStore {

    fun getTag(url: String): Observable<List<TagContentDTO>>

    fun saveTag(contentDTO: TagContentDTO): Observable<Long>
}
