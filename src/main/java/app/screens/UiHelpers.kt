package app.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.reels.player.ItemReelsItem
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.adapter.AppTheme
import app.onboarding.LoginPromptContent
import app.onboarding.OnboardingAction
import app.onboarding.OnboardingViewModel
import app.reels.player.ReelsStateSupplier
import app.reels.player.ReelsViewModel
import app.reels.player.loadReelsLauncher
import com.jalrevex.jalrevex.R
import dimens.Dimens

object UiHelpers {

    /**
     * A list of [items] in [modifier] with two item callbacks, whose restart lambda is
     * app.newsfeed.ActionLambda 1 (the Java caller passes the compiled form's changed and default
     * flags). Nothing calls it and the sources hold no such list, so it draws nothing (GUESS; see
     * NOTES-render).
     */
    @JvmStatic
    @Composable
    fun ListContent(
        items: List<*>,
        modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
        onItemClick: Function1<*, *>,
        onItemSelected: Function1<*, *>,
        enabled: Boolean = true,
    ) {
    }

    /**
     * "onboarding/requireLogin": the login prompt (its texts, the login menu and the image). The
     * page view is sent once (OnboardingAction 0); "not now" goes on to the front page
     * (OnboardingAction 1).
     */
    @JvmStatic
    @Composable
    fun LoginBanner() {
        val viewModel: OnboardingViewModel = hiltViewModel()
        LaunchedEffect(viewModel) { OnboardingAction(viewModel, 0).invoke() }
        val skip = remember(viewModel) { OnboardingAction(viewModel, 1) }
        BackHandler(onBack = skip)
        Column(Modifier.fillMaxSize().padding(horizontal = Dimens.large)) {
            LoginPromptContent(this)
            Text(
                stringResource(R.string.require_login_skip),
                modifier = Modifier.clickable(onClick = skip).padding(Dimens.large),
                style = AppTheme.typography.buttonText,
                color = AppTheme.colors.accent
            )
        }
    }

    /**
     * "/videos": loads the reels from [idRef] on (ReelsViewModel.loadReelsLauncher) and pages
     * through them upwards, from the one the state opens on; the reel on screen plays (muted while
     * the state says so) in one Media3 player, its description below it, and becomes the
     * state's current item. Ad pages stay empty (no ad is served). Back leaves to the right
     * (ReelsStateSupplier 0).
     */
    @JvmStatic
    @Composable
    fun ReelsScreen(idRef: String) {
        val viewModel: ReelsViewModel = hiltViewModel()
        val context: Context = LocalContext.current
        LaunchedEffect(viewModel, idRef) { viewModel.loadReelsLauncher(context, idRef) }
        val onBack = remember(viewModel) { ReelsStateSupplier(viewModel, 0) }
        BackHandler { onBack.invoke() }
        val state = viewModel.uiStateReader.collectAsState().value
        if (state.items.isEmpty()) return
        val player = remember { ExoPlayer.Builder(context).build().apply { repeatMode = Player.REPEAT_MODE_ONE } }
        DisposableEffect(player) { onDispose { player.release() } }
        player.volume = if (state.isMuted) 0f else 1f
        val pagerState = rememberPagerState(state.currentIndex) { state.items.size }
        LaunchedEffect(pagerState.currentPage) { viewModel.setCurrentIndex(pagerState.currentPage) }
        VerticalPager(pagerState, Modifier.fillMaxSize()) { page ->
            val reel = state.items[page] as? ItemReelsItem ?: return@VerticalPager
            Column(Modifier.fillMaxSize()) {
                Box(Modifier.weight(1f).fillMaxWidth()) {
                    if (page == pagerState.currentPage) {
                        LaunchedEffect(reel.url) {
                            player.setMediaItem(MediaItem.fromUri(reel.url))
                            player.prepare()
                            player.play()
                        }
                        AndroidView({ PlayerView(it).apply { useController = false; this.player = player } }, Modifier.fillMaxSize())
                    }
                }
                Text(reel.description, Modifier.padding(Dimens.contentPadding), style = AppTheme.typography.body)
            }
        }
    }
}
