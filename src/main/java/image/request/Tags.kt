/*
 * Wraps a string-keyed tag map and takes equality, hashing and text from it. EMPTY shares one
 * empty instance.
 */
package image.request

/**
 * A wrapper class for tags.
 */
class Tags(val tags: Map<String, Any>) {

    override fun equals(other: Any?) = other is Tags && tags == other.tags
    override fun hashCode() = tags.hashCode()
    override fun toString() = "Tags(tags=$tags)"

    companion object {
        @JvmField val EMPTY = Tags(emptyMap())
    }
}
