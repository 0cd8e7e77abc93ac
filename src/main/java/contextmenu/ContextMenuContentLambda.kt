/*
 * Passes its stored state, onDismiss, modifier and content to nr.c_2.c, with flags or 0x1 passed
 * through x_2.J.
 */
package contextmenu

import composition.x_2

class ContextMenuContentLambda(
    val state: ContextMenuState,
    val onDismiss: () -> Unit,
    val modifier: n1.r,
    val content: (ContextMenuScope) -> Unit,
    val flags: Int,
    val kind: Int,
) : (b1.m_2, Int) -> Unit {
    override fun invoke(composer: b1.m_2, ignored: Int) {
        nr.c_2.c(state, onDismiss, modifier, content, composer, x_2.J(flags or 0x1))
    }
}
