/*
 * Turns each navigation request into a callback that takes the navigation host as its argument,
 * wraps it in ForwardingCallback and pushes it onto an unbounded channel that a consumer reads
 * through commandFlow. handleDeepLink sorts a link by host, scheme and path segments into one of
 * four outcomes: an external open, a login, an in-app NavCommand, or nothing. A resolved command
 * is either navigated to at once or queued together with the caller's route. setCurrentDestination
 * keeps currentDestination and its listener in step.
 */
package app.navigation2

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.os.bundleOf
import app.animation.TransitionType
import app.auth2.SessionManager
import app.callbacks2.ContentLambda
import app.callbacks2.ForwardingCallback
import app.callbacks3.CallbackLambda
import app.catalog.flow.MessageSupplier
import imagepainter.SwitchFunction1
import app.images.DispatchFunction0
import app.navigation.AppRoute
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.screens.NewsComposables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import app.navigation.commands.navCommand as navCommandOf

/**
 * Queues navigation commands and resolves links into in-app routes.
 */
class NavigationManager(
    val sessionManager: SessionManager
) {
    private companion object

    /**
     * With UNLIMITED capacity, trySend never fails for lack of room; it fails only once the
     * channel is closed.
     */
    val commandChannel: Channel<(Any?) -> Unit> = Channel(Channel.UNLIMITED)
    /**
     * receiveAsFlow gives each queued command to a single collector, and commands sent before
     * collection starts stay buffered until a collector arrives.
     */
    val commandFlow: Flow<(Any?) -> Unit> = commandChannel.receiveAsFlow()

    @Suppress("UNCHECKED_CAST")
    var currentDestinationListener: (String?) -> Unit = SwitchFunction1(25) as (String?) -> Unit

    /**
     * Holds "no" until setCurrentDestination first runs; enqueue includes it in the log line for a
     * dropped command.
     */
    @JvmField
    var currentDestination: String? = "no"

    @Suppress("UNCHECKED_CAST")
    fun observeNavigation(scope: CoroutineScope, command: (Any?) -> Unit) {
        // Queued like any other command, so it runs only once a collector of commandFlow takes it.
        enqueue(CallbackLambda(22, scope, command, false) as (Any?) -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    fun navigateUp(transition: TransitionType) {
        enqueue(HomeNavHandler(transition, this, 1) as (Any?) -> Unit)
    }

    fun enqueue(command: (Any?) -> Unit) {
        // trySend does not suspend, so this can be called from non-coroutine code; a failed send
        // is logged and the command is lost rather than thrown.
        if (commandChannel.trySend(ForwardingCallback(command, 12)).isFailure) {
            Log.w("NavigationManager", "Navigation command dropped. Current destination: $currentDestination")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun navigateTo(
        route: NavCommand,
        transition: TransitionType
    ) {
        enqueue(NavActionHandler(transition, route, this, 0) as (Any?) -> Unit)
    }

    /**
     * Opens links outside the app's own hosts externally; otherwise maps the link to a route and navigates to it,
     * after [route] when one is given.
     */
    fun handleDeepLink(
        link: String,
        context: Context?,
        route: NavCommand?,
        transition: TransitionType
    ) {
        // Parsed once up front because most branches below test the host, scheme or path segments.
        val uri = Uri.parse(link)
        val appNavigationCommand = when {
            link.isEmpty() -> null
            // A null host also passes this test. Any such link without the newsapp scheme goes to
            // the browser, and a given route is still navigated to.
            uri.host != "news.example" && uri.host?.endsWith(".news.example") != true && uri.scheme != "newsapp" -> {
                openExternal(context, link, true)
                route?.let { navigateTo(it, transition) }
                null
            }
            link.contains("/hemeroteca/") -> {
                openExternal(context, link, true)
                route?.let { navigateTo(it, transition) }
                null
            }
            // "/reels/abc" gives idRef "abc"; a bare "/reels" puts a null idRef in the bundle.
            uri.pathSegments.firstOrNull() == "reels" -> {
                NavCommand("/videos", bundleOf("idRef" to uri.pathSegments.getOrNull(1)))
            }
            // Any newsapp link not caught earlier lands here whatever its path, and the replace
            // yields "/subscriptions/landing".
            uri.scheme == "newsapp" || uri.pathSegments.firstOrNull() == "assinaturas" ||
                uri.pathSegments.firstOrNull() == "landing_oferta" -> {
                NavCommand("/subscriptions/{type_landing}".replace("{type_landing}", "landing"), bundleOf())
            }
            // Only the bare section matches; "/juegos/x" falls through to later branches.
            uri.pathSegments.firstOrNull() == "juegos" && uri.pathSegments.size == 1 -> {
                NavCommand("/home/games", bundleOf())
            }
            uri.pathSegments.firstOrNull() == "expres" && uri.pathSegments.size <= 1 -> {
                NavCommand("/express/preview", bundleOf())
            }
            uri.pathSegments.firstOrNull() == "expres" && uri.pathSegments.size > 1 -> {
                val location = link.substringBefore(".html") + ".html"
                // Encoded so the whole URL fits into the single {uri} route segment.
                val encodedUrl = Uri.encode(location)
                navCommandOf("/express/{uri}".replace("{uri}", encodedUrl), "tail" to false)
            }
            uri.pathSegments.firstOrNull() == "ajustes" && uri.pathSegments.getOrNull(1) == "notificaciones" -> {
                NavCommand("notifications/notifications", bundleOf())
            }
            (link.contains(".html") || link.contains("magazine.")) && !link.contains("/hemeroteca/") -> {
                // Because this branch comes first, an autor or noticias link containing ".html"
                // becomes a news route, not an alert.
                AppRoute.newsRoute(link)
            }
            uri.pathSegments.firstOrNull() == "autor" || uri.pathSegments.firstOrNull() == "noticias" -> {
                val alertType = if (uri.pathSegments.firstOrNull() == "autor") "author" else "tag"
                // "/autor/foo-bar" gives "/alerts/author/foo_bar_a", and "/noticias/foo-bar" gives
                // "/alerts/tag/foo_bar_a".
                val tag = (uri.pathSegments.lastOrNull() ?: "").replace("-", "_") + "_a"
                val alertRoute = "/alerts/{type}/{tag}".replace("{type}", alertType).replace("{tag}", tag)
                NavCommand(alertRoute, bundleOf())
            }
            else -> {
                // Login starts only when a context is given. Either way the result is null, so no
                // navigation follows.
                if (uri.fragment?.contains("sign-in") == true) {
                    context?.let {
                        sessionManager.login(it, SwitchFunction1(26), MessageSupplier(9), DispatchFunction0(this, 21))
                    }
                    null
                } else {
                    // The full link is URL-encoded into one route segment for the in-app web view.
                    navCommandOf(
                        "/webview/{uri}".replace("{uri}", NewsComposables.urlEncode(link)),
                        "title" to null,
                        "icon" to null,
                        "isDialog" to false
                    )
                }
            }
        }

        // A null result means the branch already acted or there was nothing to open.
        appNavigationCommand?.let {
            if (route == null) {
                AppUiUtils.navigateWithTransition(transition, it, this, 0)
            } else {
                // One queued ContentLambda carries both the route and the target, so the channel
                // keeps them together in order.
                enqueue(ContentLambda(transition, route, it, this, 6))
            }
        }
    }

    /**
     * Opens [url] in the in-app web view when it points to the app's own host and [forceBrowser] is false,
     * otherwise in a browser.
     */
    fun openExternal(
        context: Context?,
        url: String,
        forceBrowser: Boolean
    ) {
        // handleDeepLink always passes true here, so its links skip the web-view check.
        if (!forceBrowser) {
            val host = Uri.parse(url).host
            // This is a substring match, so subdomains of the host also open in the web view.
            if (host != null && host.contains("news.example")) {
                // Mask 14: no title, no icon, not a dialog.
                AppUiUtils.navigateToWebView(this, url, null, null, 14)
                return
            }
        }
        // Any exception from opening is swallowed, and a null context opens nothing.
        runCatching {
            context?.let { safeContext ->
                AppUiUtils.openCustomTabOrBrowser(safeContext, url)
            }
        }
    }

    fun setCurrentDestination(route: String?) {
        // The listener runs before the field is updated, so during the call currentDestination
        // still holds the previous route.
        currentDestinationListener(route)
        this.currentDestination = route
    }

    /**
     * Opens the printed edition [item] in the reader (as the search results open one), with the
     * navigation host's context, [callback] hearing its download's states (the card's, CallbackLambda
     * 26); an edition without a date can't be opened.
     */
    fun openItem(item: app.category.NewsPaperBusiness, callback: (Any?) -> Any? = {}) {
        val date = item.date ?: return
        // The work runs later, when a collector supplies the host. If that argument is not a
        // NavController, the command does nothing.
        enqueue { controller ->
            val context = (controller as? androidx.navigation.NavController)?.context ?: return@enqueue
            app.dravino.download.PdfLauncher.openPdfOrDefer(item.cid, date, context, item.name, item.imageRef) { callback(it) }
        }
    }
}
