/*
 * Captures the arguments for one of two calls so they can be replayed as a (b1.m_2, Int) -> Unit.
 * Kind 0 calls menuItem and kind 1 calls f0_2.c, and both set bit 0x1 of flags through x_2.J. The
 * generic fields first, second and third hold different things in each kind.
 */
package contextmenu

import composition.x_2
import x0.a0_2
import x0.f0_2

class ContextMenuSectionLambda private constructor(
    // Selects which of the two bodies runs.
    val kind: Int,
    val first: Any?,
    val enabled: Boolean,
    val second: Any?,
    val modifier: n1.r,
    val third: Any?,
    val flags: Int,
) : (b1.m_2, Int) -> Unit {

    constructor(
        label: String,
        enabled: Boolean,
        scope: ContextMenuScope,
        modifier: n1.r,
        onClick: () -> Unit,
        flags: Int,
    ) : this(0, label, enabled, scope, modifier, onClick, flags)

    constructor(
        text: t2.a_2,
        onClick: () -> Unit,
        modifier: n1.r,
        enabled: Boolean,
        style: a0_2,
        flags: Int,
    ) : this(1, text, enabled, onClick, modifier, style, flags)

    override fun invoke(composer: b1.m_2, ignored: Int) {
        when (kind) {
            0 -> ToolbarContainer.menuItem(
                first as String,
                enabled,
                second as ContextMenuScope,
                modifier,
                third as () -> Unit,
                composer,
                x_2.J(flags or 0x1),
            )
            else -> f0_2.c(
                first as t2.a_2,
                second as () -> Unit,
                modifier,
                enabled,
                third as a0_2,
                composer,
                x_2.J(flags or 0x1),
            )
        }
    }
}
