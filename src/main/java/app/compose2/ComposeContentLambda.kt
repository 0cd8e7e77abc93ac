/*
 * A stateless singleton: p1 is only type-checked, and p3 must be a Number.
 */
package app.compose2

import app.ui.helpers.ViewHelper
import composition.m_2
import composition.q_2
import x0.q6_2

// Composable content: skips when nothing changed, otherwise shows the spacer.
object ComposeContentLambda : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as q6_2
        val composer = p2 as m_2
        val changed = (p3 as Number).toInt()
        // The mask 0x11 must equal 16, so bit 16 must be set and bit 1 clear. For example, changed
        // 16 can skip when B() is true, but 17 or 0 always shows the spacer.
        if ((changed and 0x11) == 16 && (composer as q_2).B()) {
            composer.O()
        } else {
            ViewHelper.ShowSpacer(composer, 0)
        }
        return Unit
    }
}
