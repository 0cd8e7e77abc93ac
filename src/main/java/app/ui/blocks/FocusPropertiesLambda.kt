package app.ui.blocks

import kotlin.Unit

import focus.FocusPropertiesScope
import focus.FocusResult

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
                    focusDirection.setNext(it)
                    focusDirection.setDown(it)
                }
            }
            1 -> {
                focusDirection.setDown(focusRequester!!)
                focusDirection.setUp(focusRequester!!)
            }
            else -> {
                focusDirection.setLeft(focusRequester!!)
                focusDirection.setRight(focusRequester!!)
            }
        }
    }
}
