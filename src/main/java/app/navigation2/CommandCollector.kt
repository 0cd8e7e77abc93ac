package app.navigation2

import app.onboarding2.FlowCollectorAdapter
import androidx.navigation.NavHostController

/**
 * Collects the controller's flow and hands every emitted value to [onCollect].
 */
class NavCommandCollector(
    val controller: NavHostController,
    val onCollect: (Any?) -> Unit
) {
    /**
     * Suspends the caller for as long as collection of the controller's current back stack entry
     * runs, passing each entry to onCollect.
     */
    suspend fun collectCommands() {
        controller.currentBackStackEntryFlow.collect(FlowCollectorAdapter(onCollect, 1))
    }
}
