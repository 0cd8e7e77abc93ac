/*
 * Builds a suspend block that snaps the swipe state to a pending value without animation, then
 * clears that value so later runs do nothing.
 */
package swipe

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Snaps the swipe state to the pending value, then clears it
@OptIn(ExperimentalMaterial3Api::class)
fun resetStateSuspend(
    pendingValue: MutableState<SwipeToDismissBoxValue?>,
    swipeState: SwipeToDismissBoxState
): suspend CoroutineScope.() -> Unit = {
    val value = pendingValue.value
    if (value != null) {
        swipeState.snapTo(value)
        // Cleared only after snapTo returns, so a cancelled snap leaves the value pending for the
        // next run.
        pendingValue.value = null
    }
}
