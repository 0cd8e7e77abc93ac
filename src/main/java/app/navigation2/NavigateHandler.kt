/*
 * Fills NavOptions for navigate calls by popping the back stack up to the graph's root id, with
 * popUpTo options from a SwitchFunction1 picked by index: 24 for 0, 23 otherwise.
 */
package app.navigation2

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import imagepainter.SwitchFunction1

@Suppress("UNCHECKED_CAST")
class NavigateHandler(private val navController: NavHostController, private val index: Int) :
    (NavOptionsBuilder) -> Unit {

    override fun invoke(optionsBuilder: NavOptionsBuilder) {
        when (index) {
            0 -> optionsBuilder.popUpTo(navController.graph.id, SwitchFunction1(24) as PopUpToBuilder.() -> Unit)
            else -> optionsBuilder.popUpTo(navController.graph.id, SwitchFunction1(23) as PopUpToBuilder.() -> Unit)
        }
    }
}
