/*
 * Fetches live Eskup feeds and video data synchronously on the caller's thread. Every call may
 * throw ContentsException. The three Eskup calls each return one PagedContent page.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.data.internal.contents.ContentsException
import com.jalrevex.jalrevex.domains.contents.EskupNews
import com.jalrevex.jalrevex.domains.contents.VideoNews
import com.jalrevex.jalrevex.domains.section.PagedContent

interface Contents {
    @Throws(ContentsException::class)
    fun getEskupNewness(directId: String, preNumMsg: Int, prevTs: Long): PagedContent<EskupNews>
    /**
     * Takes the same preNumMsg and prevTs pair as getEskupNewness, plus the eskupLoaded count.
     */
    @Throws(ContentsException::class)
    fun getMoreEskupNews(directId: String, eskupLoaded: Int, preNumMsg: Int, prevTs: Long): PagedContent<EskupNews>
    @Throws(ContentsException::class)
    fun getEskupNews(directId: String): PagedContent<EskupNews>

    @Throws(ContentsException::class)
    fun getVideoData(idExternal: String, repositoryAccount: String): VideoNews
}
