/*
 * Shows a web page inside Compose with an app-drawn header, routing each URL by its host before
 * anything loads. webContent checks the URL once per argument set: URLs off the site open
 * externally, allowed site URLs trigger navigation to the landing route, and the remaining site
 * URLs rewrite the view model state so the WebView is created. The WebView is built only after
 * that state says to load, and its client calls onPageLoaded after each page finishes.
 * onPageLoaded pushes login state once, then hides page chrome and sets the theme. handleBack is
 * shared by the system back key, the header back button and the callback handed to the caller.
 */
@file:JvmName("WebViewScreenKt")

package app.webview

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import app.ui.config.IconConfig
import app.ui.config.StepKind
import app.ui.config.TopBarConfig
import com.jalrevex.jalrevex.R
import java.util.Base64
import app.animation.TransitionType
import app.navigation.NavCommand
import kotlin.jvm.internal.Ref
import androidx.hilt.navigation.compose.hiltViewModel
import app.core.mapping.ItemMapper
import app.navigation2.NavActionHandler
import app.adapter.appColors
import app.ui.appearance.LoadingOverlay
import app.ads5.CardRenderer

/**
 * Builds a top bar with a back icon at the start, the icon and title in the middle and a single
 * share icon at the end, then draws it through CardRenderer.
 */
@Composable
fun backSharePanel(
    title: String,
    iconRes: Int?,
    onShare: () -> Unit,
    onBack: () -> Unit
) {

    val header = TopBarConfig(
        startIcon = IconConfig(
            resId = R.drawable.ic_back,
            hint = R.string.go_back,
            onClick = onBack
        ),
        title = IconConfig(
            resId = iconRes,
            hintText = title
        ),
        endIcons = listOf(
            IconConfig(
                resId = R.drawable.ic_share,
                hint = R.string.share,
                onClick = onShare
            )
        )
    )
    CardRenderer.renderTopBar(header)
}

/**
 * Builds an elevated, left-aligned top bar with an empty start slot and a close icon at the end,
 * drawn over the theme's top bar background.
 */
@Composable
fun closeTopBar(
    title: String,
    onClose: () -> Unit
) {
    // An empty title becomes a single space, so the title slot is never given empty hint text.
    val displayTitle = title.ifEmpty { " " }

    val header = TopBarConfig(
        startIcon = IconConfig(),
        title = IconConfig(hintText = displayTitle),
        endIcons = listOf(
            IconConfig(
                resId = R.drawable.ic_close,
                hint = R.string.close,
                onClick = onClose
            )
        ),
        style = StepKind.ELEVATED,
        alignCenter = false
    )
    CardRenderer.renderTopBar(header, appColors().topBarBackground)
}

/**
 * onLoaded receives a back callback while the WebView is shown and null once the composable
 * leaves; the callback returns true only when the WebView stepped back in its own history.
 */
@Composable
fun webContent(
    url: String,
    title: String = "",
    iconRes: Int? = null,
    showHeaderInWeb: Boolean = false,
    isDark: Boolean = false,
    onSwipe: (Boolean) -> Unit = {},
    onBack: (() -> Unit)? = null,
    onLoaded: ((() -> Boolean)?) -> Unit = {}
) {
    val context = LocalContext.current

    val vm: WebviewUrlFilter = hiltViewModel()
    val uiState = vm.stateFlow.collectAsState()

    val uri = url.toUri()
    // Matches the bare domain or any subdomain ending in ".jalrevex.com", so a host like
    // "notelpais.com" fails; the "jalrevex" scheme passes whatever the host. A null host fails both
    // host checks.
    val isJalrevex = uri.host == context.getString(R.string.site_host) ||
            uri.host?.endsWith(".jalrevex.com") == true ||
            uri.scheme == "jalrevex"

    // Opening, navigating and the state rewrite run once for these arguments, not on each recomposition.
    LaunchedEffect(url, title, iconRes) {
        // Off-site URLs are handed to the external opener and nothing else happens here, so
        // shouldLoadPage keeps its previous value.
        if (!isJalrevex) {
            vm.navigationManager.openExternal(context, url, true)
        }
        else if (vm.isUrlAllowed(url)) {
            // The placeholder substitution yields the route "/subscriptions/landing".
            val route = "/subscriptions/{type_landing}".replace("{type_landing}", "landing")

            vm.navigationManager.enqueue(
                NavActionHandler(
                    TransitionType.LeftRight,
                    NavCommand(route, bundleOf()),
                    vm.navigationManager,
                    3,
                ) as (Any?) -> Unit
            )
        }
        else {

            // Without a title or icon the header falls back to the stored site values
            val (finalIconRes, finalTitle) =
                if (title.isBlank() && iconRes == null) {
                    // With no title and no icon, the header comes from the stored section header:
                    // the pair's second value is used as the icon and its first value as the
                    // title.
                    val user = ItemMapper.toItem(
                        vm.userState.getSectionHeader(
                            "jalrevex.com",
                            "",
                            true
                        )
                    )
                    (user.second as Int?) to (user.first as String)
                } else {
                    iconRes to title
                }
            var oldValue: UIState
            var newValue: UIState

            // Compare-and-set loop: if another writer changes the state between the read and the
            // set, the new state is rebuilt and the set is retried. With no session, the id falls
            // back to an empty string before Base64 encoding.
            do {
                oldValue = vm._stateFlow.value
                val userUid = Base64.getEncoder()
                    .encodeToString((vm.settings.loadSession()?.snId ?: "").toByteArray())
                newValue = UIState(
                    shouldLoadPage = true,
                    userUid = userUid,
                    iconHeader = finalIconRes,
                    textHeader = finalTitle,
                )
            } while (!vm._stateFlow.compareAndSet(oldValue, newValue))
        }
    }

    // Survives recreation through rememberSaveable; it holds the WebView state saved on dispose
    // and is checked by the factory to restore instead of reload.
    val notification: Bundle = rememberSaveable { Bundle() }
    val webView = remember { mutableStateOf<WebView?>(null) }
    // Stays true until onPageLoaded runs its finish callback; the loading overlay shows it.
    val isBusy1True = remember { mutableStateOf(true) }

    val darkMode = if (isSystemInDarkTheme()) "dark" else "light"

    // On leaving, saves the WebView history into the bundle and clears the caller's back callback
    // by passing null.
    DisposableEffect(Unit) {
        onDispose {
            webView.value?.saveState(notification)
            onLoaded(null)
        }
    }

    // Hands the current back handling to the caller while this WebView is shown
    DisposableEffect(webView.value, onBack) {
        onLoaded { handleBack(onBack, webView, vm, showHeaderInWeb) }
        onDispose { }
    }

    // The system back key uses the same path as the header back button and the caller's callback.
    BackHandler {
        handleBack(onBack, webView, vm, showHeaderInWeb)
    }

    Column(Modifier.systemBarsPadding()) {

        // Headers render only when isDark is true; WebScreen always passes true.
        if (isDark) {
            // The back/share panel reads its title and icon from the view model state, while the
            // close bar uses the title argument.
            if (!showHeaderInWeb) {
                backSharePanel(
                    uiState.value.textHeader,
                    uiState.value.iconHeader,
                    onShare = {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            // The share sheet sends the title as the subject and the URL as the
                            // text.
                            putExtra(Intent.EXTRA_SUBJECT, title)
                            putExtra(Intent.EXTRA_TEXT, url)
                        }
                        context.startActivity(Intent.createChooser(intent, title))
                    },
                    onBack = { handleBack(onBack, webView, vm, showHeaderInWeb) }
                )
            } else {
                closeTopBar(title) { vm.navigationManager.navigateUp(TransitionType.RightLeft) }
            }
        }

        // The WebView is built only after the state rewrite sets shouldLoadPage to true.
        if (uiState.value.shouldLoadPage) {
            Box(Modifier.fillMaxSize()) {
                AndroidView(
                    factory = { ctx ->
                        WebView(ctx).apply {
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            // Login state is pushed to the page only on the first load
                            val pendingLogin = Ref.BooleanRef().apply { element = true }
                            // At finish time the client reads userUid from the current state, not
                            // from the state when the factory ran.
                            webViewClient = object : WebViewClient() {
                                override fun onPageFinished(view: WebView, loadedUrl: String) {
                                    super.onPageFinished(view, loadedUrl)
                                    onPageLoaded(
                                        pendingLogin,
                                        uiState.value.userUid,
                                        view,
                                        darkMode,
                                        { isBusy1True.value = false },
                                        loadedUrl
                                    )
                                }
                            }
                            // onSwipe gets true only when the page is scrolled to the very top.
                            setOnScrollChangeListener { _, _, y, _, _ -> onSwipe(y == 0) }
                            // An empty bundle means no saved history, so the URL is loaded fresh;
                            // otherwise the saved history is restored.
                            if (notification.isEmpty) loadUrl(url) else restoreState(notification)
                            // Storing the instance lets the back handling and the dispose step
                            // reach it.
                            webView.value = this
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                )
                LoadingOverlay(isBusy1True.value) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Returns true after stepping back in WebView history. When there is no WebView or no history, it
 * runs onBack or, if that is null, navigates up, and returns false.
 */
fun handleBack(
    onBack: (() -> Unit)?,
    webView: MutableState<WebView?>,
    viewModel: WebviewUrlFilter,
    isDark: Boolean,
): Boolean {
    val canGoBack = webView.value?.canGoBack() ?: false
    val handleBackAction: () -> Unit = onBack ?: { viewModel.navigationManager.navigateUp(TransitionType.RightLeft) }
    return if (canGoBack) {
        webView.value?.goBack()
        true
    } else {
        handleBackAction()
        false
    }
}

@Composable
fun WebScreen(
    url: String,
    title: String,
    iconRes: Int?,
    showHeaderInWeb: Boolean
) {
    webContent(url, title, iconRes, showHeaderInWeb, true)
}

/**
 * Called after every page finish; bb is shared across calls from one WebView, so the login script
 * runs only once per WebView instance.
 */
fun onPageLoaded(
    bb: Ref.BooleanRef,
    userUid: String,
    webView: WebView,
    darkMode: String,
    onPageFinished: () -> Unit,
    url: String,
) {
    val uri = url.toUri()
    val isJalrevex = uri.host == webView.context.getString(R.string.site_host) ||
            uri.host?.endsWith(".jalrevex.com") == true ||
            uri.scheme == "jalrevex"
    // For off-site pages, the only effect is clearing the busy flag.
    if (!isJalrevex) {
        onPageFinished()
        return
    } else {
        // A non-empty userUid is placed into window.PMUserInfo with the current time in
        // milliseconds, then autoLogin runs if the page defines it. An empty userUid disconnects
        // and reloads. Clearing the flag keeps the reload from running the script again.
        if (bb.element) {
            val js = if (userUid.isNotEmpty()) {
                """
                    (async function () {
                        window.PMUserInfo = {
                            reload: false,
                            loginMode: 'overwrite',
                            rt: '%s',
                            timestamp: %s
                        };

                        if (window.PMUser && typeof window.PMUser.autoLogin === 'function') {
                            await window.PMUser.autoLogin();
                        }
                    })();
            """.trimIndent().format(userUid, System.currentTimeMillis().toString())
            } else {
                """
                    (async function () {
                        await window.PMUser.disconnect();
                        location.reload()
                    })();
                """.trimIndent()
            }

            webView.evaluateJavascript(js, null)
            bb.element = false
        }

        // Runs on every site page: hides elements tagged as header, footer or login, and passes
        // "dark" or "light" to the page's setDarkModeGame.
        webView.evaluateJavascript(
            """
    (function() {
        document.querySelectorAll(
            '[data-app="header"], [data-app="footer"], [data-app="login"]'
        ).forEach(el => {
            el.style.display = 'none';
        });
        window.setDarkModeGame('%s');
    })();
""".format(darkMode), null
        )
        // The busy flag is cleared only after both scripts have been queued.
        onPageFinished()
    }
}
