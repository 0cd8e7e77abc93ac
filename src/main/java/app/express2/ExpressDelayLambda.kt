package app.express2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * The express nudges' delayed job (ActionDispatcher 0): after five seconds the nudges shown to a
 * logged-out reader who tried to save a card are hidden again. Cancelling the job during the wait
 * leaves them shown (a new attempt restarts it). [completion] is the continuation slot of the
 * compiled lambda, always null here.
 */
class ExpressDelayLambda(
    private val viewModel: ExpressDetailViewModel,
    @Suppress("unused") private val completion: Any?
) : suspend () -> Unit {
    override suspend fun invoke() {
        delay(5000)
        viewModel.uiState.update { it.copy(showExpressNudges = false) }
    }
}
