package app.article

/** Corutina que lleva el estado de scroll a la posición inicial. */
class LoadFirstPageCoroutine(private val step: h0.a0_2) {
    suspend fun run() {
        step.f(0, 0)
    }
}
