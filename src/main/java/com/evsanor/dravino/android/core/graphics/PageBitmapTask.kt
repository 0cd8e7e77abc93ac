/*
 * Renders a PDF page thumbnail with the LoadPageThumbnailTask logic and then posts postExecute to
 * the shared handler.
 */
package com.evsanor.dravino.android.core.graphics

import android.widget.ImageView
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import ep.odyssey.PdfDocument

class PageBitmapTask(
    pdfDocument: PdfDocument?,
    img: ImageView?,
    item: MyLibraryItem?,
    page: Int,
    width: Int,
    private val postExecute: Runnable
) : LoadPageThumbnailTask(pdfDocument, img, item, page, width) {

    override fun run() {
        super.run()
        // This is posted after super.run returns normally, whether or not a bitmap was set.
        HandlerHolder.getHandler().post(postExecute)
    }

}
