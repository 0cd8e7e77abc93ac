/*
 * Composes the follow control. When isEnabled is true it shows IconContent.Content; otherwise it
 * shows an EpButtonStyle.InputField built from accentColors passed through withBorderColor and
 * labelled with the follow string in upper case. Both branches use the same onClick.
 */
package app.compose3

import app.proto.IconContent
import composition.m_2
import composition.q_2
import com.jalrevex.jalrevex.R
import app.screens.e_2
import java.util.Locale

internal class FollowButtonContent(val isEnabled: Boolean, val onClick: () -> Unit) : (m_2, Int) -> Unit {
    public override operator fun invoke(composer: m_2, changed: Int) {
        // If the low two bits of changed equal 2 and B() returns true, only O() runs and neither
        // branch composes.
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else if (isEnabled) {
            val composerImpl = composer as q_2
            composerImpl.U(-1405246271)
            IconContent.Content(onClick, composerImpl)
            composerImpl.p(false)
        } else {
            val composerImpl = composer as q_2
            composerImpl.U(-1405187557)
            val style = EpButtonStyle.withBorderColor(EpButtonStyle.accentColors(composerImpl), composerImpl)
            // Locale.ROOT keeps the case mapping independent of the device locale.
            val text = e_2.J(composerImpl, R.string.follow).uppercase(Locale.ROOT)
            EpButtonStyle.InputField(
                style,
                text,
                null,
                null,
                null,
                null,
                0.0F,
                null,
                onClick,
                composerImpl,
                805306368,
                126
            )
            composerImpl.p(false)
        }
    }
}
