/*
 * Builds a flow from a supplier over the scroll state and collects it with a collector that writes
 * into the width and height states.
 */
package app.ui.render

import app.scroll.ScrollState
import app.ui.blocks.StateSupplier
import app.lambdas.SwitchingCollector
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableFloatState

suspend fun CoroutineScope.collectSizes(
    maxWidth: ScrollState,
    width: MutableFloatState,
    height: MutableFloatState,
) {
    val flow: AppFlow<Any?> = stateFlow(StateSupplier(maxWidth, 3))
    flow.collect(SwitchingCollector(maxWidth, width, height, 5))
}
