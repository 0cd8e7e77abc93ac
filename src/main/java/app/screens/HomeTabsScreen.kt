package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import android.net.Uri
import app.adapter.AppTheme
import app.navigation.AppRoute
import app.navigation.commands.navCommand
import app.news.ui.UiHelpers.isExpressUrl
import app.ads5.ArticleCard
import app.news.ui.AppUiUtils
import app.search.LoadingPlaceholder
import app.search2.SearchTagViewEntity
import app.ui.model.ListCardItem
import com.jalrevex.jalrevex.R
import dimens.Dimens
import kotlinx.coroutines.flow.update
import search.SearchState
import search.SearchViewModel2

/**
 * "//search/{query}": the results of search.SearchViewModel2 for the route's "query" (the view
 * model searches it when built). The news results open in the app (openNews: their article, an
 * Express link "/express/{uri}"); the author and tag lists, reached from the
 * two headers, open the alerts of one (openAlerts). Back goes from those lists to the news, or
 * leaves (onBack).
 */
@Composable
fun HomeTabsScreen() {
    val viewModel: SearchViewModel2 = hiltViewModel()
    val uiState = viewModel.state.collectAsState().value
    BackHandler { viewModel.onBack() }
    Column(Modifier.fillMaxSize()) {
        Text(uiState.query, Modifier.padding(Dimens.large), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
        when (uiState.state) {
            SearchState.Loading -> LoadingPlaceholder()
            SearchState.Empty -> SearchLine(stringResource(R.string.search_no_results)) {}
            SearchState.ShowNews -> LazyColumn(Modifier.fillMaxSize()) {
                item {
                    Row(Modifier.fillMaxWidth()) {
                        SearchLine(stringResource(R.string.search_results_count, uiState.numberResults)) {}
                        if (uiState.authorsList.isNotEmpty()) {
                            SearchLine(stringResource(R.string.search_authors)) { viewModel.showList(SearchState.ShowAuthors) }
                        }
                        if (uiState.tagsList.isNotEmpty()) {
                            SearchLine(stringResource(R.string.search_tags)) { viewModel.showList(SearchState.ShowTags) }
                        }
                    }
                }
                itemsIndexed(uiState.newsList.filterIsInstance<ListCardItem>()) { index, card ->
                    ArticleCard(card, index, onCardClick = { viewModel.openNews(it.newsUrl ?: "") })
                }
            }
            SearchState.ShowAuthors -> TagList(uiState.authorsList, viewModel)
            SearchState.ShowTags -> TagList(uiState.tagsList, viewModel)
        }
    }
}

/** The author or tag matches, one line each, a tap opening its alerts. */
@Composable
private fun TagList(tags: List<SearchTagViewEntity>, viewModel: SearchViewModel2) {
    LazyColumn(Modifier.fillMaxSize()) {
        itemsIndexed(tags) { _, tag -> SearchLine(tag.displayName) { viewModel.openAlerts(tag.type, tag.normalizedName) } }
    }
}

@Composable
private fun SearchLine(text: String, onClick: () -> Unit) {
    Text(text, Modifier.clickable(onClick = onClick).padding(Dimens.large), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
}

/**
 * A result's click, as the search's news action (SearchActionLambda mode 3) opens it: an Express
 * link as "/express/{uri}" (the url encoded into one path segment), any other as its article.
 */
private fun SearchViewModel2.openNews(url: String) {
    val route = if (url.isExpressUrl()) navCommand("/express/{uri}".replace("{uri}", Uri.encode(url)), "tail" to false)
    else AppRoute.newsRoute(url)
    AppUiUtils.navigateWithTransition(null, route, navigator, 6)
}

/** Shows the authors or the tags in place of the news (SearchActionLambda mode 2). */
private fun SearchViewModel2.showList(state: SearchState) {
    uiState.update { it.copy(state = state) }
}
