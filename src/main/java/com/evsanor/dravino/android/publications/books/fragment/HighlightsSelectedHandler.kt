/*
 * Passes a highlight the navigator reports as selected to the fragment, which shows its edit popup
 * from a task posted to the shared handler.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import io.flowpub.androidsdk.navigator.SelectedHighlightInfo

class HighlightsSelectedHandler(private val fragment: BookReaderFragment): (SelectedHighlightInfo) -> Unit {
    override fun invoke(info: SelectedHighlightInfo) {
        HandlerHolder.handler.post {
            fragment.showEditHighlightPopup(info)
        }
    }
}
