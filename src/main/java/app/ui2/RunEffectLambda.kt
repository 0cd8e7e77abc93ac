package app.ui2

import config.Effect
import config.GestureState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that calls GestureState.perform(Effect).
 */
class RunEffectLambda(
    val flow: GestureState,
    val effect: Effect
) {
    /**
     * Suspends until perform(effect) on the gesture state completes.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        flow.perform(effect)
    }
}
