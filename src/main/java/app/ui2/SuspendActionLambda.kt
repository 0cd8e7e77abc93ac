package app.ui2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.Interaction as Action
import androidx.compose.foundation.interaction.MutableInteractionSource as GestureState

/**
 * Suspend block that emits an interaction on the interaction source.
 */
class SuspendActionLambda(
    val flow: GestureState,
    val action: Action
) {
    /**
     * Suspends until emit(action) on the interaction source completes.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        flow.emit(action)
    }
}
