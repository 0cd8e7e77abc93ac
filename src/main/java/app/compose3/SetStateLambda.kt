/*
 * Sets the transition's target state to value, which starts animating toward it.
 */
package app.compose3

import androidx.compose.animation.core.MutableTransitionState

class SetStateLambda(
    private val state: MutableTransitionState<Boolean>,
    private val value: Boolean
) {
    operator fun invoke() {
        state.targetState = value
    }
}
