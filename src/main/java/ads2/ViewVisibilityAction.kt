/*
 * Shows the container for View.VISIBLE and sets it to GONE for any other value. The container is
 * cast to ConstraintLayout each time, so a container of another type throws ClassCastException
 * when the action runs.
 */
package ads2

import adbindings.LoaderBinding
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class ViewVisibilityAction(
    val holder: LoaderBinding,
    val visibility: Int
) : () -> Unit {
    override fun invoke() {
        when (visibility) {
            View.VISIBLE -> (holder.container as ConstraintLayout).visibility = View.VISIBLE
            else -> (holder.container as ConstraintLayout).visibility = View.GONE
        }
    }
}
