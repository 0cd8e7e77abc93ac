package contextmenu

import app.ui2.w_2
import app.lambdas2.t3_2
import f2.j0_2

class ContextMenuLoadLambda(
    val onOpen: w_2,
) : suspend (j0_2) -> Unit {
    override suspend fun invoke(scope: j0_2) {
        val down = rr.b_2.h(scope)
        down.a()
        // Opens the menu at the position of the received change.
        (onOpen.m as ContextMenuState).status.value = OpenContextMenuStatus(down.c)

        // The result may be null, in which case a() is not called.
        val next = t3_2.e(scope, f2.i_2.Main)
        next?.a()
    }
}
