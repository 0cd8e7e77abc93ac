/*
 * Image pager for article galleries, drawn on a black background. showImages builds a PagerAdapter
 * over the given list: each page inflates its own item view, binds the caption, byline and page
 * counter, and loads its image through Glide into a zoomable view. A single tap on a page flips
 * mFullScreen, which hides or shows that page's caption layout. Pages bound later read the same
 * flag, so the choice carries across swipes. The width of the window's visible frame, or the
 * screen width when that is empty, sets the width given to the image loader.
 */
package com.evsanor.dravino.android.reading.simple

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.view.TouchImageView
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import com.bumptech.glide.request.transition.Transition
import app.download.pdf.PdfDocumentController as PdfController

class ArticleGalleryViewPager(
    context: Context, attrs: AttributeSet?
) : ViewPager(context, attrs) {

    init {
        setBackgroundColor(Color.BLACK)

        // The gap between pages shows the black background while swiping.
        val pageMargin = GlobalConfiguration.getDimensionSize(10)
        setPageMargin(pageMargin)
    }

    /**
     * Shared by all pages: true while captions are hidden, flipped by onSingleTap and read each
     * time a page is bound.
     */
    internal var mFullScreen = false

    /**
     * Fills the rectangle from the decor view's visible frame; if no activity or window is found,
     * it returns an empty Rect whose width is 0.
     */
    private fun getDisplayRectangle(): Rect {
        val rectangle = Rect()

        val window = NavigationController.getActivity<android.app.Activity>(context)?.window
        if (window != null) {
            window.decorView?.getWindowVisibleDisplayFrame(rectangle)
        }

        return rectangle
    }

    /**
     * Falls back to displayMetrics.widthPixels when the visible frame has width 0, as happens when
     * getDisplayRectangle finds no window.
     */
    internal fun getImageMaxWidth(): Int {
        val displayRect = getDisplayRectangle()
        val textureSize = displayRect.width()
        if (textureSize == 0) {
            return resources.displayMetrics.widthPixels
        }
        return textureSize
    }

    internal fun onSingleTap(itemView: View) {
        // The flag flips first, and visibility then follows the new flag.
        mFullScreen = !mFullScreen
        itemView.findViewById<View>(R.id.dataLayout).visibility = if (mFullScreen) View.INVISIBLE else View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Insets go to the whole root view, not only the pager, on every attach.
        rootView.applyTopAndBottomWindowInsets()
    }

    /**
     * Replaces any earlier adapter with one over images, then selects the page holding image.
     */
    fun showImages(images: List<Image>, image: Image?, pdfController: PdfController?) {
        val adapter = object : PagerAdapter() {

            override fun destroyItem(
                container: ViewGroup,
                position: Int,
                anyObject: Any
            ) {
                // Removes the same view that instantiateItem returned for this position.
                container.removeView(anyObject as View)
            }

            override fun getCount(): Int {
                return images.size
            }

            // Inflates without attaching and then adds the view itself, so the returned object is
            // the page view, which isViewFromObject matches by identity.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val itemView = LayoutInflater.from(context).inflate(R.layout.article_gallery_item, container, false)
                container.addView(itemView)
                bindData(itemView, images[position])
                return itemView
            }

            override fun isViewFromObject(view: View, anyObject: Any): Boolean {
                return view === anyObject
            }

            fun bindData(itemView: View, item: Image) {
                val imageView = itemView.findViewById<View>(R.id.image) as TouchImageView
                // Every callback returns false, so none of them reports the tap as consumed; only
                // the confirmed single tap acts.
                imageView.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        return false
                    }

                    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                        return false
                    }

                    // GestureDetector confirms a single tap only once a double tap has been ruled
                    // out, so double taps never toggle the captions.
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        this@ArticleGalleryViewPager.onSingleTap(itemView)
                        return false
                    }

                })

                val title = itemView.findViewById<View>(R.id.title) as TextView
                val index = itemView.findViewById<View>(R.id.index) as TextView
                val author = itemView.findViewById<View>(R.id.author) as TextView

                val progressBar = itemView.findViewById<View>(R.id.progressBar) as ProgressBar
                // Applies the current flag so a newly created page matches the caption state set
                // by earlier taps.
                itemView.findViewById<View>(R.id.dataLayout).visibility = if (mFullScreen) View.INVISIBLE else View.VISIBLE

                // The counter gets the 1-based index and the total, e.g. 3 and 5 for the third of
                // five images; indexOf returns the first equal item, so a repeated image shows the
                // number of its first occurrence.
                index.text = context.getString(R.string.title_page, images.indexOf(item) + 1, count)
                // A single-image gallery hides the counter but keeps its space, since INVISIBLE
                // still takes part in layout.
                index.visibility = if (count > 1) View.VISIBLE else View.INVISIBLE
                // A null byline or caption leaves the text empty.
                author.text = item.byline?.text
                title.text = item.caption?.text

                progressBar.toVisible()

                // Loading at original size keeps detail when zooming. The progress bar is hidden
                // on success or failure; the cleared callback does nothing.
                Glide.with(imageView)
                    .load(ArticleImageLoaderFactory.create(pdfController, item, getImageMaxWidth()))
                    .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                    .into(object : CustomViewTarget<TouchImageView, Drawable>(imageView) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            progressBar.toGone()
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // A custom target does not set the drawable by itself, so it is set
                            // here, and the zoom is reset to 1 so the new image starts unzoomed.
                            progressBar.toGone()
                            imageView.setImageDrawable(resource)
                            imageView.setZoom(1f)
                        }
                    })
            }
        }
        // The adapter is set before currentItem so the selection applies to the new pages.
        this.adapter = adapter
        // If image is null or not in the list, indexOf gives -1, which ViewPager clamps to the
        // first page.
        currentItem = images.indexOf(image)
    }
}
