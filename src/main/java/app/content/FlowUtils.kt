package app.content

/** What SessionCollector (kind 15) refreshes on every collected value. */
interface FlowUtils {
    fun refresh()
}
