package data

import app.frontpage.FrontPageFetcher
import com.jalrevex.common_functions.data.network.entities.request.frontPage.FrontPageRequest
import newsdetail.NewsDetailLoader
import result.Result2

/**
 * What the offline download fetches, through the content client whose cache
 * app.network4.OfflineFallbackInterceptor answers from when there is no network: the front page
 * and then each of its articles.
 */
class OfflineContentApi(
    private val frontPages: FrontPageFetcher,
    private val details: NewsDetailLoader,
) {
    /**
     * The front page of [request]: SuccessResult(Pair(the page or null, false: loaded now)), or the
     * load's ErrorResult.
     */
    fun getFrontPage(request: FrontPageRequest): Result2 =
        frontPages.loadFrontPage(request).map { Pair(it, false) }

    /** Loads the article at [url], so the client's cache holds it for offline reading. */
    fun downloadDetail(url: String): Result2 = details.loadNewsDetail(url)
}
