/*
 * Base thumbnail view model for publication covers. adjustBitmap fits the cover to pageWidth.
 * clipToHeightAndRound, which subclasses also call, cuts the image to at most pageHeight from the
 * top and masks it with rounded corners of the given radius.
 */
package com.evsanor.dravino.android.publications.thumbnail.vm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.v2.thumbnail.vm.CatalogNewspaperViewVM

import io.reactivex.disposables.CompositeDisposable

open class PublicationNewspaperVM(
    newspaper: NewspaperIssueDescription,
    subscription: CompositeDisposable,
    baseUrl: String,
    pageWidth: Int,
    pageHeight: Int,
    isIssue: Boolean = false,
    isAskingForAutoDownload: Boolean = false,
    isLinkedService: Boolean = false,
    mode: NewspaperFilter.Mode = NewspaperFilter.Mode.All,
    isArchive: Boolean = false,
) : CatalogNewspaperViewVM(
    newspaper,
    subscription,
    baseUrl,
    pageWidth,
    pageHeight,
    isIssue,
    isAskingForAutoDownload,
    isLinkedService,
    mode,
    isArchive
) {

    /**
     * Corner radius in pixels from the publications_cell_corner_radius dimension, used for both
     * axes of the rounded mask.
     */
    val radius = a_2.c()
        .getDimension(R.dimen.publications_cell_corner_radius)
    private var clipLowPublications = false

    override fun adjustBitmap(bitmap: Bitmap): Bitmap {
        val ratio = pageWidth.toFloat() / bitmap.width.toFloat()
        // Example: pageWidth 300 and a 600x800 cover give ratio 0.5 and height 400. With
        // pageHeight 450 and clipLowPublications false, the cover is stretched to 300x450 instead,
        // so short covers fill the page without keeping their aspect ratio.
        val height = (bitmap.height * ratio).toInt()
        val b = Bitmap.createScaledBitmap(
            bitmap,
            pageWidth,
            if (!clipLowPublications && height < pageHeight) pageHeight else height,
            false
        )
        return clipToHeightAndRound(b)
    }

    fun clipToHeightAndRound(b: Bitmap): Bitmap {
        val pageTopY = 0
        // Taller bitmaps lose only their bottom part, since the clip starts at the top row.
        val height =
            if (b.height > pageHeight) this.pageHeight else b.height

        val clippedBitmap = Bitmap.createBitmap(b, 0, pageTopY, b.width, height)
        val output =
            Bitmap.createBitmap(clippedBitmap.width, clippedBitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, clippedBitmap.width, clippedBitmap.height)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        // The rounded rectangle acts as a mask. With SRC_IN the cover is drawn only where this
        // mask is opaque, so the corners stay transparent in the ARGB_8888 output.
        canvas.drawRoundRect(rectF, radius, radius, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(clippedBitmap, rect, rect, paint)

        // Detaches output from the canvas before it is returned.
        canvas.setBitmap(null)
        return output
    }
}
