/*
 * Shows a list-row thumbnail and passes every constructor value straight to
 * PublicationNewspaperVM, changing only how the loaded bitmap is adjusted.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.graphics.Bitmap
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import io.reactivex.disposables.CompositeDisposable

class ListViewVM(
        newspaper: NewspaperIssueDescription,
        subscription: CompositeDisposable,
        baseUrl: String,
        pageWidth: Int,
        pageHeight: Int,
        isIssue: Boolean = false,
        isLinkedService: Boolean = false
) : PublicationNewspaperVM(
        newspaper = newspaper,
        subscription = subscription,
        baseUrl = baseUrl,
        pageWidth = pageWidth,
        pageHeight = pageHeight,
        isIssue = isIssue,
        isLinkedService = isLinkedService
) {

    override fun adjustBitmap(bitmap: Bitmap): Bitmap {
        // Copying the full bounds keeps the source size, so the image is not scaled to the page
        // size before it is clipped and rounded.
        var result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
        result = clipToHeightAndRound(result)

        return result
    }
}
