/*
 * Counterpart to ViewportResizeStartHandler: after a resize it hides the progress dialog and shows
 * the reader container again, ignoring the status flag.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.extenstions.toVisible

class ViewportResizedHandler(private val fragment: BookReaderFragment): (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        HandlerHolder.handler.post {
            fragment.hideProgressDialog()
            fragment.bookReaderContainer?.toVisible()
        }
    }
}
