/*
 * Serves Eskup messages and video data by forwarding each Contents call to EskupDataRecover or
 * VideoDataRecover, along with the shared NetDataConnector. It keeps no state between calls, so
 * paging positions, message totals and timestamps travel in through the arguments and back out in
 * the returned PagedContent. Failures reach callers as ContentsException.
 */
package com.jalrevex.jalrevex.data.internal.contents

import com.jalrevex.jalrevex.data.ConfigRepository
import com.jalrevex.jalrevex.data.Contents
import com.jalrevex.jalrevex.data.internal.nethelper.NetDataConnector
import com.jalrevex.jalrevex.domains.contents.EskupNews
import com.jalrevex.jalrevex.domains.contents.VideoNews
import com.jalrevex.jalrevex.domains.section.PagedContent

internal class ContentsEngine(
        private val netDataConnector: NetDataConnector,
        private val configRepository: ConfigRepository
) : Contents
{

    // Returns only messages added since preNumMsg and prevTs; when nothing is newer this also
    // throws.
    @Throws(ContentsException::class)
    override fun getEskupNewness(directId: String, preNumMsg: Int, prevTs: Long): PagedContent<EskupNews> =
            EskupDataRecover.getNewness(netDataConnector, directId, preNumMsg, prevTs)

    @Throws(ContentsException::class)
    override fun getEskupNews(directId: String): PagedContent<EskupNews> =
            EskupDataRecover.getEskupDirect(netDataConnector, directId)

    @Throws(ContentsException::class)
    override fun getMoreEskupNews(directId: String, eskupLoaded: Int, preNumMsg: Int, prevTs: Long): PagedContent<EskupNews> =
            EskupDataRecover.getMoreDirect(netDataConnector, directId, eskupLoaded, preNumMsg, prevTs)

    @Throws(ContentsException::class)
    override fun getVideoData(idExternal: String, repositoryAccount: String?): VideoNews =
            VideoDataRecover.getVideoData(netDataConnector, idExternal, repositoryAccount)

}
