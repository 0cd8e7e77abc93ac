/*
 * An immutable key/value wrapper whose values are lazy producers. Equality and hashing go to the
 * map, so two instances match only when they hold the same function objects.
 */
package image.request

/**
 * A wrapper class for key/value pairs.
 */
class Parameters(
    val entries: Map<String, () -> Any?>
) : Iterable<Pair<String, () -> Any?>> {

    override fun iterator() = entries.asSequence().map { it.key to it.value }.iterator()

    override fun equals(other: Any?) = other is Parameters && entries == other.entries
    override fun hashCode() = entries.hashCode()
    override fun toString() = "Parameters(entries=$entries)"

    companion object {
        @JvmField val EMPTY = Parameters(emptyMap())
    }
}
