/*
 * Reads the whole source into a byte array inside an interruptible blocking call. It returns those
 * bytes together with the request as a FetchResult.
 */
package app.network6

import image.request.RequestContext
import kotlinx.coroutines.runInterruptible

internal class ContentFetcher(
    private val reader: SourceBase,
    private val request: RequestContext,
) : VideoArgsSupplier {
    override suspend fun fetch(): FetchResult = runInterruptible {
        FetchResult(reader.buffer().readByteArray(), request)
    }

    companion object
}
