/*
 * Gets the label string from labelProvider, rejects it when Q0 says so, and passes it to menuItem
 * with flags moved into place.
 */
package contextmenu

import animation.u0

class ContextMenuLabelLambda(
    val labelProvider: u0,
    val enabled: Boolean,
    val modifier: n1.r,
    val onClick: () -> Unit,
) : (ContextMenuScope, b1.m_2, Int) -> Unit {
    override fun invoke(scope: ContextMenuScope, composer: b1.m_2, changed: Int) {
        var flags = changed
        if ((flags and 0x6) == 0) {
            // When bits 0x6 are clear, 0x4 is added if f(scope) is true, else 0x2; for example
            // changed = 0 with f false gives 2.
            flags = flags or if ((composer as b1.q_2).f(scope)) 0x4 else 0x2
        }
        // 18 is 0x12, so bits 0x10 and 0x2 must be set and 0x1 clear; flags 2 gives 2, so the body
        // runs.
        if ((flags and 0x13) == 18 && (composer as b1.q_2).B()) {
            composer.O()
        } else {
            val label = labelProvider.invoke(composer, 0) as String
            if (o50.j_2.Q0(label)) {
                throw IllegalStateException("Label must not be blank")
            }
            // Shifting by 6 moves bits 0x2, 0x4 and 0x8 to 0x80, 0x100 and 0x200; flags 4 becomes
            // 0x100.
            ToolbarContainer.menuItem(label, enabled, scope, modifier, onClick, composer, (flags shl 6) and 0x380)
        }
    }
}
