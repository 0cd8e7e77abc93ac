package app.callbacks2

import androidx.navigation.NavHostController
import app.animation.TransitionType
import app.navigation.NavCommand
import app.navigation2.NavActionHandler
import app.navigation2.NavigationManager

/**
 * Commands over four captured values, run against the controller they are given; [kind] picks the
 * body. 6 is a deeplink opened over a base route: the base route replaces the stack as navigateTo
 * does, then the link's route is pushed as AppUiUtils.navigateWithTransition does.
 */
class ContentLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            6 -> {
                val transition = captured1 as TransitionType
                val manager = captured4 as NavigationManager
                val controller = p1 as NavHostController
                NavActionHandler(transition, captured2 as NavCommand, manager, 0)(controller)
                NavActionHandler(transition, captured3 as NavCommand, manager, 3)(controller)
            }
            else -> throw IllegalStateException("ContentLambda kind $kind")
        }
    }
}
