/*
 * Composes the ic_read_more drawable at the size given at construction, tinted with the theme's
 * iconTint.
 */
package app.compose3

import androidx.compose.foundation.layout.d_2
import app.adapter.AppTheme
import composition.m_2
import composition.q_2
import com.jalrevex.jalrevex.R
import app.screens.c_2
import app.context.r
import x0.r2_2

internal class ReadMoreIcon(val size: Float) : (String, m_2, Int) -> Unit {
    public override operator fun invoke(text: String, composer: m_2, changed: Int) {
        // The mask 0x11 checks bits 0 and 4. Only a result of 16, together with B() returning
        // true, takes the O() path.
        if ((changed and 0x11) == 16 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            val painter = c_2.M(R.drawable.ic_read_more, 0, composer)
            val composerImpl = composer as q_2
            composerImpl.U(124500534)
            val colors = AppTheme.colors(composerImpl)
            composerImpl.p(false)
            r2_2.a(painter, null, d_2.o(r.Companion, size), colors.iconTint, composerImpl, 48, 0)
        }
    }
}
