package app.callbacks4

/**
 * The app's list helpers (the Kotlin collection functions the code calls through one name).
 */
object CollectionUtils2 {

    /** A new list with the items, in order. */
    @JvmStatic
    fun <T> copyOf(items: Iterable<T>): List<T> = items.toList()

    /** A new list with the items, in order. */
    @JvmStatic
    fun <T> copyList(items: Iterable<T>): List<T> = items.toList()

    /** The items followed by [element]. */
    @JvmStatic
    fun <T> plus(element: T, items: Iterable<T>): List<T> = items + element

    /** The first item; fails on an empty list. */
    @JvmStatic
    fun <T> first(items: List<T>): T = items.first()

    /** The first item, or null for an empty list. */
    @JvmStatic
    fun <T> firstOrNull(items: List<T>): T? = items.firstOrNull()

    /** The last item, or null for an empty list. */
    @JvmStatic
    fun <T> latest(items: List<T>): T? = items.lastOrNull()

    /** The item at [index], or null when the index is out of the list. */
    @JvmStatic
    fun <T> getOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)

    /** Pairs of the items at the same position, as long as the shorter one. */
    @JvmStatic
    fun <T, R> zip(first: Iterable<T>, second: Iterable<R>): List<Pair<T, R>> = first.zip(second)

    /** The first items followed by the second. */
    @JvmStatic
    fun <T> concat(first: Iterable<T>, second: Iterable<T>): List<T> = first + second

    /** A map holding only [entry]. */
    @JvmStatic
    fun <K, V> single(entry: Pair<K, V>): Map<K, V> = mapOf(entry)
}
