/*
 * Runs onAction only when not forced and the transition state has settled idle at false, that is,
 * after it finished hiding.
 */
package app.compose3

import androidx.compose.animation.core.MutableTransitionState

class ConditionalInvokeLambda(
    private val force: Boolean,
    private val state: MutableTransitionState<Boolean>,
    private val onAction: () -> Unit
) {
    operator fun invoke() {
        if (!force && state.isIdle && !(state.currentState as Boolean)) {
            onAction()
        }
    }
}
