package app.navigation2

import app.account.NavHelper
import app.animation.TransitionType
import androidx.navigation.NavHostController
import androidx.navigation.navOptions

class HomeNavHandler(
    private val transition: TransitionType,
    private val navState: NavigationManager,
    private val index: Int
) : (NavHostController) -> Unit {
    override fun invoke(navController: NavHostController) {
        when (index) {
            0 -> {
                TransitionState.setCurrentTransition(TransitionState.toTransition(transition))
                // Only if some destination exists and the front page is not current: pops back to
                // the front page when it is in the back stack, else it takes the graph's place; it is
                // recorded as current regardless.
                if (navController.currentDestination != null &&
                    "/home/frontPage" != navController.currentDestination?.route &&
                    !navController.popBackStack("/home/frontPage", false)
                ) {
                    navController.navigate("/home/frontPage", navOptions(NavigateHandler(navController, 1)))
                }
                navState.setCurrentDestination("/home/frontPage")
            }
            else -> {
                TransitionState.setCurrentTransition(TransitionState.toTransition(transition))
                navController.popBackStack()
                // Read after popping; if nothing remains, the recorded destination stays
                // unchanged.
                navController.currentDestination?.route?.let {
                    navState.setCurrentDestination(it)
                }
            }
        }
    }
}
