package app.ui2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.Interaction as Effect
import androidx.compose.foundation.interaction.MutableInteractionSource as GestureState

/**
 * Suspend block that emits an interaction on the interaction source.
 */
class RunEffectLambda(
    val flow: GestureState,
    val effect: Effect
) {
    /**
     * Suspends until emit(effect) on the interaction source completes.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        flow.emit(effect)
    }
}
