/*
 * Shows a featured document as a publication thumbnail by building a Newspaper from it and handing
 * it to PublicationNewspaperVM. The thumbnail image is requested from the document's thumbnail id
 * under baseUrl, then scaled to the page size and clipped. Taps on the download progress pause,
 * resume or start a download, depending on the current state. Tapping the thumbnail logs a
 * carousel analytics event and then opens the document.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import io.reactivex.disposables.CompositeDisposable

/**
 * position is the carousel index sent to analytics, and isIssue and isLinkedService are always
 * passed as false.
 */
class FeaturedDocumentViewVM(
        subscription: CompositeDisposable,
        baseUrl: String,
        pageWidth: Int,
        pageHeight: Int,
        val document: FeaturedContentEntity.Document,
        val position: Int
) : PublicationNewspaperVM(
        newspaper = Newspaper.create(document),
        subscription = subscription,
        baseUrl = baseUrl,
        pageWidth = pageWidth,
        pageHeight = pageHeight,
        isIssue = false,
        isLinkedService = false
) {

    private val analyticsTracker: AnalyticsService = ServiceLocator.getInstance().analyticsTracker
    private val thumbnailUrl: ThumbnailUrl = ThumbnailUrl()

    override fun createBitmap(): Any? {
        // The image address is baseUrl followed directly by the thumbnail imageId. If createAsPair
        // returns null, nothing is wrapped for Glide and createBitmap returns null.
        return thumbnailUrl.createAsPair("$baseUrl${document.thumbnail?.imageId}", ThumbnailUrl.Parameters(
                cid = newspaper.cid,
                width = ImageSizeResolver.findNearestByWidth(pageWidth)
        ))?.let { GlideThumbnailUrl.thumbnailUrl(it.first, it.second) }
    }

    override fun adjustBitmap(bitmap: Bitmap): Bitmap {
        var width = pageWidth
        var height = pageHeight
        // toInt() truncates, so a 201-pixel page width gives a minWidth of 140.
        val minWidth = (pageWidth * 0.7).toInt()
        if (width < minWidth) {
            // Height is multiplied by the same factor as width, so the aspect ratio stays the
            // same, and the float product is computed before it is truncated.
            height = (height.toFloat() * minWidth / width).toInt()
            width = minWidth
        }
        // Scaling to the page dimensions with filtering off comes before clipToHeightAndRound, so
        // the clip works on the final size.
        var result = Bitmap.createScaledBitmap(bitmap, width, height, false)
        result = clipToHeightAndRound(result)

        return result

    }

    override fun buildDownloadProgressVM(): DownloadProgressVM {
        // The first two callback arguments are ignored, and only state.status picks the action.
        return DownloadProgressVM(newspaper, subscription, booksRepository) { _, _, state ->
            when (state.status) {
                NewspaperDownloadProgress.StateEnum.Downloading -> {
                    // If state.item is null, the pause and resume branches do nothing.
                    state.item?.pauseDownloading()
                }
                NewspaperDownloadProgress.StateEnum.Cloud -> {
                    state.item?.resumeDownloading(false)
                }
                else -> {
                    // Any status other than Downloading or Cloud starts a download of a new
                    // Document whose id is newspaper.cid, with the other fields copied from
                    // document.
                    OpenNewspaperHelper.downloadDocument(
                            FeaturedContentEntity.Document(
                                    id = newspaper.cid,
                                    title = document.title,
                                    language = document.language,
                                    readingDirection = document.readingDirection,
                                    ownerId = document.ownerId,
                                    thumbnail = document.thumbnail,
                                    formats = document.formats
                            )
                    )
                }
            }
        }
    }

    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
        // context must be a BaseActivity, because it is cast to Activity here and to BaseActivity
        // on the next line. The analytics event is logged before the document is opened.
        analyticsTracker.PR_SponsorPDF_tap_Carousel(context as Activity, position, document.title)
        OpenNewspaperHelper.openDocument(context as BaseActivity, document)
    }
}
