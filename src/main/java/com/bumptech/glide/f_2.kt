package com.bumptech.glide

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import app.comments.DisqusContent
import app.comments.DisqusSignInViewModel
import app.comments.EntitlementsLoader
import app.comments.ScreenActionLambda
import app.comments.UIState
import app.home4.LesContainerView
import app.home4.LesStateCollector
import app.home4.LesTitleContent
import app.home4.LesViewModel
import app.home4.ReloadAction
import app.home4.UiState
import app.support.ScreenContentRenderer
import app.content.model2.ListContentBusiness
import app.content.model2.UserTier
import app.ui.model.ListCardItem
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements

/** The app's comment and live-event screens (an app class under an obfuscated name in this package). */
object f_2 {

    /**
     * "/news/{uri}/comments/{id}": the comments of the article [uri] (Disqus thread [id], shown
     * under [title]). The user's entitlements are loaded once, which signs the user in to the
     * comments (EntitlementsLoader); DisqusContent then shows the thread while the state is neither
     * loading nor in error. Back leaves to the right (ScreenActionLambda 0).
     */
    @JvmStatic
    @Composable
    fun f(id: String, title: String, uri: String) {
        val viewModel: DisqusSignInViewModel = hiltViewModel()
        val context = LocalContext.current
        // collectAsState's state is a MutableState underneath; DisqusContent takes it as one.
        @Suppress("UNCHECKED_CAST")
        val uiState = viewModel.uiStateFlow.collectAsState() as MutableState<UIState>
        LaunchedEffect(viewModel, uri, id) { EntitlementsLoader(viewModel, uri, id).run() }
        val onBack = remember(viewModel) { ScreenActionLambda(viewModel, 0) }
        BackHandler { onBack.invoke() }
        val darkMode = isSystemInDarkTheme()
        Column(Modifier.fillMaxSize()) {
            // The title's box fills the row's height: the row takes its content's height, not the screen's.
            Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                remember(viewModel) { ScreenContentRenderer(viewModel, 2) }()
                remember(title) { ScreenContentRenderer(title, 3) }()
            }
            remember(uiState, viewModel, context, id, darkMode, uri, title) {
                DisqusContent(uiState, viewModel, context, id, darkMode, uri, id, title)
            }(PaddingValues())
        }
    }

    /**
     * "/les/{lesid}": a live event. The back icon and the event title, then the live-event view,
     * which LesStateCollector binds to LesViewModel.uiState (its configuration, event and order)
     * once both exist. Back leaves to the right (ReloadAction). [lesid] and [lesIsReversed] are the
     * route's event and order (LesViewModel.loadEvent).
     */
    @JvmStatic
    @Composable
    fun g(lesid: String, lesIsReversed: Boolean) {
        val viewModel: LesViewModel = hiltViewModel()
        // collectAsState's state is a MutableState underneath; LesStateCollector takes it as one.
        @Suppress("UNCHECKED_CAST")
        val uiState = viewModel.uiState.collectAsState() as MutableState<UiState>
        val containerView = remember { mutableStateOf<LesContainerView?>(null) }
        LaunchedEffect(viewModel, lesid, lesIsReversed) { viewModel.loadEvent(lesid, lesIsReversed) }
        LaunchedEffect(containerView.value, uiState.value) { LesStateCollector(containerView, uiState).collect() }
        val onBack = remember(viewModel) { ReloadAction(viewModel, 0) }
        BackHandler { onBack.invoke() }
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth()) {
                remember(viewModel) { ScreenContentRenderer(viewModel, 9) }()
                LesTitleContent()
            }
            AndroidView(factory = { LesContainerView(it).also { view -> containerView.value = view } }, modifier = Modifier.fillMaxSize())
        }
    }

    /** Base64 of [value] on one line (a favourite's document id, the ARC id), as AppBase encodes user ids. */
    @JvmStatic
    fun j(value: String): String = animation.AppBase.encode(value)

    /**
     * A news list result (search, tag and author pages) as its list card: headline, subtitle,
     * image, first author, kicker and the video fields when the result is a video. [highlight] is
     * the search query the card marks (null outside search). The content's restriction badge is
     * shown to readers below the basic subscription and left out for subscribers, whose
     * entitlements already open the content.
     */
    @JvmStatic
    internal fun R(item: ListContentBusiness, highlight: String?, entitlements: UserEntitlements): ListCardItem {
        val video = item.video
        return ListCardItem(
            arcId = item.id.orEmpty(),
            newsUrl = item.uri,
            headLine = item.title,
            highlight = highlight,
            subtitle = item.subTitle,
            imageUrl = item.image?.uri ?: video?.thumbnail,
            author = item.authors?.firstOrNull().orEmpty(),
            kicker = item.kicker,
            isLive = item.isLive,
            tagIcon = if (entitlements.userLevel < UserTier.SUBSCRIBED_BASIC) item.contentRestriction else null,
            isItalic = false,
            mediaId = video?.mediaId.orEmpty(),
            mediaTitle = video?.title.orEmpty(),
            mediaDuration = video?.duration?.toString().orEmpty(),
            mediaThunbnail = video?.thumbnail.orEmpty(),
            accountName = video?.accountName.orEmpty(),
            mediaUri = video?.videoUri.orEmpty(),
            isVideo = video != null,
            showAds = video?.showAds == true,
        )
    }
}
