/*
 * Composable row content for one swipeable list entry that draws the item's ArticleCard and
 * reports the item when the card confirms.
 */
package swipe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.ads5.ArticleCard
import app.ui.model.ListCardItem

internal class SwipeDismissAction(
    private val item: ListCardItem,
    private val index: Int,
    private val onStartDismiss: (ListCardItem) -> Unit,
    private val onEndDismiss: (Int) -> Unit,
    private val onConfirm: (ListCardItem) -> Unit,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Hidden items emit no content at all.
        if (!item.isHidden) ArticleCard(item, index, true, onStartDismiss, onEndDismiss) {
            onConfirm(item)
        }
    }
}
