/*
 * Passes gw.c_2.p the scope and a ContextMenuLoadLambda wrapping w_2(state, 7).
 */
package contextmenu

import app.ui2.w_2
import f2.x_2

class ContextMenuSuspendLambda(
    val state: ContextMenuState,
) : suspend (x_2) -> Unit {
    override suspend fun invoke(scope: x_2) {
        gw.c_2.p(scope, ContextMenuLoadLambda(w_2(state, 7)))
    }
}
