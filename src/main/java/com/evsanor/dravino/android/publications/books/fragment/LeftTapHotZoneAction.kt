/*
 * Handles a tap on the left hot zone: an open highlight popup is closed first, and the reader
 * pages backward only when no popup is open.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder

class LeftTapHotZoneAction(private val fragment: BookReaderFragment): () -> Unit {
    override fun invoke() {
        HandlerHolder.handler.post {
            if (fragment.highlightPopup != null) {
                fragment.removeHighlightPopup()
            } else {
                // The completion callback ignores both of its arguments.
                fragment.navigator?.goBackward { _, _ ->

                }
            }
        }
    }
}
