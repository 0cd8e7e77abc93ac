package stateholder

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import compose.bridge.ComposeCall
import selection.SelectionManager
import selection.SelectionRegistry

/**
 * A selection container's content in compiled form: [content] laid out in a box with [modifier];
 * [registry] and [manager] are the container's. [kind] is the call site's tag.
 */
class SelectionContent(
    val registry: SelectionRegistry,
    val modifier: Modifier,
    val manager: SelectionManager,
    val content: Function2<Composer, Int, Unit>,
    val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ComposeCall.call(composer) {
            Box(modifier) {
                content(currentComposer, 0)
            }
        }
    }
}
