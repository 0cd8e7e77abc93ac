package textscale

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import compose.bridge.ComposeCall

/** The editions bar's text-scale container (app.core.compose.EditionsSectionContent). */
object TextScaleContainers {

    /**
     * A column in [modifier] whose texts use the font scale [fontScale] (1 = the bar keeps its size
     * whatever the system font size), around [content]; bit 0 of [default] leaves [modifier] out.
     */
    @JvmStatic
    fun textScaleContainer(
        modifier: Modifier?,
        fontScale: Float,
        content: Function3<ColumnScope, Composer, Int, Any?>,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        default: Int,
    ) = ComposeCall.call(composer) {
        val density = LocalDensity.current
        CompositionLocalProvider(LocalDensity provides Density(density.density, fontScale)) {
            Column(if (default and 1 != 0 || modifier == null) Modifier else modifier) {
                content(this, currentComposer, 0)
            }
        }
    }
}
