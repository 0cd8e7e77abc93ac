/*
 * Holds two composable slot bodies, chosen by type. Type 0 is an empty box slot. Any other type
 * draws a full-width bar of the fading-container height, filled with the neutral background at 60%
 * alpha. The companion object exposes one shared instance of each kind.
 */
package app.ui.render

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import bitflags.BoxScope
import androidx.compose.ui.Modifier
import app.ui.containers.ContainerScope
import app.theme.RippleTheme
import app.adapter.AppTheme
import dimens.Dimens
import kotlin.jvm.functions.Function3

class SlotContent(val type: Int) : Function3<Any?, Composer?, Int, Unit> {

    override fun invoke(p1: Any?, p2: Composer?, p3: Int) {
        when (type) {
            0 -> {
                p1 as BoxScope
                val changed = p3

                // Empty content: only honours a skip request from the composer.
                if (changed and 0x11 == 16) {
                    val composer = p2 as Composer
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                    }
                }
            }
            else -> {
                // Any type other than 0 casts p1 to ContainerScope, so these slots must be invoked
                // with that scope.
                p1 as ContainerScope
                val composer = p2

                val modifier = androidx.compose.foundation.layout.d_2.h(
                    Modifier.fillMaxWidth(1f),
                    Dimens.fadingContainerHeight,
                )
                // The neutral colour is taken at 0.6 alpha and then rebuilt as a Compose Color
                // from its unsigned bits.
                val backgroundColor = AppTheme.backgroundPalette().bgNeutral100D1.withAlpha(0.6f)
                val result = modifier.background(Color(backgroundColor.toULong()), RippleTheme.ripple)

                Box(result, composer, 0)
            }
        }
    }

    companion object {
        /**
         * Each instance holds only its type, so one shared instance of each kind can serve every
         * caller.
         */
        val LAYOUT_SLOT = SlotContent(0)
        val FADE_SLOT = SlotContent(1)
    }
}
