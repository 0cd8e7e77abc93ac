package app.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import app.ads3.AdPlacement
import app.ads3.VideoProvider
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import com.nordetor.videoplayers.views.YTWebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import android.net.Uri
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.ui.text.input.ImeAction
import androidx.core.os.bundleOf
import app.animation.TransitionType
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.currentComposer
import app.ui.compose.ContentLambda
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import alerts.AlertsViewModel
import alerts.FadingAlertContent
import alerts.FollowAction
import alerts.OnboardingStep
import app.adapter.AppTheme
import app.browse.InitCoroutine
import app.browse.OrientationCoroutine
import app.browse.TopDownAction
import app.browse.VideoEntity
import app.browse.VideoViewModel
import app.express2.ContentViewModel
import app.express2.ExpressCardTexts
import app.express2.NavigationHandler
import app.express2.ScreenCallbacks
import app.home.cards.SimpleCard
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import app.support.ScreenContentRenderer
import app.theme.HighlightBox
import app.theme.SampleTextCard
import app.theme.SettingsViewModel2
import app.theme.TextSizePreview
import app.theme.ThemeModeAction
import app.typography.ThemeMode
import app.ui.render.IndexedInvoker
import com.jalrevex.jalrevex.R
import dimens.Dimens
import home.sections.SectionsAction
import home.sections.SectionsViewModel
import com.evsanor.dravino.android.utils.xml.getYoutubeIframeWrapper

object ErrorReporter2 {

    /**
     * "/alerts/home/{type}": the followed authors and tags. The view model checks once whether the
     * alerts onboarding was seen (checkOnBoarding, which loads the alerts; else the onboarding,
     * ContentLambda kind 2, shows); then FadingAlertContent
     * shows the suggestions (kind 0) or the followed lists (kind 1) for the state, and over them the
     * "saved" (2) or "deleted" (3) dialog while showListDialog asks for one.
     */
    @JvmStatic
    @Composable
    fun HomeScreen() {
        val viewModel: AlertsViewModel = hiltViewModel()
        val uiState = viewModel.uiState.collectAsState()
        LaunchedEffect(viewModel) { viewModel.checkOnBoarding() }
        val state = uiState.value
        val context = LocalContext.current
        Box(Modifier.fillMaxSize()) {
            // The alerts onboarding (showOnboarding: its pages, the confirm and register buttons).
            AnimatedVisibility(visible = state.state == OnboardingStep.ON_BOARDING) {
                remember(viewModel, context, uiState) { ContentLambda(viewModel, context, uiState, 2) }.invoke(this, currentComposer, 0)
            }
            AnimatedVisibility(visible = state.state == OnboardingStep.SUGGESTIONS) {
                remember(viewModel, uiState) { FadingAlertContent(viewModel, uiState, 0) }(this)
            }
            AnimatedVisibility(visible = state.state == OnboardingStep.USER_TAGS) {
                remember(viewModel, uiState) { FadingAlertContent(viewModel, uiState, 1) }(this)
            }
            AnimatedVisibility(visible = state.showListDialog == FollowAction.AUTHOR || state.showListDialog == FollowAction.TAG) {
                remember(viewModel, uiState) { FadingAlertContent(viewModel, uiState, 2) }(this)
            }
            AnimatedVisibility(visible = state.showListDialog == FollowAction.UNFOLLOW_AUTHOR || state.showListDialog == FollowAction.UNFOLLOW_TAG) {
                remember(viewModel, uiState) { FadingAlertContent(viewModel, uiState, 3) }(this)
            }
        }
    }

    /**
     * "/express/preview": the express edition's preview. Back leaves to the right (ScreenCallbacks
     * 1); leaving the screen stops the push preview and the text-to-speech (ScreenCallbacks 0).
     * Its cards (ContentViewModel.uiState): the welcome, one a news (kicker, title, subtitle; a tap
     * opens the digest at it, NavigationHandler 0), the closing card; the error state when either
     * source failed.
     */
    @JvmStatic
    @Composable
    fun AccountScreen() {
        val viewModel: ContentViewModel = hiltViewModel()
        val onBack = remember(viewModel) { ScreenCallbacks(viewModel, 1) }
        BackHandler { onBack.invoke() }
        DisposableEffect(viewModel) { onDispose { ScreenCallbacks(viewModel, 0).invoke() } }
        val uiState = viewModel.uiState.collectAsState().value
        val onNews = remember(viewModel) { NavigationHandler(viewModel, 0) }
        when {
            uiState.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            uiState.isError -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.express_no_data), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
            }
            else -> LazyColumn(Modifier.fillMaxSize().padding(Dimens.large)) {
                items(uiState.content) { card ->
                    val news = (card as? SimpleCard)?.news
                    Column(Modifier.fillMaxWidth().padding(vertical = Dimens.large).clickable(news != null) { news?.let(onNews) }) {
                        ExpressCardTexts(card)
                    }
                }
            }
        }
    }

    /**
     * "/myzone/darkMode": the colour mode (follow the system, light, dark: ThemeModeAction 1 to 3)
     * and the text size (the sample text, the size slider with its track and thumb, and the
     * smaller/larger steps of IndexedInvoker), all from SettingsViewModel2.uiState. Back leaves to
     * the right (ThemeModeAction 0).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun NotificationsScreen() {
        val viewModel: SettingsViewModel2 = hiltViewModel()
        val uiState = viewModel.uiState.collectAsState().value
        val onBack = remember(viewModel) { ThemeModeAction(viewModel, 0) }
        BackHandler { onBack.invoke() }
        Column(Modifier.fillMaxSize().padding(Dimens.large)) {
            ModeRow(R.string.dark_mode_system, uiState.mode == ThemeMode.FollowSystem, remember(viewModel) { ThemeModeAction(viewModel, 1) })
            ModeRow(R.string.dark_mode_light, uiState.mode == ThemeMode.Light, remember(viewModel) { ThemeModeAction(viewModel, 2) })
            ModeRow(R.string.dark_mode_dark, uiState.mode == ThemeMode.Dark, remember(viewModel) { ThemeModeAction(viewModel, 3) })
            TextSizePreview()
            val color = AppTheme.colors.accent
            // The thumb widens while the slider is being moved.
            val active = remember { mutableStateOf(false) }
            Row(Modifier.fillMaxWidth()) {
                Text("A", Modifier.clickable(onClick = remember(viewModel) { IndexedInvoker(viewModel, 0, 2) }))
                Slider(
                    value = uiState.textSize,
                    onValueChange = {
                        active.value = true
                        viewModel.setTextSize(it)
                    },
                    modifier = Modifier.weight(1f),
                    valueRange = 0.75f..1.5f,
                    onValueChangeFinished = { active.value = false },
                    thumb = { remember(color) { HighlightBox(color, active) }(it) },
                    track = { remember(color) { SampleTextCard(color) }(it) }
                )
                Text("A", Modifier.clickable(onClick = remember(viewModel) { IndexedInvoker(viewModel, 1, 2) }), style = AppTheme.typography.headline)
            }
        }
    }

    @Composable
    private fun ModeRow(label: Int, selected: Boolean, onClick: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
            RadioButton(selected = selected, onClick = onClick)
            Text(stringResource(label), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
        }
    }

    /**
     * The video destinations: starts the load of [video] (a YouTube id, a news URL or a media id
     * with its account: InitCoroutine) and reports the screen orientation to the view model as it
     * changes (OrientationCoroutine). Back leaves downwards (TopDownAction). Once loaded, the
     * video plays in the video players' view by its provider (videoPlayer), its title below.
     */
    @JvmStatic
    @Composable
    fun VideoScreen(video: VideoEntity) {
        val viewModel: VideoViewModel = hiltViewModel()
        val configuration = LocalConfiguration.current
        LaunchedEffect(viewModel, video) { InitCoroutine(video, viewModel).invoke() }
        LaunchedEffect(viewModel, configuration.orientation) { OrientationCoroutine(viewModel, configuration).invoke() }
        val onBack = remember(viewModel) { TopDownAction(viewModel, 0) }
        BackHandler { onBack.invoke() }
        val state = viewModel.uiState.collectAsState().value
        if (state.idVideo.isEmpty() && state.mediaID.isEmpty()) return
        Column(Modifier.fillMaxSize()) {
            androidx.compose.runtime.key(state.providerVideo, state.idVideo, state.mediaUri) {
                AndroidView(
                    factory = { videoPlayer(it, state) },
                    modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                    onRelease = { it.contentPlayer.release() }
                )
            }
            Text(state.title, Modifier.padding(Dimens.contentPadding), style = AppTheme.typography.body)
        }
    }

    /**
     * The player of [state]'s video: the app's own videos (INTERNAL) play their media in the view's
     * Media3 content player; Dailymotion's in the Dailymotion player view; YouTube's in the YouTube
     * web view, whose player page comes with the video players' library.
     */
    private fun videoPlayer(context: android.content.Context, state: app.browse.VideoUIState) =
        AdvancedVideoPlayer(context).apply {
            when (state.providerVideo) {
                VideoProvider.INTERNAL -> {
                    placement = AdPlacement.INTERNAL
                    addView(PlayerView(context).also { it.player = contentPlayer })
                    contentPlayer.setMediaItem(MediaItem.fromUri(state.mediaUri))
                    contentPlayer.prepare()
                    contentPlayer.play()
                    playerState = AdvancedVideoPlayer.PlayerState.PLAYING
                }
                VideoProvider.DAILYMOTION -> {
                    placement = AdPlacement.DAILYMOTION
                    dailymotionPlayer = com.dailymotion.player.android.sdk.PlayerView(context).also { addView(it) }
                }
                VideoProvider.YOUTUBE -> {
                    placement = AdPlacement.YOUTUBE
                    youTubeView = YTWebView(context).also {
                        addView(it)
                        // The library's player page, embedding the video of that id.
                        it.settings.javaScriptEnabled = true
                        it.loadDataWithBaseURL("https://www.youtube.com", context.getYoutubeIframeWrapper().replace("%s", state.idVideo), "text/html", "utf-8", null)
                    }
                }
            }
        }

    /**
     * "/home/section": the section finder under the app's logo ([logo], the drawable MainActivity
     * passes; the default logo when null), with the news search's field. Its page view is sent once
     * (SectionsAction 0); back leaves downwards (SectionsAction 1).
     */
    @JvmStatic
    @Composable
    fun ArticleScreen(logo: Int?) {
        val viewModel: SectionsViewModel = hiltViewModel()
        LaunchedEffect(viewModel) { SectionsAction(viewModel, 0).invoke() }
        val onBack = remember(viewModel) { SectionsAction(viewModel, 1) }
        BackHandler { onBack.invoke() }
        Column(Modifier.fillMaxSize()) {
            remember(logo) { ScreenContentRenderer(logo, 6) }()
            // The finder's search: the query's results ("//search/{query}", SearchViewModel2).
            val query = remember { mutableStateOf("") }
            Row(Modifier.fillMaxWidth().padding(Dimens.large)) {
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.weight(1f),
                    label = { Text(stringResource(R.string.search_field_label)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { viewModel.openSearch(query.value) })
                )
                TextButton(onClick = { viewModel.openSearch(query.value) }) { Text(stringResource(R.string.search)) }
            }
        }
    }

    /** The results of [query] (the route's "query", one path segment). */
    private fun SectionsViewModel.openSearch(query: String) {
        val route = "//search/{query}".replace("{query}", Uri.encode(query.trim()))
        AppUiUtils.navigateWithTransition(TransitionType.LeftRight, NavCommand(route, bundleOf()), navigationManager, 0)
    }
}
