package composition

import analytics.tracking.AnalyticsTracker2
import app.headers.SectionHeaderProvider
import app.remoteconfig2.RemoteConfigManager

/**
 * What a screen's view model is handed besides its own use cases. The article detail gets the
 * analytics tracker, the section header lookup and the remote config; the list screens (saved
 * items, collections, topics, alerts) get only the repository they read.
 */
class ArticleDependencies private constructor(
    val repository: Any?,
    private val tracker: AnalyticsTracker2?,
    private val headers: SectionHeaderProvider?,
    private val config: RemoteConfigManager?
) {
    constructor(repository: Any?) : this(repository, null, null, null)

    constructor(analytics: AnalyticsTracker2, header: SectionHeaderProvider, remoteConfigManager: RemoteConfigManager) :
        this(null, analytics, header, remoteConfigManager)

    val analytics: AnalyticsTracker2
        get() = checkNotNull(tracker) { "built without an analytics tracker" }

    val header: SectionHeaderProvider
        get() = checkNotNull(headers) { "built without a section header provider" }

    val remoteConfigManager: RemoteConfigManager
        get() = checkNotNull(config) { "built without a remote config manager" }

    /**
     * Set once the awaited state was reached with no listener left (ConstraintsCollector's kind 4,
     * where this holder is the completion being awaited).
     */
    var completed: Boolean = false

    /** The listeners still waiting on that completion. */
    val listeners: MutableList<Any?> = ArrayList()
}
