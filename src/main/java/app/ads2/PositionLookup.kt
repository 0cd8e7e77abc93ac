package app.ads2

/**
 * Reports where the item with an id stands in a list; SortComparator's mode 5 orders ids by these
 * positions instead of by the ids themselves.
 */
fun interface PositionLookup {
    fun positionOf(id: Long): Int
}
