package app.navigation2

import app.account.NavHelper
import app.animation.TransitionType
import androidx.navigation.NavHostController as AccountWrapper

class HomeNavHandler(
    private val transition: TransitionType,
    private val navState: NavigationManager,
    private val index: Int
) : (AccountWrapper) -> Unit {
    override fun invoke(navController: AccountWrapper) {
        when (index) {
            0 -> {
                TransitionState.setCurrentTransition(TransitionState.toTransition(transition))
                // Navigates only if some destination exists and the front page is neither current
                // nor in the back stack; it is recorded as current regardless.
                if (navController.currentDestination != null &&
                    "/home/frontPage" != navController.currentDestination?.route &&
                    !NavHelper.isInBackStack(navController, "/home/frontPage")
                ) {
                    navController.navigate("/home/frontPage", null)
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
