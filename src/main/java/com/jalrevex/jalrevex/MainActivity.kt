package com.jalrevex.jalrevex

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.animation.TransitionType
import app.deeplink.DeeplinkEvent
import app.di.BaseHiltActivity
import app.dravino.download.PdfLauncher
import app.navigation.NavCommand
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashTimer = intent.getLongExtra("splashTimer", 2_500L)
        val deeplink = DeeplinkEvent(intent.dataString)
        setContent {
            val navController = rememberNavController()
            // Runs every queued navigation command against this host's controller.
            LaunchedEffect(navController) {
                navigationManager.commandFlow.collect { command -> command(navController) }
            }
            // The front page's My Zone button opens the profile hub over it.
            val onMyZoneClick = { navigationManager.navigateTo(NavCommand("/myzone/home", Bundle()), TransitionType.ModalIn) }
            AppNavHost(Modifier, navController, null, onMyZoneClick, {}, {}, 0, splashTimer, deeplink)
        }
        PdfLauncher.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        PdfLauncher.handleIntent(intent, this)
    }
}
