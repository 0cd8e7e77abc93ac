package app.navigation2

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import imagepainter.SwitchFunction1

/**
 * Both branches pop up to the graph id; index only changes the SwitchFunction1 argument.
 */
class NavigateHandler(private val navController: NavHostController, private val index: Int) :
    (NavOptionsBuilder) -> Unit {

    override fun invoke(optionsBuilder: NavOptionsBuilder) {
        when (index) {
            0 -> optionsBuilder.popUpTo(navController.graph.id, SwitchFunction1(24))
            else -> optionsBuilder.popUpTo(navController.graph.id, SwitchFunction1(23))
        }
    }
}
