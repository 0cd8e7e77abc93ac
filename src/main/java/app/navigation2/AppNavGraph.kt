package app.navigation2

import android.os.Bundle
import app.account.AccountWrapper
import app.account.NavGraphBuilder
import app.compose.ComposableLambda
import app.deeplink.DeeplinkEvent
import app.screens.getExtras

/**
 * HomeNavHandler compares routes as plain strings, so "/home/frontPage" here and there must stay
 * identical.
 */
class AppNavGraph(
    private val sessionId: Long,
    private val deeplink: DeeplinkEvent,
    private val contentDescription: Int?,
    private val onMyZoneClick: () -> Unit,
    private val onFinderSelected: (String) -> Unit,
    private val onSectionSelected: (String) -> Unit,
    private val index: Int,
    private val navController: AccountWrapper,
) : (NavGraphBuilder) -> Unit {

    override fun invoke(navigationGraphBuilder: NavGraphBuilder) {
        addComposeDestination(
            navigationGraphBuilder,
            route = "/splash",
            customSlideTransition = ComposableLambda(true, -231087271) {
                // The splash screen is the only one given sessionId and deeplink.
                FadeTransitionComposable(
                    sessionId = sessionId,
                    deeplink = deeplink
                )
            }
        )

        // A lambda, not a value: extras are read from navController each time a screen calls it,
        // not when the graph is built.
        val getExtraArgs: () -> Bundle? = { navController.getExtras() }

        addComposeDestination(
            navigationGraphBuilder,
            route = "/firstInstallation",
            customSlideTransition = slideLeftLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/home/mock",
            customSlideTransition = slideRightLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/home/frontPage",
            customSlideTransition = ComposableLambda(true, 871958195) {
                // The constructor's index is passed through only to the front page.
                SlideTransitionComposable(onMyZoneClick, onFinderSelected, index, onSectionSelected)
            }
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/home/games",
            customSlideTransition = slideUpLambda
        )
        // A separate route from "/home/frontPage"; HomeNavHandler's equality check treats the two
        // as different.
        addComposeDestination(
            navigationGraphBuilder,
            route = "/home/frontPage/{path}",
            customSlideTransition = ComposableLambda(true, -1526029643) {
                // DestinationContent indices are distinct per route: 0 express, 1 front page path,
                // 2 section, 3 les, 4 videos, 5 video params, 6 webview.
                DestinationContent(getExtraArgs, 1)
            }
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/home/section",
            customSlideTransition = ComposableLambda(true, -577539914) {
                // Only the section screen gets a fixed value, contentDescription, captured when
                // the graph is built, instead of the extras.
                DestinationContent(contentDescription, 2)
            }
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/news/{uri}",
            customSlideTransition = ComposableLambda(true, -570540707) {
                // News, photo and comments share SuspendBlockLoader, told apart by index 0, 1 and
                // 2, and all read the same extras.
                SuspendBlockLoader(getExtraArgs, 0)
            }
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/news/{uri}/photo/{id}",
            customSlideTransition = ComposableLambda(true, 1630037908) {
                SuspendBlockLoader(getExtraArgs, 1)
            }
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/news/{uri}/comments/{id}",
            customSlideTransition = ComposableLambda(true, 988951765) {
                SuspendBlockLoader(getExtraArgs, 2)
            }
        )
        // These OFFLINE routes, like readlater, notifications and onboarding, have no leading
        // slash; callers' strings must match.
        addComposeDestination(
            navigationGraphBuilder,
            route = "OFFLINE/frontPage/{pathOffline}",
            customSlideTransition = swipeLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "OFFLINE/info",
            customSlideTransition = dismissLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "readlater",
            customSlideTransition = focusLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/alerts/home/{type}",
            customSlideTransition = fadeInLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/alerts/{type}/{tag}",
            customSlideTransition = fadeOutLambda
        )
        // Registered with two leading slashes; a single-slash path is a different string.
        addComposeDestination(
            navigationGraphBuilder,
            route = "//search/{query}",
            customSlideTransition = searchLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/express/preview",
            customSlideTransition = scaleLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/express/{uri}",
            customSlideTransition = ComposableLambda(true, 1604440112) {
                DestinationContent(getExtraArgs, 0)
            }
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/videos",
            customSlideTransition = ComposableLambda(true, -1926236263) {
                DestinationContent(getExtraArgs, 4)
            }
        )
        addComposeDestination(
            navigationGraphBuilder, route =
            "/video/params/{videoaccount}/{videomediaid}",
            customSlideTransition = ComposableLambda(true, -2032143783) {
                DestinationContent(getExtraArgs, 5)
            }
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/video/uri/{newsuri}",
            customSlideTransition = titleLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/video/yt/{videomediaid}",
            customSlideTransition = subtitleLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/les/{lesid}",
            customSlideTransition = ComposableLambda(true, -682948103) {
                DestinationContent(getExtraArgs, 3)
            }
        )

        addComposeDestination(
            navigationGraphBuilder,
            route = "/myzone/home",
            customSlideTransition = ElevateLambdas.elevateLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/myzone/contactUs",
            customSlideTransition = collapseLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/myzone/darkMode",
            customSlideTransition = expandLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/myzone/editions",
            customSlideTransition = reverseLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/subscriptions/{type_landing}",
            customSlideTransition = wobbleLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "notifications/notifications",
            customSlideTransition = rippleLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "notifications/notifications/follow/{type}",
            customSlideTransition = hoverLambda
        )
        addComposeDestination(
            navigationGraphBuilder, route = "onboarding/onboardingPager",
            customSlideTransition = onboardingLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "onboarding/requireUpdate/{BLOCKED_VERSION}",
            customSlideTransition = longPressLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "onboarding/requireLogin",
            customSlideTransition = dragLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "onboarding/newFeature",
            customSlideTransition = releaseLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/newspaper/home",
            customSlideTransition = pulseLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/newspaper/search",
            customSlideTransition = bounceLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/newspaper/preview/{url}",
            customSlideTransition = spinLambda
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/webview/{uri}",
            customSlideTransition = ComposableLambda(true, -635768615) {
                DestinationContent(getExtraArgs, 6)
            }
        )
    }
}
