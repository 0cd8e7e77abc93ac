/*
 * Declares the section cache, whose reads return RxJava Observables and whose writes are plain
 * calls; deleteSectionDetail has two overloads, one with no argument and one taking the row to
 * remove.
 */
package com.jalrevex.jalrevex.data.cache

import com.jalrevex.jalrevex.data.dto.comment.CommentResultDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO
import io.reactivex.Observable

/**
 * Cache of section pages and comment counts (implemented by SectionCacheImpl).
 */
interface SectionCache {

    fun deleteSectionDetail()

    fun getComment(id: String, type: String): Observable<List<CommentResultDTO>>

    fun getSectionNews(sectionUrl: String): Observable<List<SectionDetailDTO>>

    fun insertComent(commentResultDTO: CommentResultDTO)

    fun insertSectionDetail(sectionDetailDTO: SectionDetailDTO)

    fun deleteSectionDetail(sectionDetailDTO: SectionDetailDTO)
}
