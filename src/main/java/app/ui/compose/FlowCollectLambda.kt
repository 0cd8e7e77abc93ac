/*
 * Watches the pager through a snapshot flow, drops consecutive duplicate values, and hands each
 * new one to SwitchingCollector along with block, pageList and pageIndex, suspending while
 * collection runs.
 */
package app.ui.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.lambdas.SwitchingCollector
import app.content.Gallery
import androidx.compose.runtime.MutableIntState

suspend fun FlowCollectLambda(
    scrollState: PagerState,
    block: Function2<Any?, Any?, Any?>,
    pageList: Gallery,
    pageIndex: MutableIntState,
) {
    val flow =
        snapshotFlow(LazyValueSupplier(scrollState, 0)).distinctUntilChanged()
    flow.collect(SwitchingCollector(block, pageList, pageIndex, 1))
}
