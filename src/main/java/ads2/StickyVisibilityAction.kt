/*
 * Shows the sticky container when visibility is View.VISIBLE and sets it to GONE for any other
 * value, INVISIBLE included.
 */
package ads2

import adbindings.StickyBinding
import android.view.View

class StickyVisibilityAction(
    val holder: StickyBinding,
    val visibility: Int
) : () -> Unit {
    override fun invoke() {
        when (visibility) {
            View.VISIBLE -> holder.container.visibility = View.VISIBLE
            else -> holder.container.visibility = View.GONE
        }
    }
}
