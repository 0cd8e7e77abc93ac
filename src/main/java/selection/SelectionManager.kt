package selection

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.TextToolbar

/**
 * The state of one selection container: its registry, the platform services it uses (haptics,
 * clipboard, text toolbar), the current selection and who hears of a change to it.
 */
class SelectionManager(val registry: SelectionRegistry) {
    var haptics: HapticFeedback? = null
    var clipboard: ClipboardManager? = null
    var toolbar: TextToolbar? = null
    var onSelectionChange: (Selection?) -> Unit = {}

    var selection: Selection? = null
        private set

    /** Takes the selection the caller owns; no callback, as the caller already knows it. */
    fun updateSelection(selection: Selection?) {
        this.selection = selection
    }

    /** A new selection from the user: stored, then reported. */
    fun onSelectionChanged(selection: Selection?) {
        this.selection = selection
        onSelectionChange(selection)
    }

    /** Leaves the composition: the toolbar is hidden and nothing is selected any more. */
    fun dispose() {
        toolbar?.hide()
        selection = null
    }
}
