package common

/** List helpers of the ad views. */
object ListUtils {
    /** A new list with [first] ahead of the [rest]. */
    @JvmStatic
    fun <T> prepend(first: T, rest: List<T>): ArrayList<T> = ArrayList<T>(rest.size + 1).apply {
        add(first)
        addAll(rest)
    }

    /** The first [n] items of [list] (all of them when it is shorter), as kotlin's take. */
    @JvmStatic
    fun <T> take(list: List<T>, n: Int): List<T> = list.take(n)

    /** [list] without its first [n] items (empty when it is shorter), as kotlin's drop. */
    @JvmStatic
    fun <T> drop(list: List<T>, n: Int): List<T> = list.drop(n)
}
