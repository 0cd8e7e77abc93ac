/*
 * Runs one navigation command against a NavHostController in one of four modes picked by index.
 * Each mode first sets TransitionState's current transition from the given TransitionType. When it
 * navigates, it stores navArgs.args under "extraArgs" in the saved state of the entry being left,
 * then navigates to navArgs.route. navState's current destination is updated afterwards, in some
 * modes even when no navigation happened.
 */
package app.navigation2

import app.account.NavHelper
import app.callbacks4.CallbackRouter
import app.animation.TransitionType
import app.navigation.NavCommand
import androidx.navigation.NavHostController
import androidx.navigation.navOptions

class NavActionHandler(
    private val transition: TransitionType,
    private val navState: NavigationManager,
    private val navArgs: NavCommand,
    private val index: Int
) : (NavHostController) -> Unit {

    /**
     * Builds the same handler, with navArgs and navState swapped in the parameter list.
     */
    constructor(
        transition: TransitionType,
        navArgs: NavCommand,
        navState: NavigationManager,
        index: Int
    ) : this(transition, navState, navArgs, index)

    override fun invoke(navController: NavHostController) {
        when (index) {
            0 -> {
                TransitionState.setCurrentTransition(TransitionState.toTransition(transition))
                // The store happens before navigate, while the current entry is still the one
                // being left, so the args ride on that entry; a null current entry skips the
                // store.
                navController.currentBackStackEntry?.savedStateHandle?.set("extraArgs", navArgs.args)
                navController.navigate(
                    navArgs.route,
                    navOptions(NavigateHandler(navController, 1))
                )
                navState.setCurrentDestination(navArgs.route)
            }
            // Skips navigating when navState already holds the route or the route is anywhere in
            // the back stack, yet still records it as current. The else branch checks only
            // navState.
            1 -> {
                TransitionState.setCurrentTransition(TransitionState.toTransition(transition))
                if (navState.currentDestination != navArgs.route &&
                    !NavHelper.isInBackStack(navController, navArgs.route)
                ) {
                    navController.currentBackStackEntry?.savedStateHandle?.set(
                        "extraArgs",
                        navArgs.args
                    )
                    navController.navigate(navArgs.route, null)
                }
                navState.setCurrentDestination(navArgs.route)
            }
            2 -> {
                TransitionState.setCurrentTransition(TransitionState.toTransition(transition))
                // Read before navigating, so it holds the leaving destination's id, or null when
                // there is none, and goes to CallbackRouter with 17.
                val graphStartDest = navController.currentDestination?.id
                navController.currentBackStackEntry?.savedStateHandle?.set("extraArgs", navArgs.args)
                navController.navigate(
                    navArgs.route,
                    navOptions(CallbackRouter(graphStartDest, 17))
                )
                navState.setCurrentDestination(navArgs.route)
            }
            else -> {
                TransitionState.setCurrentTransition(TransitionState.toTransition(transition))
                if (navState.currentDestination != navArgs.route) {
                    navController.currentBackStackEntry?.savedStateHandle?.set(
                        "extraArgs",
                        navArgs.args
                    )
                    navController.navigate(navArgs.route, null)
                    navState.setCurrentDestination(navArgs.route)
                }
            }
        }
    }
}
