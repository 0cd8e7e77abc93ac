package semantics

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role

/**
 * The remembered semantics blocks of the banner sheet (app.ads5.SlidingContainerContent), chosen by
 * [kind]: 14 the sheet (one traversal group), 15 the close icon, 18/19 the buttons and 21 the link
 * (buttons), 16 the title (a heading); 17 the subtitle and 20 the info text add nothing.
 */
class SemanticsBlock(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            14 -> receiver.isTraversalGroup = true
            15, 18, 19, 21 -> receiver.role = Role.Button
            16 -> receiver.heading()
            17, 20 -> Unit
            else -> throw IllegalStateException("SemanticsBlock kind $kind")
        }
    }
}
