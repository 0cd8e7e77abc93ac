package app.ui2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Suspend block that emits an interaction on the interaction source.
 */
class RunEffectLambda(
    val flow: MutableInteractionSource,
    val effect: Interaction
) {
    /**
     * Suspends until emit(effect) on the interaction source completes.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        flow.emit(effect)
    }
}
