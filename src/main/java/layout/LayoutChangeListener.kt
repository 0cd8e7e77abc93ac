/*
 * Handles layout passes of a view in one of two modes chosen by kind. Mode 0 stores the view's
 * on-screen x and its visible display frame into a NewsComposables target on every layout. Any
 * other kind copies the AsRespondItemBinding content height into the minimum heights of the
 * respond views.
 */
package layout

import android.view.View
import app.ui.binding.AsRespondItemBinding

// kind selects which target is updated on layout.
class LayoutChangeListener(
    private val kind: Int,
    private val target: Any,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                val composables = target as NewsComposables
                val location = IntArray(2)
                v.getLocationOnScreen(location)
                composables.viewScreenX = location[0]
                // Writes into the existing Rect held by the target rather than replacing it.
                v.getWindowVisibleDisplayFrame(composables.visibleDisplayFrame)
            }

            else -> {
                // Unregisters first, so this sizing runs for a single layout pass only.
                v.removeOnLayoutChangeListener(this)
                val binding = target as AsRespondItemBinding
                val height = binding.content.height
                binding.respondText.minHeight = height
                binding.respondContainer.minimumHeight = height
            }
        }
    }
}
