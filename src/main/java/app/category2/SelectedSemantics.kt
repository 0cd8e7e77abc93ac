/*
 * Wraps a semantics block in a class; invoking it sets the node's selected property to the stored
 * flag.
 */
package app.category2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

class SelectedSemantics(val selected: Boolean) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsScope: SemanticsPropertyReceiver) {
        semanticsScope.selected = this.selected
    }
}
