/*
 * Renders one lazy-list row as an end-to-start swipe-to-dismiss box around the item's card.
 * SwipeValueListener vetoes every value change, passes the row index to onItemChange and records
 * the swipe. An effect then resets the box, so the card never stays dismissed.
 */
package swipe

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.model.ListCardItem
import dimens.Dimens

internal class SwipeItemList(
    private val items: List<ListCardItem>,
    private val keys: List<Any>,
    private val onAllItemsShown: () -> Unit,
    private val onItemChange: (Int) -> Unit,
    private val onItemSwiped: (ListCardItem) -> Unit,
    private val onItemDismissed: (ListCardItem) -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        val item = items[i]
        // A hidden first row still gets top spacing, since its card draws nothing.
        if (i == 0 && item.isHidden) Box(modifier = Modifier.height(Dimens.listTopSpacing))
        // Fires on every composition of the last row, e.g. i 4 with 5 keys.
        if (i == keys.size - 1) onAllItemsShown()
        Box(modifier = Modifier.fillMaxWidth().animateContentSize()) {
            val swipedValue = remember { mutableStateOf<SwipeToDismissBoxValue?>(null) }
            // Rebuilt only when the callback or index changes, keeping the veto callback stable.
            val confirmValueChange = remember(onItemChange, i) {
                SwipeValueListener(i, swipedValue, onItemChange)
            }
            val rememberSwipeToDismissBoxState = rememberSwipeToDismissBoxState(
                initialValue = SwipeToDismissBoxValue.Settled,
                confirmValueChange = confirmValueChange,
            )
            // Once a swipe is recorded, drags the card back to Settled.
            LaunchedEffect(swipedValue.value) {
                if (swipedValue.value != null) rememberSwipeToDismissBoxState.reset()
            }
            // Resets the box whenever the item turns visible again.
            LaunchedEffect(item.isHidden) {
                if (!item.isHidden) rememberSwipeToDismissBoxState.reset()
            }
            SwipeToDismissBox(
                state = rememberSwipeToDismissBoxState,
                backgroundContent = {},
                enableDismissFromStartToEnd = false,
            ) {
                // Passes onItemSwiped as the card's start of dismiss, onItemChange as its end, and
                // onItemDismissed as confirm.
                SwipeDismissAction(item, i, onItemSwiped, onItemChange, onItemDismissed)(this)
            }
        }
    }
}
