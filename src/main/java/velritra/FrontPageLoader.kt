/*
 * Loads a front page through the repository's API, collects the URLs of its downloadable contents
 * into the repository's pendingUrls, then downloads them in parallel and reports progress through
 * the returned flow. The flow sends the load result only on failure; on success it sends
 * Progress(1), then progress from the download counter, then the completion marker. The flow
 * closes itself after either path.
 */
package velritra

import result.ErrorResult
import result.Result2 as OperationResult
import result.SuccessResult
import app.handler.TaggedHandler as RepositoryHolder
import app.frontpage.mapping.toFrontPage
import app.business.AreaBusiness
import app.business.ContentBusiness
import app.progress.ProgressCompleted as DownloadFinished
import app.progress.ProgressStarted as FrontPageLoaded
import app.progress.Progress
import com.jalrevex.common_functions.data.network.entities.request.frontPage.FrontPageRequest
import com.jalrevex.common_functions.data.network.entities.response.frontPage.FrontPageResponse
import counter.DownloadCounter
import data.ModeOfflineRepositoryImpl
import data.UrlDownloadTask
import errors.AppError
import errors.GenericError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import parallel.ParallelDownloadBlock

/**
 * Loads the front page described by [params], queues the URLs of its downloadable contents and then
 * downloads them, reporting every step through the returned flow.
 */
fun FrontPageLoader(
    holder: RepositoryHolder,
    params: FrontPageParams
): Flow<OperationResult> = channelFlow {
    // The holder must hold a ModeOfflineRepositoryImpl, or the cast throws.
    val repository = holder.value as ModeOfflineRepositoryImpl
    val frontPageUrl = params.url
    val result: OperationResult = if (frontPageUrl != null) {
        // The success payload is read as a pair of a nullable FrontPageResponse and a from-cache
        // flag.
        when (val response = repository.api.getFrontPage(FrontPageRequest(frontPageUrl))) {
            is ErrorResult -> ErrorResult(response.error as AppError)
            is SuccessResult -> {
                val pair = response.value as Pair<*, *>
                val frontPage = pair.first as FrontPageResponse?
                val fromCache = pair.second as Boolean
                if (frontPage != null) {
                    // The from-cache flag is passed through to the mapping.
                    val areas = frontPage.toFrontPage(fromCache, false).areas
                    if (areas != null) {
                        for (area in areas) {
                            for (group in (area as AreaBusiness).groups) {
                                for (content in group.contents) {
                                    if (content is ContentBusiness && content.isDownloadable) {
                                        val url = content.url
                                        if (url != null) {
                                            // URLs are appended to shared repository state that
                                            // the download step later reads back from the same
                                            // holder.
                                            repository.pendingUrls.add(url)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Success is reported even when the response or its areas are null, which leaves
                // nothing queued.
                SuccessResult(FrontPageLoaded)
            }
        }
    } else {
        // Without a URL no request is made.
        ErrorResult(GenericError(1))
    }

    // A failed front page load ends the flow with that result
    if (result.isFailure()) {
        // trySend does not suspend, so the result is offered to the channel before it closes.
        trySend(result)
        close()
        return@channelFlow
    }

    trySend(SuccessResult(Progress(1)))
    val downloadRepository = holder.value as ModeOfflineRepositoryImpl
    val urls = downloadRepository.pendingUrls
    // The total is one more than the queued URLs, so 3 URLs give a total of 4.
    val total = urls.size + 1
    val downloaded = Ref.IntRef()
    val onDownloaded = DownloadCounter(downloaded, total, ProgressSender(this, 0), 2)
    val download = UrlDownloadTask(downloadRepository, null)
    // The download block runs on the IO dispatcher, and the completion marker below is sent only
    // after it returns.
    withContext(Dispatchers.IO, ParallelDownloadBlock(urls, download, onDownloaded, null))
    trySend(SuccessResult(DownloadFinished))
    close()
}

/** Whether the offline download takes this content: the app's own articles with a url. GUESS. */
private val ContentBusiness.isDownloadable: Boolean
    get() = isInternalContent && !url.isNullOrEmpty()

/**
 * Any result that is not an ErrorResult counts as success here.
 */
private fun OperationResult.isFailure(): Boolean = this is ErrorResult
