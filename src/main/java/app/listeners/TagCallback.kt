package app.listeners

/**
 * Callbacks R8 merged under this name; [kind] picks the body.
 * - kind 5 (callback, file): a download into [second] finished; the callback gets the file.
 */
class TagCallback(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            5 -> {
                @Suppress("UNCHECKED_CAST")
                (first as (Any?) -> Any?).invoke(second)
            }
            else -> throw IllegalStateException("TagCallback kind $kind")
        }
    }
}
