/*
 * Applies one FocusRequester to a pair of focus directions chosen by branch: next and down, down
 * and up, or left and right.
 */
package app.ui.blocks

import kotlin.Unit

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesLambda(
    @JvmField val focusRequester: FocusRequester?,
    @JvmField val branch: Int
) : Function1<FocusProperties, Unit> {

    override fun invoke(focusDirection: FocusProperties) {
        when (branch) {
            0 -> {
                focusRequester?.let {
                    focusDirection.next = it
                    focusDirection.down = it
                }
            }
            // Branches other than 0 use !!, so a null focusRequester throws a NullPointerException
            // here, while branch 0 skips the assignment.
            1 -> {
                focusDirection.down = focusRequester!!
                focusDirection.up = focusRequester!!
            }
            else -> {
                focusDirection.left = focusRequester!!
                focusDirection.right = focusRequester!!
            }
        }
    }
}
