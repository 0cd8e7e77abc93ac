package app.ui.compose

import androidx.compose.runtime.MutableIntState
import app.lambdas.SwitchingCollector
import app.content.Gallery

suspend fun FlowCollectLambda(
    scrollState: j0.e_2,
    block: Function2<Any?, Any?, Any?>,
    pageList: Gallery,
    pageIndex: MutableIntState,
) {
    val flow =
        t50.f1_2.j(b1.x_2.G(LazyValueSupplier(scrollState, 0)))
    // Every emission goes to SwitchingCollector together with the block, the page list and the
    // index.
    flow.collect(SwitchingCollector(block, pageList, pageIndex, 1))
}
