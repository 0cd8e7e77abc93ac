package app.account

import android.os.Bundle
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * The flag is set before the entry is added, so it stays true even if adding throws.
 */
class NavCallbackLambda(
    val flag: Ref.BooleanRef,
    val navigator: NavigationController,
    val backStackEntry: NavDestination,
    val arguments: Bundle
) : Lambda<Unit>(1),
    Function1<NavBackStackEntry, Unit> {
    override fun invoke(p1: NavBackStackEntry) {
        flag.element = true; navigator.addEntryToBackStack(backStackEntry, arguments, p1, emptyList())
    }
}
