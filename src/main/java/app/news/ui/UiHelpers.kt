package app.news.ui

import android.net.Uri
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import app.images.NewsPagerPage
import app.images.NewsViewModel
import app.images.DispatchFunction0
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
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import app.detail.DetailLazyListContent
import app.detail.CollectItemsCoroutine
import androidx.compose.foundation.lazy.rememberLazyListState
import app.detail.DetailActionFunction
import app.billing2.BlockingFeatureConfig
import app.content.model2.AccessLevel
import androidx.compose.material3.Button
import app.detail.NewsDetailNavigator
import app.express2.ActionDispatcher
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
        // While the articles are open, the fraud check keeps this device's session (DispatchFunction0 kind 0
        // starts it); leaving them stops it.
        DisposableEffect(viewModel) {
            DispatchFunction0(viewModel, 0)()
            onDispose { viewModel.fraudCheckManager.setMonitoring(false) }
        }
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
     * "/news/{uri}/photo/{id}": the photos of the article [uri] full screen, zoomable, in a pager
     * over [photos] (the article's photos, NewsDetailNavigator.navigateToPhoto) that opens at the
     * photo [id] (its url), each page with its place among them; the opened one shows its caption
     * [desc] and [author]. Close goes back,
     * share sends the article ([title], [uri]).
     */
    @JvmStatic
    @Composable
    fun DetailScreen(uri: String, title: String, id: String, desc: String, author: String, photos: List<String> = emptyList()) {
        val viewModel: NavigationViewModel = hiltViewModel()
        val context = LocalContext.current
        val pages = photos.ifEmpty { listOf(id) }
        val pagerState = rememberPagerState(pages.indexOf(id).coerceAtLeast(0)) { pages.size }
        HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
            val photo = pages[page]
            val content = remember(uri, photo, viewModel, context) {
                ScreenContent(
                    { AppUiUtils.applyRightLeftTransition(viewModel.navigationManager) },
                    { AppUiUtils.shareArticle(context, title, uri) },
                    photo,
                    if (photo == id) desc else "",
                    if (photo == id) author else ""
                )
            }
            BoxWithConstraints(Modifier.fillMaxSize()) {
                content.Content(this)
                // Which of the article's photos this is.
                Text("${page + 1} / ${pages.size}", Modifier.align(Alignment.BottomCenter).padding(Dimens.large), color = AppTheme.colors.onImage)
            }
        }
    }

    /**
     * One article of the "/news/{uri}" pager ([index] of [pageCount]): its own ArticleDetailViewModel
     * (keyed by the article's url) starts from the preview [page] (restoreBackup: internal articles
     * load in full, others show the preview), and the page reports itself shown ([onLoadMore]).
     * The top bar goes back, saves the article to read later (ActionDispatcher 3, on the page on
     * screen) and shares its link; below, the article's items (DetailLazyListContent), or the
     * screen's error state with a retry while loading failed. The text size and the colour mode
     * the user chose (Dimens.textSizeState, the night mode) apply to the whole page. [from] /
     * [imageUrl] are the section and section name the pager was opened from; [isFirstPage] marks
     * the opened article, and [preload] takes the loaded article for the pager.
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
        val context = LocalContext.current
        LaunchedEffect(page.url) {
            onLoadMore()
            viewModel.restoreBackup(page)
        }
        DisposableEffect(viewModel) {
            viewModel.articleParams.mIsCurrentPage = true
            onDispose { viewModel.articleParams.mIsCurrentPage = false }
        }
        val uiState = viewModel.uiStateHolder.collectAsState().value
        LaunchedEffect(uiState.detail) { uiState.detail?.let(preload) }
        val navigator = remember(viewModel, context) { NewsDetailNavigator(viewModel, context) }
        val itemStates = remember { List(4) { mutableStateOf(false) } }
        val textSize = Dimens.textSizeState.collectAsState().value
        val dark = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> isSystemInDarkTheme()
        }
        val density = LocalDensity.current
        CompositionLocalProvider(
            LocalDensity provides Density(density.density, if (textSize > 0f) textSize else density.fontScale),
            LocalContentColor provides if (dark) AppTheme.colors.onImage else AppTheme.colors.primaryText,
            nm.b_2.i0 provides if (dark) nm.d_2.dark else nm.d_2.light
        ) {
            Column(Modifier.fillMaxSize().background(if (dark) AppTheme.colors.bgNeutral100D1 else AppTheme.colors.background)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    IconButton({ AppUiUtils.applyRightLeftTransition(viewModel.navigationManager) }) {
                        Icon(painterResource(R.drawable.ic_back), stringResource(R.string.go_back))
                    }
                    Spacer(Modifier.weight(1f))
                    IconButton({ ActionDispatcher(3, viewModel, uiState).invoke() }) {
                        Icon(
                            painterResource(if (uiState.isFavSelected) R.drawable.ic_save_on else R.drawable.ic_save),
                            stringResource(if (uiState.isFavSelected) R.string.article_saved else R.string.save_article),
                            tint = if (uiState.isFavSelected) AppTheme.colors.accent else LocalContentColor.current
                        )
                    }
                    IconButton({
                        // The article's headline and link (the state's url is its content id).
                        val title = uiState.detail?.header?.header?.title ?: page.title.orEmpty()
                        AppUiUtils.shareArticle(context, title, viewModel.articleParams.url.ifEmpty { page.url })
                    }) {
                        Icon(painterResource(R.drawable.ic_share), stringResource(R.string.share_article))
                    }
                }
                if (uiState.isError) {
                    Column(Modifier.fillMaxSize().padding(Dimens.large), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(R.string.error_generic), style = AppTheme.typography.title)
                        TextButton({ viewModel.restoreBackup(page) }) { Text(stringResource(R.string.try_again)) }
                    }
                } else {
                    if (uiState.isLoading) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                    // An article the reader may not read (the access the view model worked out): only the item
                    // under the headline shows, cut short, and the paywall below it (GUESS on the cut).
                    val access = uiState.accessConfig
                    val locked = access.accessType !in listOf(AccessLevel.UNDEFINED, AccessLevel.CAN_READ)
                    val detailItems = DetailLazyListContent(
                        uiState, if (locked) 1 else uiState.newsDetail.size, itemStates[0], emptyMap(), navigator, context,
                        itemStates[1], itemStates[2], itemStates[3]
                    )
                    // The gallery photos that scroll into view are reported (CollectItemsCoroutine).
                    val listState = rememberLazyListState()
                    LaunchedEffect(listState, uiState.newsDetail) { CollectItemsCoroutine(listState, viewModel, uiState)(this) }
                    LazyColumn(Modifier.fillMaxSize(), listState) {
                        detailItems(this)
                        if (locked) item { DetailPaywall(access, viewModel, context) }
                    }
                }
            }
            // A reader the listen button's access check stops: that access's paywall, until it is closed.
            if (uiState.showTtsAccessDialog) {
                Dialog(viewModel::resetState) {
                    Box(Modifier.background(AppTheme.colors.background)) {
                        DetailPaywall(uiState.ttsAccessConfig, viewModel, context)
                    }
                }
            }
        }
    }

    /**
     * The detail's paywall ([access], from PaywallAccessChecker's dialogs): its title and message; its first
     * button registers a reader the sign wall stops and takes any other to the subscription landing
     * ("landing_premium" for the second tier); a signed-out reader also gets the login link.
     */
    @Composable
    private fun DetailPaywall(access: BlockingFeatureConfig, viewModel: ArticleDetailViewModel, context: android.content.Context) {
        Column(Modifier.fillMaxWidth().padding(Dimens.large), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(access.title, style = AppTheme.typography.title)
            Text(access.subtitle)
            Button({
                if (access.accessType == AccessLevel.NEEDS_LOGIN) DetailActionFunction(1, viewModel, context)()
                else viewModel.openSubscriptions(if (access.accessType == AccessLevel.NEEDS_SUBS_T2) "landing_premium" else "landing")
            }) { Text(access.button1) }
            access.link?.takeIf { it.isNotEmpty() }?.let { TextButton(DetailActionFunction(2, viewModel, context)) { Text(it) } }
        }
    }
}
