/*
 * Composes a tab's label text, choosing its style and colour from whether the tab is selected. A
 * selected tab uses the selected text style with bgNeutral100, and any other tab uses the
 * unselected style with bgNeutral40. Each branch opens a replaceable group with its own key, so
 * the composer can tell the branches apart.
 */
package app.ui.render

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.ColumnScope
import app.adapter.AppTheme
import compose.bridge.Text
import kotlin.jvm.functions.Function3

class TabLabelContent(val selected: Boolean, val text: String) : Function3<ColumnScope, Composer?, Int, Unit> {

    override fun invoke(composeWeight: ColumnScope, l: Composer?, i: Int) {
        val composer = l as Composer
        // The body runs unless the flags masked with 0x11 equal 16 and the composer is skipping;
        // in that case the earlier text is kept.
        if (i and 0x11 != 16 || !composer.skipping) {
            val textStyle = if (this.selected) {
                composer.startReplaceableGroup(1338647182)
                AppTheme.typography().selectedTextStyle
            } else {
                composer.startReplaceableGroup(1338648266)
                AppTheme.typography().unselectedTextStyle
            }
            // Both style branches are closed by this single endReplaceableGroup, whereas each
            // colour branch closes its own group.
            composer.endReplaceableGroup()

            val color = if (this.selected) {
                composer.startReplaceableGroup(1338650247)
                val backgroundColor = AppTheme.backgroundPalette().bgNeutral100
                composer.endReplaceableGroup()
                backgroundColor
            } else {
                composer.startReplaceableGroup(1338651110)
                val backgroundColor = AppTheme.backgroundPalette().bgNeutral40
                composer.endReplaceableGroup()
                backgroundColor
            }

            Text(
                this.text,
                null,
                color.value.toLong(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0,
                65530
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
