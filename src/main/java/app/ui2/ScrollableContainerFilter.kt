package app.ui2

import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Records in [containerFlag] whether an attached scrollable container was seen
 * and returns false once one has been found.
 */
class ScrollableContainerFilter(
    val containerFlag: Ref.BooleanRef
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Once the flag is true it stays true, and p1 is then not cast, so later calls skip the
        // node entirely.
        val z = this.containerFlag.element || (p1 as TraversableNode).javaClass.getMethod("getEnabled").invoke(p1) as Boolean
        this.containerFlag.element = z
        // Returns true until an attached container has been seen, then false from then on.
        return !z
    }
}
