package app.util

/** Errors for iterations that meet an element they cannot handle. */
object IteratorErrors {
    fun unexpectedElement(iterator: Iterator<*>): Throwable =
        IllegalStateException("Unexpected element: ${iterator.next()}")
}
