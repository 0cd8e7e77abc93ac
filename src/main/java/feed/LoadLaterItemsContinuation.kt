package feed

import article.model.NewsDetailBusiness
import kotlinx.coroutines.flow.update
import newsdetail.NewsDetailLoader
import result.ErrorResult
import result.SuccessResult

suspend fun ReadLaterViewModel.loadLaterItems() {
    val resolvedType = entitlementsRepository.fetchEntitlements()
    val resolvedRepo = readLaterRepository
    // Each call handles at most 10 ids and removes them, so later calls see only the ids not yet
    // tried.
    val batch = pendingIds.take(10)
    pendingIds.removeAll(batch)
    // Publishes the loaded batch once every id has been tried
    val batchCallback: (List<NewsDetailBusiness>) -> Unit = NewsActionHandler(this, 7)
    val results = ArrayList<NewsDetailBusiness>()
    for (url in batch) {
        // A failed or throwing load is skipped, so one bad url does not stop the rest of the
        // batch.
        runCatching {
            // The read-later handler holds the detail repository (TaggedHandler kind 24); its loader
            // maps the answer to the article.
            when (val result = NewsDetailLoader(resolvedRepo.value as news.detail.NewsDetailRepository).loadNewsDetail(url)) {
                is ErrorResult -> Unit
                is SuccessResult -> results.add(result.value as NewsDetailBusiness)
            }
        }
    }
    batchCallback(results)
}
