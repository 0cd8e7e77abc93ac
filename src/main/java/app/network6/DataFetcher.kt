/*
 * Decodes a source through the decoder while a shared semaphore caps how many decodes run at once.
 * Each fetch waits for a permit, then runs the blocking decode.
 */
package app.network6

import image.request.RequestContext
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class DataFetcher(
    private val reader: SourceBase,
    private val request: RequestContext,
    private val pipeline: Semaphore,
    private val decoder: RequestDecoder,
) : VideoArgsSupplier {

    // Holds a permit for the whole blocking decode.
    override suspend fun fetch(): FetchResult = pipeline.withPermit {
        // Cancellation interrupts the blocking decode thread, and withPermit releases the permit
        // whether the decode ends normally or fails.
        runInterruptible {
            decoder.decode(reader, request)
        }
    }

    companion object
}
