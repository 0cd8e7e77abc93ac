package app.ui2

import config.Action
import config.GestureState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that calls GestureState.perform(Action).
 */
class SuspendActionLambda(
    val flow: GestureState,
    val action: Action
) {
    /**
     * Suspends until perform(action) on the gesture state completes.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        flow.perform(action)
    }
}
