/*
 * Handles a right-side tap: invoke posts action 4 to the shared handler instead of acting
 * directly, and tapForwardAction closes an open highlight popup or, if none is open, turns the
 * page forward.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder

internal class RightTapHotZoneHandler(
    private val fragment: BookReaderFragment
) : () -> Unit {

    override fun invoke() {
        postTapForward()
    }

    private fun postTapForward() {
        HandlerHolder.handler.post(FragmentActionRunnable(fragment, 4))
    }

    companion object {
        fun tapForwardAction(
            fragment: BookReaderFragment,
        ) {
            // An open highlight popup is closed instead of turning the page
            val highlightPopup = fragment.highlightPopup
            if (highlightPopup != null) {
                fragment.removeHighlightPopup()
                return
            }

            // Without a navigator nothing happens; ForwardCompletedCallback receives the result.
            fragment.navigator?.goForward(ForwardCompletedCallback)
        }
    }
}
