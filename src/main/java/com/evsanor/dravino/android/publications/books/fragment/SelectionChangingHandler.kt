/*
 * Handles an ongoing selection change by posting action 5 to the shared handler;
 * dismissSelectionPopup removes the highlight popup, passing false for both flags.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import io.flowpub.androidsdk.navigator.SelectionInfo

internal class SelectionChangingHandler(
    private val fragment: BookReaderFragment
): (SelectionInfo) -> Unit {

    override fun invoke(it: SelectionInfo) {
        HandlerHolder.handler.post(
            FragmentActionRunnable(fragment, 5)
        )
    }

    companion object {
        fun dismissSelectionPopup(fragment: BookReaderFragment) {
            fragment.removeHighlightPopup(false, false)
        }
    }

}
