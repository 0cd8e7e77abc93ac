package data

/**
 * Downloads one url of the offline download: the article through [repository]'s api, whose client
 * caches it for offline reading. A failed article is skipped (the download goes on with the rest).
 * [unused] is always null.
 */
class UrlDownloadTask(
    private val repository: ModeOfflineRepositoryImpl,
    private val unused: Any?,
) : (String) -> Unit {
    override fun invoke(url: String) {
        repository.api.downloadDetail(url)
    }
}
