package app.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.adapter.AppTheme
import app.header2.NewsBlock
import dimens.Dimens

/**
 * The cover's list (ScreenContent, cover mode): the front page's blocks ([state]'s frontPageData) in
 * [listState]; a news block shows its card's kicker, headline and subtitle, and a tap opens it
 * (NewsCoverActions.openItem). The other block kinds (ads, headers, carousels...) have no renderer
 * in the tree and draw nothing here. [pdfState] is the cover's printed-edition flag (not read here).
 */
@Composable
fun NewsCoverList(
    viewModel: ArticleViewModel,
    listState: LazyListState,
    state: MutableState<NewsCoverUiState>,
    pdfState: MutableState<Boolean>
) {
    val context = LocalContext.current
    val actions = remember(viewModel, context) { NewsCoverActions(viewModel, context) }
    val blocks = state.value.frontPageData.orEmpty().filterIsInstance<NewsBlock>()
    LazyColumn(Modifier.fillMaxSize(), state = listState) {
        items(blocks.size) { index ->
            val card = blocks[index].getEpNewsCardViewEntity()
            Column(
                Modifier.fillMaxWidth()
                    .clickable { card.url?.let { actions.openItem(it, false) } }
                    .padding(Dimens.large)
            ) {
                card.kicker?.let { Text(it, style = AppTheme.typography.body, color = AppTheme.colors.accent) }
                card.headline?.let { Text(it, style = AppTheme.typography.title, color = AppTheme.colors.primaryText) }
                card.subtitle?.let { Text(it, style = AppTheme.typography.body, color = AppTheme.colors.primaryText) }
            }
        }
    }
}
