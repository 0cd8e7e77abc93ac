package app.compose3

import animation.d1_2

class SetStateLambda(
    private val state: d1_2,
    private val value: Boolean
) {
    operator fun invoke() {
        // Calling again with the same value leaves the state unchanged.
        state.e.value = value
    }
}
