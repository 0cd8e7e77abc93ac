/*
 * Runs once for each NavBackStackEntry it is given, adding an entry for the captured destination
 * and arguments to the controller's back stack with an empty restored list. The shared BooleanRef
 * is set to true first, so afterwards the caller can see whether the callback ran at all.
 */
package app.account

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController as NavigationController
import androidx.navigation.NavDestination
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class NavCallbackLambda(
    val flag: Ref.BooleanRef,
    val navigator: NavigationController,
    val backStackEntry: NavDestination,
    val arguments: Bundle
) : Lambda<Unit>(1),
    Function1<NavBackStackEntry, Unit> {
    override fun invoke(p1: NavBackStackEntry) {
        // The flag is set before the call, so it stays true even if the reflective call throws.
        flag.element = true; navigator.addEntryToBackStack(backStackEntry, arguments, p1, emptyList())
    }
}

/**
 * NavController's own private addEntryToBackStack (the navigate step this lambda runs for each
 * entry the navigator pushes), reached by reflection.
 */
private fun NavigationController.addEntryToBackStack(
    node: NavDestination, args: Bundle, entry: NavBackStackEntry, restored: List<NavBackStackEntry>
) {
    // The method is looked up again on every call, and a missing signature throws
    // NoSuchMethodException, while errors inside the method come back wrapped in
    // InvocationTargetException.
    NavigationController::class.java.getDeclaredMethod(
        "addEntryToBackStack", NavDestination::class.java, Bundle::class.java,
        NavBackStackEntry::class.java, List::class.java
    ).apply { isAccessible = true }.invoke(this, node, args, entry, restored)
}
