package app.navigation2

import app.onboarding2.FlowCollectorAdapter
import app.account.t0_2

/**
 * Collects the controller's flow and hands every emitted value to [onCollect].
 */
class NavCommandCollector(
    val controller: t0_2,
    val onCollect: (Any?) -> Unit
) {
    /**
     * Suspends the caller for as long as collection of D runs, passing each value to onCollect.
     */
    suspend fun collectCommands() {
        controller.D.collect(FlowCollectorAdapter(onCollect, 1))
    }
}
