package app.network6

import app.dispatch2.AppUtils
import app.util.closeQuietly
import okio.BufferedSource

/**
 * A [SourceBase] that is backed by a [BufferedSource].
 */
internal class FileSource(
    private val buffered: BufferedSource?,
    private val bufferProvider: () -> Any?,
    private val source: AppUtils,
) : SourceBase() {

    private var closed = false

    override fun fetchSource(): AppUtils = source

    /**
     * Sharing one lock with close() means a buffer is never handed out while closing is in
     * progress.
     */
    @Synchronized
    override fun buffer(): BufferedSource {
        check(!closed) { "closed" }
        // Without a buffered source there is nothing to read from.
        return buffered ?: throw NullPointerException()
    }

    @Synchronized
    override fun close() {
        // The flag is set before closing, so a later buffer() call fails even if closing errors.
        closed = true
        buffered?.closeQuietly()
    }
}
