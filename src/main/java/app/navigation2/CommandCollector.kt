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
     * Suspends the caller for as long as collection of D runs, passing each value to onCollect.
     */
    suspend fun collectCommands() {
        controller.D.collect(FlowCollectorAdapter(onCollect, 1))
    }
}
