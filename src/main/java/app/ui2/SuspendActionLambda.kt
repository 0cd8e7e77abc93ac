package app.ui2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Suspend block that emits an interaction on the interaction source.
 */
class SuspendActionLambda(
    val flow: MutableInteractionSource,
    val action: Interaction
) {
    /**
     * Suspends until emit(action) on the interaction source completes.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        flow.emit(action)
    }
}
