package swipe

import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.MutableState

// Records an end-to-start swipe but never lets the box settle in the new value.
internal class SwipeValueListener(
    private val index: Int,
    private val state: MutableState<SwipeToDismissBoxValue?>,
    private val onValueChange: (Int) -> Unit,
) : (SwipeToDismissBoxValue) -> Boolean {
    override fun invoke(value: SwipeToDismissBoxValue): Boolean {
        // Always returns false so the box never settles; an end-to-start swipe is only reported by
        // index and recorded.
        return false.apply {
            if (value == SwipeToDismissBoxValue.EndToStart) {
                onValueChange(index)
                state.value = value
            }
        }
    }
}
