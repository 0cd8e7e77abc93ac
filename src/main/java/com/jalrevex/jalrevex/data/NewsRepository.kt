/*
 * Loads news details, scoreboards and live Eskup pages as RxJava Observables. Audio details are
 * the exception: they come from a suspend function, so they must be called from a coroutine.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.contents.EskupNews
import com.jalrevex.jalrevex.domains.news.AudioDetails
import com.jalrevex.jalrevex.domains.news.MatchInfo
import com.jalrevex.jalrevex.domains.news.NewsDetail
import com.jalrevex.jalrevex.domains.section.PagedContent
import io.reactivex.Observable

interface NewsRepository {

    fun getScoreboard(uri: String): Observable<MatchInfo>
    fun getNew(sectionPathUrl: String, url: String, isInternalContent: Boolean): Observable<NewsDetail>
    fun getNewsByUrl(url: String): Observable<NewsDetail>
    fun loadEskupDirect(directId: String): Observable<PagedContent<EskupNews>>
    /**
     * Takes the same parameters as Contents.getMoreEskupNews.
     */
    fun loadMoreDirect(
        directId: String, eskupLoaded: Int, preNumMsg: Int, prevTs: Long
    ): Observable<PagedContent<EskupNews>>

    fun loadEskupNewness(
        directId: String, preNumMsg: Int, prevTs: Long
    ): Observable<PagedContent<EskupNews>>

    fun deleteNews(): Observable<Boolean>

    /**
     * Suspends instead of returning an Observable, and any failure surfaces as an exception at the
     * call site.
     */
    suspend fun loadAudioDetails(audioId: String, accountNameId: String): AudioDetails

}
