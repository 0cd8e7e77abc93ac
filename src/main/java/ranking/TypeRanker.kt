package ranking

/**
 * Gives each item a rank; SortComparator puts lower ranks first and orders equal ranks by class
 * name.
 */
fun interface TypeRanker {
    fun rankOf(item: Any): Int
}
