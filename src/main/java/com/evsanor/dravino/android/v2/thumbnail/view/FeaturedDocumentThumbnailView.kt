/*
 * Renders a title and a page thumbnail for a ThumbnailViewVM. The constructor inflates the layout
 * returned by getLayoutId and then calls applyAfterInflate, which records whether the thumbnail
 * has a fixed size. bind shows the placeholder and logo at once and then starts an asynchronous
 * Glide load of the model's bitmap. The image view's tag ties each result to its request, so only
 * the latest bind's result is shown.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import com.bumptech.glide.util.Util
import com.bumptech.glide.request.target.CustomTarget

open class FeaturedDocumentThumbnailView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Called from init before any subclass initializer runs, so an override can only return a
     * value that needs no subclass state.
     */
    @LayoutRes
    open fun getLayoutId() = R.layout.thumbnail_view

    /**
     * Set after inflation; when true, bind and the image load leave the thumbnail's layout size
     * untouched.
     */
    var isThumbnailSizeExplicit: Boolean = false

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        applyAfterInflate()
    }

    open fun applyAfterInflate() {
        // True only if neither dimension is wrap_content; a single wrap_content dimension makes it
        // false.
        isThumbnailSizeExplicit =
            findViewById<View>(R.id.thumbnail).layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT
            && findViewById<View>(R.id.thumbnail).layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun bind(model: ThumbnailViewVM) {
        findViewById<TextView>(R.id.title).apply {
            visibility = View.VISIBLE
            text = model.title
        }

        findViewById<ImageView>(R.id.thumbnail).apply {
            // Without a fixed size, the view takes the page dimensions so the placeholder reserves
            // the final space.
            if (!isThumbnailSizeExplicit) {
                layoutParams.width = model.pageWidth
                layoutParams.height = model.pageHeight
            }

            setBackgroundResource(R.drawable.publications_placholder)
            setImageDrawable(ThumbnailView.getLogoDrawable())
            // Clearing the tag makes bindThumbnail restart the load even for the same bitmap, and
            // a pending load for a different bitmap no longer matches.
            tag = null
        }
        // hide the download progress indicator
        findViewById<View>(R.id.download_progress).visibility = View.INVISIBLE

        bindThumbnail(model)
    }

    private fun bindThumbnail(model: ThumbnailViewVM) {
        // With no bitmap, the placeholder and logo set by bind stay in place.
        val bitmap = model.createBitmap()
        if (bitmap != null) {
            // The tag holds the bitmap hash and is cleared when bind shows the placeholder. Results
            // from an older request are discarded.
            val targetId = bitmap.hashCode()
            // Glide accepts only positive sizes or its original-size marker; an invalid page size
            // skips the load.
            val validSize = Util.isValidDimensions(model.pageWidth, model.pageHeight)
            val view = findViewById<ImageView>(R.id.thumbnail)
            // A matching tag means a load for this bitmap is already pending or done.
            if (view.tag != targetId && validSize) {
                view.tag = targetId
                if (!isThumbnailSizeExplicit) {
                    view.layoutParams.width = model.pageWidth
                    view.layoutParams.height = model.pageHeight
                }

                view.setBackgroundResource(R.drawable.publications_placholder)
                view.setImageDrawable(ThumbnailView.getLogoDrawable())

                // The target requests the page size, and the transformation receives both the
                // model and the source bitmap.
                Glide.with(context)
                    .asBitmap()
                    .load(bitmap)
                    .transform(ThumbnailView.ThumbnailTransformation(model, bitmap))
                    .into(object : CustomTarget<Bitmap>(model.pageWidth, model.pageHeight) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                        ) {
                            if (view.tag != targetId) return
                            if (!isThumbnailSizeExplicit) {
                                // Once the image is ready, wrap_content lets the view size itself
                                // from the transformed bitmap instead of the page size.
                                view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }

                            view.setImageBitmap(resource)
                        }

                        // The view keeps its current image when Glide clears this target.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        }
    }
}
