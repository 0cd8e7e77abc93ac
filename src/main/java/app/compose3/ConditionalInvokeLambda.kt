package app.compose3

import animation.d1_2

class ConditionalInvokeLambda(
    private val force: Boolean,
    private val state: d1_2,
    private val onAction: () -> Unit
) {
    operator fun invoke() {
        // Runs only when force is false; d.value must hold a non-null Boolean or the cast throws.
        if (!force && state.H0() && !(state.d.value as Boolean)) {
            onAction()
        }
    }
}
