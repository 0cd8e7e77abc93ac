package swipe

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBoxState
import app.ui.model.ListCardItem
import kotlinx.coroutines.CoroutineScope

// Moves the swipe state back to settled unless the item is removed
@OptIn(ExperimentalMaterial3Api::class)
fun settledStateSuspend(
    item: ListCardItem,
    swipeState: SwipeToDismissBoxState
): suspend CoroutineScope.() -> Unit = {
    if (!item.isHidden) {
        // Removed items stay in their swiped position; all others return to settled.
        swipeState.reset()
    }
}
