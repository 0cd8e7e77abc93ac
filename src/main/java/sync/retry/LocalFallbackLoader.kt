package sync.retry

import android.util.Log
import app.core.data.NewsDetailRequestLambda
import feed.ReadLaterLambda
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Carga local de una clave: registra el error si falla, incrementa el contador
 * y notifica el progreso en el hilo principal.
 */
class LocalFallbackLoader(
    private val source: NewsDetailRequestLambda,
    private val key: String,
    private val failureCounter: AtomicInteger,
    private val onComplete: ReadLaterLambda
) {
    suspend operator fun invoke() {
        // A failed key is only logged, so sibling loads in ParallelLoader keep running.
        try {
            // Intento local
            source(key)
        } catch (e: Exception) {
            // Error local, solo log
            Log.e("Mode Offline local datasor", "Error con $key", e)
        }

        // El contador se incrementa siempre, haya fallado o no la carga
        val currentIndex = failureCounter.incrementAndGet()

        // Progress goes to the main thread. Indices follow completion order, e.g. 1, 2, 3 for
        // three keys, failed or not.
        withContext(Dispatchers.Main) {
            DelayedCallback(onComplete, currentIndex)()
        }
    }
}
