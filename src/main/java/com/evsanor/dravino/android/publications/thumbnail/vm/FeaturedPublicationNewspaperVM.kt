/*
 * Builds featured publication thumbnails. When the app configuration's oemParams flag is set, the
 * cover is scaled to page height with a minimum width and then passed to the inherited
 * clipToHeightAndRound. Otherwise the base width-fitted scaling is used.
 */
package com.evsanor.dravino.android.publications.thumbnail.vm

import android.graphics.Bitmap

import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.di.ServiceLocator

import io.reactivex.disposables.CompositeDisposable

open class FeaturedPublicationNewspaperVM(
    newspaper: NewspaperIssueDescription,
    subscription: CompositeDisposable,
    baseUrl: String,
    pageWidth: Int,
    pageHeight: Int,
    isIssue: Boolean = false,
    isAskingForAutoDownload: Boolean = false,
) : PublicationNewspaperVM(
    newspaper,
    subscription,
    baseUrl,
    pageWidth,
    pageHeight,
    isIssue,
    isAskingForAutoDownload
) {

    companion object {
        const val THRESHOLD_FACTOR = 0.7
    }

    /**
     * Read once when the object is built, so a later configuration change does not affect this
     * instance.
     */
    private val scaleHeightToPageHeight =
        ServiceLocator.getInstance().appConfiguration.oemParams.scaleFeaturedThumbnailHeightToPageHeight

    override fun adjustBitmap(bitmap: Bitmap): Bitmap {
        return if (scaleHeightToPageHeight) {
            val ratio = pageHeight.toFloat() / bitmap.height.toFloat()
            var width = (bitmap.width * ratio).toInt()
            var height = pageHeight
            // Featured thumbnails are kept at least THRESHOLD_FACTOR of the page width
            val minWidth = (pageWidth * THRESHOLD_FACTOR).toInt()
            if (width < minWidth) {
                // Height grows by the same factor, so the aspect ratio holds. For example, a
                // 300x400 page and a 200x400 bitmap give width 200, which is under minWidth 210.
                // The result is 210x420, and clipping trims it back to 400 high.
                height = (height.toFloat() * minWidth / width).toInt()
                width = minWidth
            }
            val b = Bitmap.createScaledBitmap(bitmap, width, height, false)
            clipToHeightAndRound(b)
        } else {
            super.adjustBitmap(bitmap)
        }
    }
}
