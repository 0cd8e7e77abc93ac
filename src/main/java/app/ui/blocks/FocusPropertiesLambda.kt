package app.ui.blocks

import kotlin.Unit

import androidx.compose.ui.focus.FocusProperties as FocusPropertiesScope
import androidx.compose.ui.focus.FocusRequester as FocusResult

/**
 * Each branch points two directions at the same requester.
 */
class FocusPropertiesLambda(
    @JvmField val focusRequester: FocusResult?,
    @JvmField val branch: Int
) : Function1<FocusPropertiesScope, Unit> {

    /**
     * Branch 0 does nothing when focusRequester is null; the other branches throw
     * NullPointerException on null.
     */
    override fun invoke(focusDirection: FocusPropertiesScope) {
        when (branch) {
            0 -> {
                focusRequester?.let {
                    focusDirection.next = it
                    focusDirection.down = it
                }
            }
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
