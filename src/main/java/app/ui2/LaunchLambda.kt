package app.ui2

import animation.DispatchLambda
import app.flow.FlowUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that builds a flow from the owner and collects it with [CollectAction].
 */
class LaunchLambda(
    val ownerEventDetails: CoroutineJob
) {
    /**
     * Suspends until the flow built from the owner finishes being collected.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val flow = ComposeUpdater.createFlow(DispatchLambda(ownerEventDetails, 7))
        FlowUtils.collectFlow(flow, CollectAction(ownerEventDetails, null))
    }
}
