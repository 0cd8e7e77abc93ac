/*
 * Shows a radio item's page image with a translucent fog layer that darkens everything outside the
 * current article. init stores the PDF controller, library item and item, then hands any article
 * to articleChanged, which loads the page from one of three sources: a rendered PDF page, a
 * network download, or offline bitmaps stitched from the library item's pages file. The PDF and
 * download loaders call showArticleHighlight when done. That method sizes the fog bitmap to the
 * displayed page and either shows the clear rectangle at once or animates it from the previous
 * article. currentPage and articleRect carry this state between calls.
 */
package com.evsanor.dravino.android.radio.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.graphics.BitmapDownloaderTask
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader
import com.evsanor.dravino.android.core.graphics.PageBitmapTask
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.utils.isGreaterThan
import com.evsanor.dravino.android.radio.R
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.model.RadioPage
import com.evsanor.dravino.android.radio.ui.animation.HighlightMovementEvaluator


import app.download.pdf.PdfDocumentController

import kotlin.math.ceil
import timber.log.Timber

open class RadioPagePreview(context: Context) : FrameLayout(context, null) {

    var pagePreview: ImageView
    var pagePreviewFog: ImageView
    var fogBitmap: Bitmap? = null

    private var pdfDocumentController: PdfDocumentController? = null
    private var libraryItem: MyLibraryItem? = null
    private var issue: RadioItem? = null
    /**
     * -1 means no page is loaded yet, so the first article always differs and triggers a load.
     */
    private var currentPage = -1
    private var articleRect: RectF? = null
    private var highlightMoveAnimator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.radio_page_preview, this)
        pagePreview = findViewById(R.id.page_preview)
        pagePreviewFog = findViewById(R.id.page_preview_fog)
    }

    fun init(
        pdfController: PdfDocumentController?,
        myLibraryItem: MyLibraryItem?,
        radioItem: RadioItem, radioArticle: RadioArticle?
    ) {
        this.pdfDocumentController = pdfController
        this.libraryItem = myLibraryItem
        this.issue = radioItem
        radioArticle?.let {
            // Resetting forces articleChanged to reload even when the new article sits on the page
            // already shown.
            currentPage = -1
            articleChanged(radioArticle)
        }
    }

    open fun articleChanged(article: RadioArticle) {
        // An article on the same page changes nothing here; the highlight is only redrawn through
        // reDraw or showArticleHighlight.
        if (article.page != currentPage) {
            currentPage = article.page
            // With no previous rectangle, the next highlight on this page is drawn directly
            // instead of animated.
            articleRect = null
            pagePreviewFog.setImageBitmap(null)
            pagePreview.setImageBitmap(null)
            val page = issue?.getPage(currentPage) ?: return
            // For example, a 1000x1500 page gives a ratio of about 0.667.
            val aspectRatio = page.width.toFloat() / page.height
            // Sources are tried in order: the local PDF page, then a network image, then the
            // library item's stored bitmaps.
            if (pdfDocumentController?.isPageAvailable(currentPage) == true) {
                ImageLoaderManager.getInstance().execute(
                    PageBitmapTask(
                        pdfDocumentController?.getDocument(currentPage),
                        pagePreview,
                        libraryItem,
                        currentPage,
                        (pagePreview.height * aspectRatio).toInt(),
                        { showArticleHighlight() }
                    )
                )
            } else if (NetworkConnectionManager.isNetworkAvailable()) {
                issue?.let {
                    val size =
                        ImageSizeResolver.findNearestByHeight(pagePreview.height, aspectRatio)
                    val url = it.getPageImageUrl(size, currentPage)
                    ImageLoaderManager.getInstance().execute(
                        BitmapDownloaderTask(
                            pagePreview,
                            url,
                            { showArticleHighlight() }
                        )
                    )
                }
            } else {
                // The offline path passes no completion callback, so no highlight is drawn after
                // this load.
                libraryItem?.let {
                    pagePreview.setImageBitmap(loadPagePreview())
                    pagePreview.visibility = VISIBLE
                }
            }
        }
    }

    fun reDraw() {
        // The highlight is redrawn only once an image with a positive intrinsic height is present.
        if (pagePreview.drawable?.intrinsicHeight.isGreaterThan(0)) {
            showArticleHighlight()
        }
    }

    open fun showArticleHighlight() {
        issue?.let {
            val article = it.getArticle(it.mCurrentSection, it.mCurrentArticle) ?: return
            val page = it.getPage(currentPage)
            val density =
                pagePreview.height.toDouble() / page.height.toDouble()
            // A view that has not been laid out has height 0, so nothing is drawn.
            if (density <= 0) return
            val width = ceil(page.width * density).toInt()
            val height = ceil(page.height * density).toInt()
            // The fog bitmap is reallocated only when the scaled size changes; otherwise it is
            // reused and redrawn.
            if (fogBitmap == null || fogBitmap?.width != width || fogBitmap?.height != height) {
                try {
                    fogBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    pagePreviewFog.setImageBitmap(fogBitmap)
                } catch (e: Throwable) {
                    Timber.e(e)
                    pagePreviewFog.setImageBitmap(null)
                    return
                }
            }
            fogBitmap?.let { bitmap ->
                val previous = articleRect
                // The article's layout rectangle is scaled by the same density as the fog bitmap.
                articleRect = article.layout.getRectF(density.toFloat())
                val clipPath =
                    Path().also { path ->
                        articleRect?.let { path.addRoundRect(it, 4f, 4f, Path.Direction.CW); }
                    }
                // Darken everything outside the current article's rectangle
                val canvas = Canvas(bitmap)
                // The old fog is cleared first, then the rounded rectangle (radius 4) is clipped
                // out and the rest is filled with black at alpha 136.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                canvas.clipOutPath(clipPath)
                canvas.drawARGB(136, 0, 0, 0)

                // Any running move is cancelled so two animations never draw into the same bitmap.
                highlightMoveAnimator?.cancel()

                // The first highlight on a page is shown directly; later ones animate for 750 ms
                // from the previous rectangle to the new one.
                previous ?: return pagePreviewFog.setImageBitmap(bitmap)

                highlightMoveAnimator = ValueAnimator.ofObject(
                    HighlightMovementEvaluator(
                        pagePreviewFog,
                        bitmap
                    ), previous, articleRect
                ).setDuration(750)
                highlightMoveAnimator?.start()
            }
        }
    }

    /**
     * Draws every non-null bitmap for the current page, in order, onto a canvas the size of the
     * first one. It returns null when there is no library item, no bitmaps, or a null first
     * bitmap.
     */
    private fun loadPagePreview(): Bitmap? {
        return libraryItem?.let {
            val bitmaps = PageBitmapLoader.loadPurgeableBitmap(libraryItem?.pagesFile, currentPage)
            val config = bitmaps.firstOrNull()?.config

            if (bitmaps.isEmpty() || bitmaps[0] == null || config == null) null else {

                val output =
                    Bitmap.createBitmap(bitmaps[0].width, bitmaps[0].height, config)
                val canvas = Canvas(output)
                for (bitmap in bitmaps) {
                    bitmap?.let { canvas.drawBitmap(it, Matrix(), null) }
                }
                output
            }
        }
    }
}
