package com.jalrevex.jalrevex

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.media3.session.MediaSessionService
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.animation.TransitionType
import app.core.compose.EditionsScreenContent
import app.deeplink.DeeplinkEvent
import app.di.BaseHiltActivity
import app.dravino.download.PdfLauncher
import app.feed.FeedViewModel
import app.feed.NavTitleHolder
import app.images.DispatchFunction0
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.playback.AudioPlayer
import app.playback.LocalAudioPlayer
import com.jalrevex.player.PodcastPlayerService
import app.navigation2.NavigationManager
import app.screens.AppNavHost
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The launcher: hosts the app's navigation graph. The intent's "splashTimer" extra (2500 ms when
 * missing) is how long the splash waits; its data is the deeplink; an edition-reader intent opens
 * its edition.
 */
class MainActivity : BaseHiltActivity() {

    /** Set by the activity component when the context becomes available. */
    lateinit var navigationManager: NavigationManager

    val appState = MutableStateFlow(false)

    private val audioPlayerState = mutableStateOf<AudioPlayer?>(null)

    /**
     * The audio player of the app's screens (podcasts, article audio), once its service
     * (PodcastPlayerService) has answered this activity's binding; null before, and for good where
     * the service cannot be bound.
     */
    val audioPlayer: AudioPlayer?
        get() = audioPlayerState.value

    private val podcastService = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            if (binder != null && audioPlayerState.value == null) {
                audioPlayerState.value = DispatchFunction0(this@MainActivity, 14).invoke() as AudioPlayer
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashTimer = intent.getLongExtra("splashTimer", 2_500L)
        val deeplink = DeeplinkEvent(intent.dataString)
        setContent {
            val navController = rememberNavController()
            // Runs every queued navigation command against this host's controller.
            LaunchedEffect(navController) {
                // A back that pops the host's stack itself (no BackHandler of the screen) leaves the
                // manager on the screen shown: its route's pattern (a command records its own route after).
                navController.addOnDestinationChangedListener { _, destination, _ -> navigationManager.setCurrentDestination(destination.route) }
                navigationManager.commandFlow.collect { command -> command(navController) }
            }
            // The front page's My Zone button opens the profile hub in its place; closing the hub
            // brings the front page back (NavigationLambda 0).
            val onMyZoneClick = {
                navigationManager.navigateTo(NavCommand("/myzone/home", Bundle()), TransitionType.ModalIn)
            }
            // The section tabs' search button opens the finder (its search field) from below; back
            // leaves it downwards (SectionsAction 1).
            val onFinderSelected = { _: String ->
                AppUiUtils.navigateWithTransition(TransitionType.DownTop, NavCommand("/home/section", Bundle()), navigationManager, 0)
            }
            // The editions bar (Portada, Reels, Juegos, Edición impresa) under the front-page routes; a tab opens its
            // edition in the front page's place.
            val feedViewModel: FeedViewModel = hiltViewModel()
            val feedState = feedViewModel.uiState.collectAsState()
            val editionsNavigator = remember(navController) { NavTitleHolder(navController, navigationManager::navigateTo) }
            Scaffold(bottomBar = { EditionsScreenContent(false, editionsNavigator, feedViewModel, feedState).invoke(currentComposer, 0) }) { padding ->
                CompositionLocalProvider(LocalAudioPlayer provides audioPlayerState.value) {
                    AppNavHost(Modifier.padding(padding), navController, null, onMyZoneClick, onFinderSelected, {}, 0, splashTimer, deeplink)
                }
            }
        }
        PdfLauncher.handleIntent(intent, this)
        bindService(Intent(MediaSessionService.SERVICE_INTERFACE).setClass(this, PodcastPlayerService::class.java), podcastService, BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        unbindService(podcastService)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        PdfLauncher.handleIntent(intent, this)
    }
}
