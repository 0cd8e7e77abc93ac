/*
 * When the viewport starts to resize, it shows a progress dialog and hides the reader container
 * through the shared handler; the status flag is ignored.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.extenstions.toGone

class ViewportResizeStartHandler(private val fragment: BookReaderFragment): (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        HandlerHolder.handler.post {
            fragment.showProgressDialog(null)
            fragment.bookReaderContainer?.toGone()
        }
    }
}
