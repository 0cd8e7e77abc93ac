package callbacks

/**
 * The no-op callbacks composables remember as defaults, selected by [kind]: 4 is a section
 * screen's default scroll-to-top receiver (the action is dropped), 12 a semantics block that
 * sets nothing (used to clear a row's merged semantics).
 */
class IndexedCallback(val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            4, 12 -> Unit
            else -> Unit
        }
    }
}
