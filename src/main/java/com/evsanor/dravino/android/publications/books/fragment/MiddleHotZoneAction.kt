/*
 * Handles a tap on the middle hot zone: an open highlight popup is closed first; otherwise the
 * toolbar is toggled.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder

class MiddleHotZoneAction(private val fragment: BookReaderFragment): () -> Unit {
    override fun invoke() {
        HandlerHolder.handler.post {
            if (fragment.highlightPopup != null) {
                fragment.removeHighlightPopup()
            } else {
                // The pending auto-hide is cancelled first, so a toolbar shown by this tap is not
                // hidden by an earlier timer.
                HandlerHolder.handler.removeCallbacks(fragment.autoHideToolbarRunnable)
                fragment.toggleToolbar()
            }
        }
    }
}
