/*
 * Shows the editions bar in a column scope only when isSelected is true and there are editions,
 * and drives both a fading container and a visibility container with that one flag. The visibility
 * container's content is a remembered EditionsScreenContent of kind 0.
 */
package app.core.compose

import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall
import androidx.compose.runtime.Composer
import containers.Containers
import app.content.model2.TabViewEntity
import androidx.compose.foundation.layout.ColumnScope

class TextScaleContent(
    val isSelected: Boolean,
    val editions: List<TabViewEntity>,
    val selectedEdition: TabViewEntity?,
    val onEditionClick: (TabViewEntity) -> Unit,
    val showHeader: Boolean
) : Function3<ColumnScope, Composer?, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer?, changed: Int) {
        // This skip test masks changed with 0x11 and skips only when the result is 16 and the
        // composer allows skipping.
        if ((changed and 0x11) == 16 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val actuallyShow = isSelected && editions.isNotEmpty()

            widgets.FadingContainers.EpFadingContainer(actuallyShow, false, 0, null, ComposeDefaults.defaultStyle, composer as Composer, 0x6000, 14)

            Containers.visibilityContainer(
                actuallyShow,
                0,
                ComposeCall.value(composer as Composer) { rememberComposableLambda(-2119627450, true, EditionsScreenContent(editions, selectedEdition, onEditionClick, showHeader)) },
                composer,
                384
            )
        }
    }
}
