package parallel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * The offline download's article step, run on the caller's context: one job per url of [urls] at
 * once, each runs [download] and then [onDownloaded]; it returns when all are done. A failing url
 * still counts as done. [unused] is always null.
 */
fun ParallelDownloadBlock(
    urls: List<String>,
    download: (String) -> Unit,
    onDownloaded: () -> Unit,
    unused: Any?,
): suspend CoroutineScope.() -> Unit = {
    urls.toList().map { url ->
        async {
            runCatching { download(url) }
            onDownloaded()
        }
    }.awaitAll()
}
