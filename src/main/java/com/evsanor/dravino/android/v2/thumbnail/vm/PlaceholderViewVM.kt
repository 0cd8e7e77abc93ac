/*
 * Shows a placeholder thumbnail that defaults to an empty Newspaper() and fixes isIssue and
 * isLinkedService to false, so it needs no real issue data.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.graphics.Bitmap
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import io.reactivex.disposables.CompositeDisposable

class PlaceholderViewVM(
        subscription: CompositeDisposable,
        baseUrl: String,
        pageWidth: Int,
        pageHeight: Int,
        newspaper: NewspaperIssueDescription = Newspaper()
) : PublicationNewspaperVM(
        newspaper = newspaper,
        subscription = subscription,
        baseUrl = baseUrl,
        pageWidth = pageWidth,
        pageHeight = pageHeight,
        isIssue = false,
        isLinkedService = false
) {
    override fun adjustBitmap(bitmap: Bitmap): Bitmap {
        // The bitmap is copied at full size and then clipped and rounded, with no scaling to the
        // page dimensions.
        var result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
        result = clipToHeightAndRound(result)

        return result
    }
}
