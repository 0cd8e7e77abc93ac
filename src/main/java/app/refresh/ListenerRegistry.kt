package app.refresh

/** Listeners told, each in turn, when SessionCollector (kind 6) collects a refresh signal. */
interface ListenerRegistry {
    val listeners: List<Listener>

    fun interface Listener {
        fun onRefresh()
    }
}
