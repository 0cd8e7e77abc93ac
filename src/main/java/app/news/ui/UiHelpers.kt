package app.news.ui

import android.net.Uri
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.images.NewsPagerPage
import app.images.NewsViewModel
import app.images.UrlOpenAction
import app.article.ScreenContent
import app.pager.PageEventHandler
import app.support.NavigationViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import app.adapter.AppTheme
import app.detail.ArticleDetailViewModel
import article.model.NewsPreview
import dimens.Dimens
import com.jalrevex.jalrevex.R

object UiHelpers {

    /**
     * [text] as a URL slug, as the sticky ad's unit path takes a section title (ContentRenderer 10):
     * accents dropped, lower case, each run of other characters than letters, digits, "/" and "."
     * one "-", none at the ends ("Ciencia y Tecnología" -> "ciencia-y-tecnologia").
     */
    @JvmStatic
    fun toSlug(text: String): String =
        java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
            .lowercase(java.util.Locale.ROOT)
            .replace(Regex("[^a-z0-9/.]+"), "-")
            .trim('-')

    /** An Express link: its path starts with "expres" (NavigationManager opens those as "/express/{uri}"). */
    fun String.isExpressUrl(): Boolean = Uri.parse(this).pathSegments.firstOrNull() == "expres"

    /**
     * "/news/{uri}": the articles around the opened one (NewsViewModel.uiState: the list and the
     * start page), one NewsPagerPage a page, opened from [section] / [sectionName]. While the
     * account is blocked by the reading cap, the capping notice offers the upgrade (UrlOpenAction 0)
     * or the notice about use on another device (UrlOpenAction 1).
     */
    @JvmStatic
    @Composable
    fun CappingDialog(section: String, sectionName: String) {
        val viewModel: NewsViewModel = hiltViewModel()
        val context = LocalContext.current
        val uiState = viewModel.uiState.collectAsState().value
        val pagerState = rememberPagerState(uiState.startPage) { uiState.newsList.size }
        val preload = remember { mutableStateOf<Any?>(null) }
        val onLoadMore = remember(viewModel) { PageEventHandler(viewModel) }
        HorizontalPager(pagerState) { page ->
            NewsPagerPage(uiState.newsList, pagerState, uiState.startPage, section, sectionName, preload, onLoadMore)(this, page)
        }
        if (uiState.isBlocked) {
            val onUpgrade = remember(viewModel, context) { UrlOpenAction(viewModel, context, 0) }
            val onOtherDevice = remember(viewModel, context) { UrlOpenAction(viewModel, context, 1) }
            AlertDialog(
                onDismissRequest = {},
                confirmButton = { TextButton(onClick = onUpgrade) { Text(stringResource(R.string.capping_upgrade)) } },
                dismissButton = { TextButton(onClick = onOtherDevice) { Text(stringResource(R.string.capping_other_device)) } },
                title = { Text(stringResource(R.string.capping_title)) }
            )
        }
    }

    /**
     * "/news/{uri}/photo/{id}": the photo [id] (its url, NewsDetailNavigator.navigateToPhoto) of the
     * article [uri] full screen, zoomable, with its caption [desc] and [author]; close goes back,
     * share sends the article ([title], [uri]).
     */
    @JvmStatic
    @Composable
    fun DetailScreen(uri: String, title: String, id: String, desc: String, author: String) {
        val viewModel: NavigationViewModel = hiltViewModel()
        val context = LocalContext.current
        val content = remember(uri, id, viewModel, context) {
            ScreenContent(
                { AppUiUtils.applyRightLeftTransition(viewModel.navigationManager) },
                { AppUiUtils.shareArticle(context, title, uri) },
                id,
                desc,
                author
            )
        }
        BoxWithConstraints(Modifier.fillMaxSize()) { content.Content(this) }
    }

    /**
     * One article of the "/news/{uri}" pager ([index] of [pageCount]): its own ArticleDetailViewModel
     * (keyed by the article's url) starts from the preview [page] (restoreBackup: internal articles
     * load in full, others show the preview), and the page reports itself shown ([onLoadMore]).
     * Until the article comes, the preview's kicker, title and subtitle stand. [from] / [imageUrl]
     * are the section and section name the pager was opened from; [isFirstPage] marks the opened
     * article, and [preload] takes the loaded article for the pager.
     */
    @JvmStatic
    @Composable
    fun NewsArticleScreen(
        page: NewsPreview,
        index: Int,
        pageCount: Int,
        isFirstPage: Boolean,
        from: String,
        imageUrl: String,
        preload: (Any?) -> Unit,
        onLoadMore: () -> Unit
    ) {
        val viewModel: ArticleDetailViewModel = hiltViewModel(key = page.url)
        LaunchedEffect(page.url) {
            onLoadMore()
            viewModel.restoreBackup(page)
        }
        val uiState = viewModel.uiStateHolder.collectAsState().value
        LaunchedEffect(uiState.detail) { uiState.detail?.let(preload) }
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Dimens.large)) {
            page.kicker?.let { Text(it, style = AppTheme.typography.body, color = AppTheme.colors.accent) }
            Text(uiState.title.ifEmpty { page.title.orEmpty() }, style = AppTheme.typography.title, color = AppTheme.colors.primaryText)
            page.subtitle?.let { Text(it, style = AppTheme.typography.body, color = AppTheme.colors.primaryText) }
            if (uiState.isLoading) CircularProgressIndicator()
        }
    }
}
