/*
 * Serves cached section news from the database and cached comments from session storage. Each
 * entry has an expiry record in CacheExpiration, keyed by section URL or comment id. Every insert
 * and delete updates that record first and then the stored data. Reads run as soon as they are
 * called and wrap their result in a one-item Observable, where an empty list means no usable cache
 * entry.
 */
package com.jalrevex.jalrevex.data.cache.impl

import com.jalrevex.jalrevex.data.cache.CacheExpiration
import com.jalrevex.jalrevex.data.cache.JalreVexDatabase
import com.jalrevex.jalrevex.data.cache.SectionCache
import com.jalrevex.jalrevex.data.dto.comment.CommentResultDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO
import com.jalrevex.jalrevex.data.storage.SessionData
import com.jalrevex.jalrevex.data.utils.NetUtils
import io.reactivex.Observable

/**
 * Cache implementation for Section requests
 */
class SectionCacheImpl(private val database: JalreVexDatabase,
                       private val cacheExpiration: CacheExpiration,
                       private val sessionData: SessionData,
                       private val netUtils: NetUtils): SectionCache {

    companion object {
        private val TAG: String = SectionCacheImpl::class.java.simpleName
        /**
         * Session storage key for each comment, e.g. id "42" gives "COMMENT_42". insertComent and
         * getComment must build it the same way to find the same entry.
         */
        private const val COMMENT_KEY = "COMMENT_%s"
    }

    /**
     * Clears every section expiry record and every stored section detail, not only those for one
     * URL.
     */
    override fun deleteSectionDetail() {
        cacheExpiration.deleteSectionDetail()
        database.sectionDetailDao().deleteSectionDetails()
    }

    override fun getComment(id: String, type: String): Observable<List<CommentResultDTO>> {
        val resultList: MutableList<CommentResultDTO> = mutableListOf()

        // An expired comment yields an empty list, and so does a fresh one with nothing stored
        // under its key.
        if (!cacheExpiration.isCommentExpired(id)) {
            val key = String.format(COMMENT_KEY, id)
            val result = sessionData.getData(key, CommentResultDTO::class.java)
            result?.let {
                resultList.add(it)
            }
        }

        return Observable.just(resultList)
    }

    override fun getSectionNews(sectionUrl: String): Observable<List<SectionDetailDTO>> {
        var resultList: MutableList<SectionDetailDTO> = mutableListOf()

        // Stored rows are returned while the entry is fresh, and also when there is no connection
        // even if it has expired, so old news can still be shown offline. When online with an
        // expired entry, the result is an empty list.
        if (!cacheExpiration.isSectionDetailExpired(sectionUrl) ||
            !netUtils.isConnection) {
            resultList = database.sectionDetailDao().getSectionByUrl(sectionUrl).toMutableList()
        }

        return Observable.just(resultList)
    }

    override fun insertComent(commentResultDTO: CommentResultDTO) {
        cacheExpiration.insertComment(commentResultDTO.id)
        val key = String.format(COMMENT_KEY, commentResultDTO.id)
        sessionData.setData(key, commentResultDTO)
    }

    override fun insertSectionDetail(sectionDetailDTO: SectionDetailDTO) {
        cacheExpiration.insertSectionDetail(sectionDetailDTO.sectionPathUrl)
        database.sectionDetailDao().insertSectionDetails(sectionDetailDTO)
    }

    override fun deleteSectionDetail(sectionDetailDTO: SectionDetailDTO) {
        cacheExpiration.deleteSectionDetail(sectionDetailDTO.sectionPathUrl)
        database.sectionDetailDao().deleteSectionDetails(sectionDetailDTO)
    }
}
