package menu

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import compose.bridge.ComposeCall
import selection.SelectionManager

object ContextMenus {
    /**
     * Hosts [content] (a composable lambda) in a text selection container, with the platform's
     * selection handles and copy menu; [manager] is the container's state.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun selectionContainer(manager: SelectionManager, content: Any, composer: Composer, changed: Int) = ComposeCall.call(composer) {
        SelectionContainer(content = content as @Composable () -> Unit)
    }
}
