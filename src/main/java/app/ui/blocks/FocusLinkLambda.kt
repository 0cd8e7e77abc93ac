/*
 * Sets focus neighbours from a FocusLinkHolder: branch 0 points left and right at its kind, and
 * any other branch points up and down at its target.
 */
package app.ui.blocks

import kotlin.Unit

import focus.FocusPropertiesScope

class FocusLinkLambda(
    @JvmField val linkHolder: FocusLinkHolder,
    @JvmField val branch: Int
) : Function1<FocusPropertiesScope, Unit> {

    override fun invoke(focusDirection: FocusPropertiesScope) {
        when (branch) {
            0 -> {
                focusDirection.setRight(linkHolder.kind)
                focusDirection.setLeft(linkHolder.kind)
            }
            else -> {
                focusDirection.setUp(linkHolder.target)
                focusDirection.setDown(linkHolder.target)
            }
        }
    }
}
