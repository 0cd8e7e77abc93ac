package com.jalrevex.jalrevex.data.repository.datasource.source

import com.jalrevex.jalrevex.data.dto.comment.CommentResultDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO
import io.reactivex.Observable

/**
 * A source of section pages and comment counts (CloudSectionDataStore reads them from the REST and
 * Disqus apis).
 */
interface SectionDataStore {

    fun getCommentNumber(id: String, type: String): Observable<List<CommentResultDTO>>

    fun getSectionNews(sectionUrl: String): Observable<List<SectionDetailDTO>>
}
