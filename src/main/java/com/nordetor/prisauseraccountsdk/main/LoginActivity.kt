package com.nordetor.prisauseraccountsdk.main

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.main.ui.theme.SdkUserAccountTheme
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import composable.ComposableLambda
import composable.ComposableLambdas
import content.WordListener
import dao.CategoryCrossRefDao
import edgetoedge.DarkModeDetector
import edgetoedge.DefaultScrims
import edgetoedge.EdgeToEdgeApi28
import edgetoedge.EdgeToEdgeApi29
import edgetoedge.EdgeToEdgeApi30
import edgetoedge.EdgeToEdgeBase
import edgetoedge.SystemBarStyle
import navigation.NavController
import navigation.Navigator
import runtime.Composer
import runtime.ComposerImpl
import runtime.Effects

/**
 * Hosts MainScreen, clears the temporary users on create and stop, and tells AccountManager
 * whether the login screen is in front.
 */
class LoginActivity : AppCompatActivity() {

    /**
     * Stays null until the composition has remembered a controller, so deep links that arrive
     * earlier are dropped.
     */
    private var currentNavController: NavController? = null

    companion object {
        private const val EXTRA_START_IN_REGISTER_MODE = "EXTRA_START_IN_REGISTER_MODE"

        fun newIntent(context: Context, startInRegisterMode: Boolean): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_START_IN_REGISTER_MODE, startInRegisterMode)
            return intent
        }
    }

    private fun closeLoginActivity() {
        finish()
    }

    /**
     * Intents without a data URI are ignored.
     */
    private fun handleDeepLink(intent: Intent?) {
        intent?.data?.let { uri ->
            currentNavController?.handleDeepLink(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // Only an ACTION_VIEW launch counts as a deep-link start.
        launchedFromDeeplink = (intent?.action == Intent.ACTION_VIEW)
        // A missing extra means login mode.
        val startInRegisterMode = getIntent().getBooleanExtra(EXTRA_START_IN_REGISTER_MODE, false)

        // Removes temporary users left from an earlier session before any screen can read them.
        LoginPreferences.temporalSocialNetworkUser = null
        LoginPreferences.temporalUser = null

        // Edge-to-edge: transparent status bar, default scrims behind the navigation bar
        val detectDarkMode = DarkModeDetector.DEFAULT
        val statusBarStyle = SystemBarStyle(0, 0, detectDarkMode)
        val navigationBarStyle = SystemBarStyle(DefaultScrims.light, DefaultScrims.dark, detectDarkMode)
        val decorView: View = window.decorView
        val statusBarResources: Resources = decorView.resources
        // Both bars are checked against the decor view's resources, so they follow the same
        // dark-mode result.
        val statusBarIsDark = detectDarkMode.invoke(statusBarResources) as Boolean
        val navigationBarResources: Resources = decorView.resources
        val navigationBarIsDark = detectDarkMode.invoke(navigationBarResources) as Boolean
        val sdkInt = Build.VERSION.SDK_INT
        // Checked from the newest API level down, so each device gets the most specific
        // implementation; below 28 the base class is used.
        val edgeToEdge: EdgeToEdgeBase = if (sdkInt >= 30) {
            EdgeToEdgeApi30()
        } else if (sdkInt >= 29) {
            EdgeToEdgeApi29()
        } else if (sdkInt >= 28) {
            EdgeToEdgeApi28()
        } else {
            EdgeToEdgeBase()
        }
        edgeToEdge.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark)
        edgeToEdge.adjustLayoutInDisplayCutoutMode(window)

        WordListener.setContent(this, ComposableLambda(true, -452487466, { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2) {
                val composerImpl = composer as ComposerImpl
                if (composerImpl.isSkipping()) {
                    composerImpl.skipToGroupEnd()
                    return@ComposableLambda
                }
            }
            SdkUserAccountTheme(
                false,
                false,
                ComposableLambdas.composableLambda(708450378, { innerComposer: Composer, innerChanged: Int ->
                    if ((innerChanged and 0xb) == 2) {
                        val composerImpl = innerComposer as ComposerImpl
                        if (composerImpl.isSkipping()) {
                            composerImpl.skipToGroupEnd()
                            return@composableLambda
                        }
                    }
                    val navController = CategoryCrossRefDao.rememberNavController(emptyArray<Navigator>(), innerComposer)
                    // Keyed on the controller, so the reference is updated only when a new
                    // controller instance is remembered.
                    Effects.launchedEffect(innerComposer, navController) { currentNavController = navController }
                    MainScreen(
                        closeLoginActivity = ::closeLoginActivity,
                        startInRegisterMode = startInRegisterMode,
                        navController = navController,
                        innerComposer,
                        0x200
                    )
                }, composer),
                composer,
                0x180,
                0x3
            )
        }))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A deep link to a running activity goes to its existing controller rather than starting a new
     * screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    override fun onResume() {
        super.onResume()
        // Stays true from resume until stop, including while paused.
        AccountManager.updateLoginScreenState(true)
    }

    override fun onStop() {
        super.onStop()
        AccountManager.updateLoginScreenState(false)
        // Cleared again so temporary users do not outlive a visit to this screen.
        LoginPreferences.temporalSocialNetworkUser = null
        LoginPreferences.temporalUser = null
    }
}
