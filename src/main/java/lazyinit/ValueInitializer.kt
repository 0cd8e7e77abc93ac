package lazyinit

/**
 * The initializers of lazily made values, picked by [kind]. Kind 10 makes the mutable map that
 * Dispatcher2 kind 19 keeps its navigation values in (TaggedHandler.putValue writes it); no other
 * kind is built.
 */
class ValueInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        10 -> LinkedHashMap<Any?, Any?>()
        else -> throw IllegalStateException("No initializer for kind $kind")
    }
}
