/*
 * Renders one lazy-list row by index: the block at that position is drawn with the ad state, the
 * selected ids and the current model state. A bottom spacer follows the row at the last position
 * of entries.
 */
package app.article

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ads4.AdsState
import app.header2.BlockItem
import app.ui.blocks.ComposeBlockRenderer
import dimens.Dimens

/** Contenido de cada elemento de la lista; añade un espacio final tras el último. */
class ArticleListItemsContent(
    private val sections: List<BlockItem>,
    private val viewModel: ArticleViewModel,
    private val context: Context,
    private val pageData: AdsState,
    private val selectedIds: Set<String>,
    private val entries: List<String>,
    private val settingsState: State<NewsCoverModelState>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = sections[index]
        val actions = NewsCoverActions(viewModel, context)
        // Reading value here makes the row recompose whenever settingsState changes.
        val modelState = settingsState.value
        ComposeBlockRenderer(item, pageData, selectedIds, modelState, actions)
        // Uses the size of entries, so with 5 entries only index 4 gets the iconSize spacer.
        if (index == entries.size - 1) {
            Spacer(Modifier.height(Dimens.iconSize))
        }
    }
}
