/*
 * Runs the account SDK's login and registration flow in one activity whose whole UI is a Compose
 * tree. onCreate reads the launch intent, clears the temporary users in LoginPreferences and sets
 * content that wraps MainScreen in SdkUserAccountTheme. MainScreen places NavBar above
 * AppNavigation. The activity stores the NavHostController once composition provides it, so that
 * later deep-link intents can be routed into it. A private title flow is handed to AppNavigation
 * and collected by NavBar, and the top-level launchedFromDeeplink flag decides whether the back
 * arrow appears.
 */
package com.nordetor.prisauseraccountsdk.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.main.navigation.AppNavigation
import com.nordetor.prisauseraccountsdk.main.ui.theme.SdkUserAccountTheme
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import compose.bridge.ComposeCall
import kotlinx.coroutines.flow.MutableStateFlow

class LoginActivity : AppCompatActivity() {

    /**
     * Stays null until the LaunchedEffect in the content first runs. Deep links that arrive before
     * then are dropped by handleDeepLink.
     */
    private var currentNavController: NavHostController? = null

    companion object {
        private const val EXTRA_START_IN_REGISTER_MODE = "EXTRA_START_IN_REGISTER_MODE"

        /**
         * For example, newIntent(ctx, true) makes onCreate read true, so AppNavigation starts in
         * register mode. An intent without this extra falls back to false.
         */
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
     * Acts only when the intent carries a data URI and a controller is already stored. Otherwise
     * the intent is ignored without error.
     */
    private fun handleDeepLink(intent: Intent?) {
        intent?.data?.let { uri ->
            currentNavController?.handleDeepLink(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // Set before setContent so that NavBar's first composition already sees it. An ACTION_VIEW
        // launch hides the back arrow.
        launchedFromDeeplink = (intent?.action == Intent.ACTION_VIEW)
        val startInRegisterMode = getIntent().getBooleanExtra(EXTRA_START_IN_REGISTER_MODE, false)

        // init runs before the temporary users are cleared, so each new activity begins with no
        // social-network or regular user left over from an earlier visit.
        LoginPreferences.init(this)
        LoginPreferences.temporalSocialNetworkUser = null
        LoginPreferences.temporalUser = null

        // Edge-to-edge: transparent status bar, default scrims behind the navigation bar
        enableEdgeToEdge()

        val content = composableLambdaInstance(-452487466, true) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2) {
                if (composer.skipping) {
                    composer.skipToGroupEnd()
                    return@composableLambdaInstance
                }
            }
            // rememberComposableLambda keeps one instance of the inner lambda across
            // recompositions, capturing startInRegisterMode and this activity's
            // closeLoginActivity.
            val themeContent = ComposeCall.value(composer) { rememberComposableLambda(708450378, true, { innerComposer: Composer, innerChanged: Int ->
                if ((innerChanged and 0xb) == 2) {
                    if (innerComposer.skipping) {
                        innerComposer.skipToGroupEnd()
                        return@rememberComposableLambda
                    }
                }
                // Remembered, so recomposition reuses the same back stack instead of creating a
                // new controller.
                val navController = ComposeCall.value(innerComposer) { rememberNavController() }
                // Keyed on navController, the effect runs once per controller instance and stores
                // it for onNewIntent.
                ComposeCall.call(innerComposer) { LaunchedEffect(navController) { currentNavController = navController } }
                ComposeCall.call(innerComposer) {
                    MainScreen(
                        closeActivity = ::closeLoginActivity,
                        startInRegisterMode = startInRegisterMode,
                        navController = navController
                    )
                }
            }) }
            // The theme wraps the navigation content, so MainScreen and everything it composes
            // read the theme's values.
            ComposeCall.call(composer) { SdkUserAccountTheme(content = { themeContent(currentComposer, 0) }) }
        }
        // Passing 0 as the changed flags means the outer skip check cannot pass on this call,
        // since 0 and 0xb = 0, not 2.
        setContent { content(currentComposer, 0) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Deep links sent to an already running activity are forwarded to the stored controller rather
     * than rebuilding the screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * Paired with onStop, this reports the login screen as showing while the activity is resumed
     * and as not showing once it stops.
     */
    override fun onResume() {
        super.onResume()
        AccountManager.updateLoginScreenState(true)
    }

    override fun onStop() {
        super.onStop()
        AccountManager.updateLoginScreenState(false)
        // Clearing again on stop keeps temporary user data from outliving the visible screen.
        LoginPreferences.temporalSocialNetworkUser = null
        LoginPreferences.temporalUser = null
    }
}

/**
 * A plain top-level var, not Compose state, so assigning it does not by itself recompose NavBar.
 * It is read when MainScreen composes.
 */
internal var launchedFromDeeplink = false

// Title shown in the navigation bar.
private val title = MutableStateFlow("")

/**
 * For back handling, a previous back-stack entry is popped if there is one, and otherwise
 * closeActivity runs. At the start destination previousBackStackEntry is null, so the arrow
 * finishes LoginActivity.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MainScreen(closeActivity: () -> Unit, startInRegisterMode: Boolean, navController: NavHostController){
    // Scaffold hands the top and horizontal safe-drawing insets over as innerPadding. The Column
    // consumes them so they are not applied twice, then pads by the union of navigation-bar and
    // keyboard insets, which takes the larger value per side. For example, a 300px keyboard over a
    // 48px bar gives 300px of bottom padding.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.login_sdk_background_color)),
        topBar = {
            NavBar(
                modifier = Modifier
                    .background(color = colorResource(id = R.color.login_sdk_navbar_color))
                    .statusBarsPadding()
                    .height(44.dp),
                onBackClicked = {
                    if (navController.previousBackStackEntry != null) navController.popBackStack() else closeActivity()
                },
                canNavigateBack = !launchedFromDeeplink
            )
        },
        contentWindowInsets = WindowInsets.safeDrawing.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal),
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .consumeWindowInsets(innerPadding)
                    .windowInsetsPadding(WindowInsets.navigationBars.union(WindowInsets.ime))
                    .background(color = colorResource(id = R.color.login_sdk_background_color)),
                content = {
                    AppNavigation(
                        navController,
                        title,
                        closeActivity,
                        startInRegisterMode
                    )
                }
            )
        }
    )
}

/**
 * Renders the top bar: a centered title from the shared flow, a 44dp back button or a blank slot
 * of the same size, and a 2dp shadow strip below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavBar(modifier: Modifier = Modifier, onBackClicked: () -> Unit, canNavigateBack: Boolean) {
    // Title size and font family come from AccountManager's configured navBarStyle, with
    // fontSizeSp converted to sp.
    val navBarStyle = AccountManager.configuration.styles.navBarStyle
    // Collecting the flow makes NavBar recompose whenever a new title is emitted. The initial
    // title is an empty string.
    val title by title.collectAsState()

    Column {
        TopAppBar(
            title = {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            text = title,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = colorResource(id = R.color.login_sdk_navbar_text_color),
                                fontSize = navBarStyle.fontSizeSp.sp,
                                fontFamily = if (LocalInspectionMode.current) {
                                    // In previews LocalInspectionMode is true, so the default
                                    // family replaces the configured one.
                                    FontFamily.Default
                                } else {
                                    navBarStyle.fontFamily
                                }
                            )
                        )
                        // Balances the navigation icon so the title stays centered
                        Spacer(modifier = Modifier.size(44.dp))
                    }
                )
            },
            modifier = modifier,
            navigationIcon = {
                if(canNavigateBack) {
                    // The arrow's tint and the title's color are set explicitly, so they take
                    // precedence over the black content colors passed to TopAppBar.
                    IconButton(
                        onClick = onBackClicked,
                        modifier = Modifier.size(44.dp),
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_login_sdk_nav_arrow),
                                contentDescription = "Atrás",
                                tint = colorResource(id = R.color.login_sdk_navbar_text_color)
                            )
                        }
                    )
                } else {
                    // Same 44dp as the button, so hiding the arrow does not shift the centered
                    // title.
                    Spacer(modifier = Modifier.size(44.dp))
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(id = R.color.login_sdk_navbar_color),
                navigationIconContentColor = Color.Black,
                titleContentColor = Color.Black
            )
        )
        // The strip is 2dp tall with a 2dp bottomShadow, so the gradient fills the whole strip
        // under the app bar.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .bottomShadow(height = 2.dp)
        )
    }
}

// Draws a vertical gradient from [color] at [maxAlpha] to transparent, starting at the bottom edge.
fun Modifier.bottomShadow(
    height: Dp = 12.dp,
    color: Color = Color.Black,
    maxAlpha: Float = 0.20f
) = drawBehind {
    // For example, with height 2.dp at density 3, heightInPx is 6. On a 6px strip the gradient
    // runs from y = 6, at 20% black by default, up to a transparent y = 0.
    val heightInPx = height.toPx()
    drawRect(
        Brush.verticalGradient(
            listOf(
                color.copy(maxAlpha),
                Color.Transparent
            ),
            startY = size.height,
            endY = size.height - heightInPx
        )
    )
}

@Preview
@Composable
private fun Preview() {
    SdkUserAccountTheme {
        MainScreen(
            closeActivity = {},
            startInRegisterMode = false,
            navController = rememberNavController()
        )
    }
}

/**
 * Unlike the call in MainScreen, this preview omits statusBarsPadding, so the bar renders at
 * exactly 44dp.
 */
@Preview (showBackground = true)
@Composable
private fun PreviewNavBar() {
    SdkUserAccountTheme {
        NavBar(
            modifier = Modifier
                .background(color = colorResource(id = R.color.login_sdk_navbar_color))
                .height(44.dp),
            onBackClicked = {},
            canNavigateBack = true
        )
    }
}
