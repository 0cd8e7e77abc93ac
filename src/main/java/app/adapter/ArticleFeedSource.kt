package app.adapter

import app.remoteconfig2.RemoteConfigManager

/**
 * The repository a view model's feed reads: the remote config manager (the article list's feature
 * and header settings) given at construction, or a repository the provider sets afterwards (the
 * saved articles' collections). Readers take [source] as the repository they expect.
 */
class ArticleFeedSource() {
    @JvmField
    var repository: Any? = null

    constructor(manager: RemoteConfigManager) : this() {
        repository = manager
    }

    val source: Any?
        get() = repository
}
