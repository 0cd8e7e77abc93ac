/*
 * Collects a snapshot flow built over the pager state and skips consecutive equal values. Each
 * distinct value goes through a kind-0 adapter, which converts it to Int before calling onValue.
 */
package app.onboarding2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.ui.compose.LazyValueSupplier
import kotlinx.coroutines.flow.distinctUntilChanged

class CollectFlowLambda(
    private val state: PagerState,
    private val onValue: (Any?) -> Unit
) {
    suspend operator fun invoke() {
        val deferredFlow = LazyValueSupplier(state, 1)
        val derivedFlow = snapshotFlow(deferredFlow)
        val flow = derivedFlow.distinctUntilChanged()
        flow.collect(FlowCollectorAdapter(onValue, 0))
    }
}
