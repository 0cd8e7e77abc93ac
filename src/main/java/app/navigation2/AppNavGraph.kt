/*
 * Builds the navigation graph. AppNavGraph is a function of NavGraphBuilder, so it can be passed
 * wherever a (NavGraphBuilder) -> Unit is expected, and each call registers one composable
 * destination per route string. Each destination's content comes from one of three sources. Some
 * use shared lambdas held in the *Lambdas objects. Others use composableLambdaInstance wrappers
 * around FadeTransitionComposable, SlideTransitionComposable or DestinationContent, built from the
 * constructor's values. The news routes use the content of a SuspendBlockLoader.
 * addComposeDestination passes each one to NavGraphBuilder.composable through the unchecked
 * asContent cast, in the order the calls appear.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.deeplink.DeeplinkEvent
import app.navigation2.ElevateLambdas.collapseLambda
import app.navigation2.ElevateLambdas.expandLambda
import app.navigation2.ElevateLambdas.reverseLambda
import app.navigation2.FadeLambdas.fadeInLambda
import app.navigation2.FadeLambdas.fadeOutLambda
import app.navigation2.FocusLambdas.focusLambda
import app.navigation2.PulseLambdas.bounceLambda
import app.navigation2.PulseLambdas.pulseLambda
import app.navigation2.PulseLambdas.spinLambda
import app.navigation2.RippleLambdas.hoverLambda
import app.navigation2.RippleLambdas.rippleLambda
import app.navigation2.ScaleLambdas.scaleLambda
import app.navigation2.SlideLambdas.slideLeftLambda
import app.navigation2.SlideLambdas.slideRightLambda
import app.navigation2.SlideLambdas.slideUpLambda
import app.navigation2.SwipeLambdas.dismissLambda
import app.navigation2.SwipeLambdas.swipeLambda
import app.navigation2.TapLambdas.dragLambda
import app.navigation2.TapLambdas.longPressLambda
import app.navigation2.TapLambdas.releaseLambda
import app.navigation2.TitleLambdas.subtitleLambda
import app.navigation2.TitleLambdas.titleLambda
import app.navigation2.WobbleLambdas.wobbleLambda
import app.screens.getExtraArgs
import androidx.navigation.NavHostController
import app.navigation2.TapLambdas.tapLambda as onboardingLambda
import app.navigation2.BlinkLambdas.blinkLambda as searchLambda

/**
 * Constructor values reach only a few destinations: sessionId and deeplink go to the splash,
 * onMyZoneClick, onFinderSelected, index and onSectionSelected go to the front page, and
 * contentDescription goes to the section screen. navController is read only through getExtraArgs.
 */
class AppNavGraph(
    private val sessionId: Long,
    private val deeplink: DeeplinkEvent,
    private val contentDescription: Int?,
    private val onMyZoneClick: () -> Unit,
    private val onFinderSelected: (String) -> Unit,
    private val onSectionSelected: (String) -> Unit,
    private val index: Int,
    private val navController: NavHostController,
) : (NavGraphBuilder) -> Unit {

    /**
     * Registers every route on the given builder via addComposeDestination. The parameter named
     * customSlideTransition is the destination's screen content, not an animation. Only route and
     * content reach composable(), so its other parameters keep their defaults.
     */
    override fun invoke(navigationGraphBuilder: NavGraphBuilder) {
        // Splash content: composableLambdaInstance wraps a FadeTransitionComposable holding
        // sessionId and deeplink, with tracked set to true. The first argument is a group key, and
        // each wrapper in this method has a different one, so new wrappers need keys distinct from
        // these.
        addComposeDestination(
            navigationGraphBuilder,
            route = "/splash",
            customSlideTransition = composableLambdaInstance(-231087271, true,
                FadeTransitionComposable(sessionId, deeplink)
            )
        )

        // A bound reference, not a value: extras are read from navController each time a screen
        // calls it, not when the graph is built.
        val getExtraArgs = navController::getExtraArgs

        // Routes given a lambda from one of the *Lambdas objects take no constructor values from
        // this class. Their content receives only the AnimatedContentScope and the back stack
        // entry.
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
        // The callbacks and index are vals captured when this graph is built, so a different set
        // needs a new AppNavGraph and a rebuilt graph.
        addComposeDestination(
            navigationGraphBuilder,
            route = "/home/frontPage",
            customSlideTransition = composableLambdaInstance(871958195, true,
                SlideTransitionComposable(onMyZoneClick, onFinderSelected, index, onSectionSelected)
            )
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/home/games",
            customSlideTransition = slideUpLambda
        )
        // DestinationContent serves several routes, each built with its own second argument: 1
        // here, and 2, 0, 4, 5, 3 and 6 below. All but the section route also get the getExtraArgs
        // reference.
        addComposeDestination(
            navigationGraphBuilder,
            route = "/home/frontPage/{path}",
            customSlideTransition = composableLambdaInstance(-1526029643, true,
                DestinationContent(getExtraArgs, 1)
            )
        )
        // Unlike the other DestinationContent routes, this one is built from contentDescription, a
        // nullable Int, rather than the extras reference.
        addComposeDestination(
            navigationGraphBuilder,
            route = "/home/section",
            customSlideTransition = composableLambdaInstance(-577539914, true,
                DestinationContent(contentDescription, 2)
            )
        )
        // Each of the three news routes builds its own SuspendBlockLoader, with 0, 1 and 2 as
        // second argument, all sharing the same getExtraArgs reference.
        addComposeDestination(
            navigationGraphBuilder,
            route = "/news/{uri}",
            // The loader's content is itself a composable lambda; wrapping it again would hand
            // the runtime a lambda of the wrong arity.
            customSlideTransition = (
                SuspendBlockLoader(getExtraArgs, 0).content as ComposableLambda
            )
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/news/{uri}/photo/{id}",
            customSlideTransition = (
                SuspendBlockLoader(getExtraArgs, 1).content as ComposableLambda
            )
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/news/{uri}/comments/{id}",
            customSlideTransition = (
                SuspendBlockLoader(getExtraArgs, 2).content as ComposableLambda
            )
        )
        // Routes are registered exactly as written, so OFFLINE and the other routes without a
        // leading slash must be navigated to with the same spelling. NavCommand routes and the
        // literals in the nav handlers have to match these strings.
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
        // searchLambda is BlinkLambdas.blinkLambda under an import alias, and the route keeps its
        // leading double slash as written.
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
            customSlideTransition = composableLambdaInstance(1604440112, true,
                DestinationContent(getExtraArgs, 0)
            )
        )
        addComposeDestination(
            navigationGraphBuilder,
            route = "/videos",
            customSlideTransition = composableLambdaInstance(-1926236263, true,
                DestinationContent(getExtraArgs, 4)
            )
        )
        addComposeDestination(
            navigationGraphBuilder, route =
            "/video/params/{videoaccount}/{videomediaid}",
            customSlideTransition = composableLambdaInstance(-2032143783, true,
                DestinationContent(getExtraArgs, 5)
            )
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
            customSlideTransition = composableLambdaInstance(-682948103, true,
                DestinationContent(getExtraArgs, 3)
            )
        )

        // elevateLambda is the one ElevateLambdas member referenced through its object name
        // instead of an import.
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
        // onboardingLambda is TapLambdas.tapLambda under an import alias, while TapLambdas' other
        // lambdas keep their own names.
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
            customSlideTransition = composableLambdaInstance(-635768615, true,
                DestinationContent(getExtraArgs, 6)
            )
        )
    }
}

/**
 * Registers [route] with the given content; the content lambdas are composable lambdas in
 * compiled form, taking the AnimatedContentScope and the back stack entry.
 */
private fun addComposeDestination(
    navigationGraphBuilder: NavGraphBuilder,
    route: String,
    customSlideTransition: ComposableLambda,
) {
    // No argument list or deep links are given, so each {placeholder} in the route is read by the
    // navigation library as a String argument of that name, for example uri in /news/{uri}.
    navigationGraphBuilder.composable(route, content = customSlideTransition.asContent())
}

/**
 * A ComposableLambda is every FunctionN at once, so a cast checked against one arity fails; the
 * unchecked generic cast hands it on as the content type.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> ComposableLambda.asContent(): T = this as T
