package app.locale

/** The listeners SessionCollector (kind 3) checks; it has no handling for any of them. */
interface OrderListener {
    val listeners: Iterable<Any?>
}
