/*
 * Holds one shared mutable state flow whose initial value is the long zero.
 */
package app.screen.compose;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class EpScreenFlows {
    public static final MutableStateFlow emptyStateFlow = StateFlowKt.MutableStateFlow(0L);
}
