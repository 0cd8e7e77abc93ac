package app.article

/** Corutina que lleva el estado de scroll a la posición inicial. */
class LoadFirstPageCoroutine(private val step: androidx.compose.foundation.lazy.LazyListState) {
    suspend fun run() {
        step.scrollToItem(0, 0)
    }
}
