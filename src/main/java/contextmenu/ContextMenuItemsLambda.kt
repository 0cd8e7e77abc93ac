/*
 * Captures the arguments for one of two calls, so a single class of type (b1.m_2, Int) -> Unit can
 * replay either call later. Kind 0 calls nr.c_2.d with the context-menu arguments, and kind 1
 * calls androidx.compose.animation.a_2.d. Both pass changed with bit 0x1 set through x_2.J, and
 * pass defaults unchanged.
 */
package contextmenu

import composition.x_2
import z.h0_2
import z.k0_2

class ContextMenuItemsLambda private constructor(
    // Selects which of the two bodies runs.
    val kind: Int,
    val enabled: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val content: j1.b_2,
    val changed: Int,
    val defaults: Int,
) : (b1.m_2, Int) -> Unit {

    constructor(
        state: ContextMenuState,
        onDismiss: () -> Unit,
        onItem: Function1<*, *>,
        properties: n1.o_2,
        enabled: Boolean,
        content: j1.b_2,
        changed: Int,
        defaults: Int,
    ) : this(0, enabled, state, onDismiss, onItem, properties, content, changed, defaults)

    /**
     * Kind 1 stores visible in the enabled field, so in this kind enabled means visibility.
     */
    constructor(
        visible: Boolean,
        modifier: n1.r,
        enter: h0_2,
        exit: k0_2,
        label: String,
        content: j1.b_2,
        changed: Int,
        defaults: Int,
    ) : this(1, visible, modifier, enter, exit, label, content, changed, defaults)

    override fun invoke(composer: b1.m_2, ignored: Int) {
        when (kind) {
            // The Any? fields are cast back in stored order; a kind 0 instance built with values
            // of other types fails here with ClassCastException.
            0 -> nr.c_2.d(
                first as ContextMenuState,
                second as () -> Unit,
                third as Function1<*, *>,
                fourth as n1.o_2,
                enabled,
                content,
                composer,
                x_2.J(changed or 0x1),
                defaults,
            )
            else -> androidx.compose.animation.a_2.d(
                enabled,
                first as n1.r,
                second as h0_2,
                third as k0_2,
                fourth as String,
                content,
                composer,
                x_2.J(changed or 0x1),
                defaults,
            )
        }
    }
}
