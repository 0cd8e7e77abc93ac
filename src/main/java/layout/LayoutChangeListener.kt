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
            // Kind 0 stores the view's screen x and visible window frame on every layout.
            0 -> {
                val b = target as NewsComposables
                val iArr = IntArray(2)
                v.getLocationOnScreen(iArr)
                b.viewScreenX = iArr[0]
                v.getWindowVisibleDisplayFrame(b.visibleDisplayFrame)
            }

            else -> {
                // Detaching first means heights are matched on the first layout only.
                v.removeOnLayoutChangeListener(this)
                val b = target as AsRespondItemBinding
                val height = b.content.height
                // A content height of 120 px gives both minimums 120 px.
                b.respondText.minHeight = height
                b.respondContainer.minimumHeight = height
            }
        }
    }
}
