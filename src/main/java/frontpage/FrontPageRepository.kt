package frontpage

import app.frontpage.FrontPageFetcher
import app.frontpage.mapping.toFrontPage
import com.jalrevex.common_functions.data.network.entities.request.frontPage.FrontPageRequest
import com.jalrevex.common_functions.data.network.entities.response.frontPage.FrontPageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ErrorResult
import result.Result2
import result.SuccessResult

/**
 * The front pages (section pages) the screens load by path, as FrontPageBusiness. A page loaded
 * once is kept in memory by its path and given again, marked as cached, until a caller asks for
 * a refresh; a failed load keeps the page kept before and answers with the error.
 */
class FrontPageRepository(private val fetcher: FrontPageFetcher) {

    private val pages = HashMap<String, FrontPageResponse>()

    /** The page at [path]: the kept one unless [forceRefresh] or none is kept, else a fresh load. */
    suspend fun loadPage(path: String, forceRefresh: Boolean): Result2 = withContext(Dispatchers.IO) {
        val kept = synchronized(pages) { pages[path] }
        if (!forceRefresh && kept != null) {
            return@withContext SuccessResult(kept.toFrontPage(isCached = true, isInjectEditorsChoice = false))
        }
        when (val result = fetcher.loadFrontPage(FrontPageRequest(path))) {
            is ErrorResult -> result
            is SuccessResult -> {
                val response = result.value as FrontPageResponse?
                if (response == null) {
                    SuccessResult(null)
                } else {
                    synchronized(pages) { pages[path] = response }
                    SuccessResult(response.toFrontPage(isCached = false, isInjectEditorsChoice = false))
                }
            }
        }
    }

    /**
     * The page at [url] (a page path or a full url): the page kept from the last load when [cached]
     * and one is kept, else a fresh load (so a screen's reload and refresh show what the service
     * has now).
     */
    suspend fun getFrontPage(url: String, cached: Boolean): Result2 = loadPage(url, !cached)

    /** A load of the page at [path] whose page the caller maps when it runs it. */
    fun request(path: String, forceRefresh: Boolean): PageRequest = PageRequest(this, path, forceRefresh)

    /** One pending page load: [execute] loads the page and hands a loaded page to the mapper. */
    class PageRequest(
        private val repository: FrontPageRepository,
        private val path: String,
        private val forceRefresh: Boolean
    ) {
        /** The loaded page mapped by [mapper]; an error is passed on as it is. */
        suspend fun execute(mapper: (Any?) -> Any?): Result2 =
            when (val result = repository.loadPage(path, forceRefresh)) {
                is ErrorResult -> result
                is SuccessResult -> SuccessResult(mapper(result.value))
            }
    }
}
