package common

/** List helpers of the ad views. */
object ListUtils {
    /** A new list with [first] ahead of the [rest]. */
    @JvmStatic
    fun <T> prepend(first: T, rest: List<T>): ArrayList<T> = ArrayList<T>(rest.size + 1).apply {
        add(first)
        addAll(rest)
    }
}
