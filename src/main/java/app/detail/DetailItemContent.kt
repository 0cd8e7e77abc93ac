/*
 * Builds the per-item composable for the article list, with drawing stopped at a cutoff index.
 * Items up to the cutoff are drawn in a top-aligned box with their body, the item at the cutoff is
 * held to 300dp, and any later item raises expandedState instead of being drawn.
 */
package app.detail

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.ContentItem

fun DetailItemContent(
    items: List<ContentItem>,
    index: Int,
    expandedState: MutableState<Boolean>,
    itemsMap: Map<Int, Any>,
    actions: DialogRenderer,
    details: DetailUiState,
    context: Context,
    onItemVisible: MutableState<Boolean>,
    showCategoriesDialog: MutableState<Boolean>,
    animateFav: MutableState<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { itemIndex ->
    if (itemIndex <= index) {
        Box(
            modifier = if (itemIndex == index) {
                Modifier.height(300.dp)
            } else {
                Modifier
            },
            contentAlignment = Alignment.TopStart
        ) {
            StateHolder(key = null) {
                DetailItemBody(
                    item = items[itemIndex],
                    itemsMap = itemsMap,
                    actions = actions,
                    details = details,
                    context = context,
                    onItemVisible = onItemVisible,
                    showCategoriesDialog = showCategoriesDialog,
                    animateFav = animateFav
                )
            }
        }
    } else {
        // Nothing is drawn here, so the owner learns through this flag that the list went past the
        // cutoff.
        expandedState.value = true
    }
}
