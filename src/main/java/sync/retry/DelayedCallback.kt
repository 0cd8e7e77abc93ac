package sync.retry

import feed.ReadLaterLambda
import kotlinx.coroutines.delay

/**
 * Notifica al callback el índice actual y espera tres segundos.
 */
class DelayedCallback(
    private val callback: ReadLaterLambda,
    private val index: Int
) {
    /**
     * The callback runs first; the caller stays suspended three seconds afterwards.
     */
    suspend operator fun invoke() {
        callback(index)
        delay(3000)
    }
}
