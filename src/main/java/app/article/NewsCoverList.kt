package app.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.adapter.AppTheme
import app.catalog.flow.RangeInvoker
import app.header2.GameBlock
import app.header2.NewsBlock
import coil.compose.AsyncImage
import dimens.Dimens

/**
 * The cover's list (ScreenContent, cover mode): the front page's blocks ([state]'s frontPageData) in
 * [listState]; a news block shows its card's kicker, headline and subtitle, and a tap opens it
 * (NewsCoverActions.openItem); a game block shows its cards' image, title and button text, and a tap opens
 * the game (NewsCoverActions.openGame through RangeInvoker). The other block kinds (ads, headers, carousels...) have no renderer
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
    val blocks = state.value.frontPageData.orEmpty().filter { it is NewsBlock || it is GameBlock }
    val openGame = { uri: Any?, title: Any?, restriction: Any? ->
        actions.openGame(uri as String, title as String, restriction as app.content.model2.ContentStatus)
    }
    LazyColumn(Modifier.fillMaxSize(), state = listState) {
        items(blocks.size) { index ->
            val games = blocks[index] as? GameBlock
            if (games != null) {
                for (game in listOfNotNull(games.first, games.second)) {
                    Row(Modifier.fillMaxWidth().clickable { RangeInvoker(openGame, game, 0).invoke() }.padding(Dimens.large)) {
                        AsyncImage(game.image, null, Modifier.padding(end = Dimens.imageTextSpacing).size(Dimens.imageSize), contentScale = ContentScale.Crop)
                        Column {
                            Text(game.title, style = AppTheme.typography.title, color = AppTheme.colors.primaryText)
                            Text(game.subtitle, style = AppTheme.typography.body, color = AppTheme.colors.accent)
                        }
                    }
                }
            } else {
                val card = (blocks[index] as NewsBlock).getEpNewsCardViewEntity()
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
}
